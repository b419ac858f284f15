package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The syllabus the home screen's tile puts in content_frame. */
@RunWith(RobolectricTestRunner.class)
public class SyllabusTest {
    private RelatedColorBean bean;
    private JSONObject state;

    @Before
    public void setUp() throws Exception {
        state = TestBackend.start().state();
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        TestBackend.signIn();
    }

    /** The syllabus screen of the course, opened from the home tile, once its answer has landed. */
    private View syllabus(String course) {
        bean.setCourseId(course);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.card_view4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        TestBackend.waitUntil(() -> screen.findViewById(R.id.nodataf).getVisibility() == View.VISIBLE
                || shadowOf((WebView) screen.findViewById(R.id.getsyllabus)).getLastLoadData() != null);
        return screen;
    }

    @Test
    public void showsTheExamNameAndSyllabus() throws Exception {
        View screen = syllabus("1");
        JSONObject exam = state.getJSONArray("examinationdetails").getJSONObject(0);
        assertEquals(exam.getString("exam_name"), ((TextView) screen.findViewById(R.id.exam_name)).getText().toString());
        WebView syllabus = screen.findViewById(R.id.getsyllabus);
        assertEquals(exam.getString("syllabus"), shadowOf(syllabus).getLastLoadData().data);
        assertEquals(View.GONE, screen.findViewById(R.id.nodataf).getVisibility());
    }

    @Test
    public void emptyListShowsTheServersMessage() {
        View screen = syllabus("2"); // no exam details for course 2
        assertEquals("No examination details found", ((TextView) screen.findViewById(R.id.display)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.getsyllabus).getVisibility());
    }
}
