/*
 * Opens MainActivity, taps the home tile that puts the syllabus fragment into content_frame, and
 * checks what that fragment shows for the examination details the server returns. Server state is
 * changed under a lock on the server object, because the server's request thread reads the same
 * JSON. The tests cover the content, an empty list, a server error, and an answer that lands after
 * the user has left the screen.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvitra.Bean.RelatedColorBean;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The syllabus the home screen's tile puts in content_frame. */
@RunWith(RobolectricTestRunner.class)
public class SyllabusTest {
    private RelatedColorBean bean;
    /**
     * The live server state, edited in place to shape the next answer.
     */
    private JSONObject state;

    @Before
    public void setUp() throws Exception {
        state = TestBackend.start().state();
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        bean.setCourseId("1");
        // Stores the seeded session, so requests are sent as a signed-in user.
        TestBackend.signIn();
    }

    /** The syllabus screen of the course, opened from the home tile, once its answer has landed. */
    private View syllabus(String course) {
        // The course id decides which examination details the fragment asks for.
        bean.setCourseId(course);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.card_view4).performClick();
        // Idling runs the fragment transaction, so content_frame holds the new fragment and its
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // Waits for either outcome: the no-data view shown, or HTML loaded into the WebView.
        TestBackend.waitUntil(() -> screen.findViewById(R.id.nodataf).getVisibility() == View.VISIBLE
                || shadowOf((WebView) screen.findViewById(R.id.getsyllabus)).getLastLoadDataWithBaseURL() != null);
        return screen;
    }


    @Test
    public void showsTheExamNameAndSyllabus() throws Exception {
        JSONObject exam = state.getJSONArray("examinationdetails").getJSONObject(0);
        synchronized (TestBackend.server()) { // a hash, a percent sign and non-ASCII text
            exam.put("syllabus", "<h4>Syllabus #1</h4><p>100% of: Géométrie, गणित</p>");
        }
        View screen = syllabus("1");
        // The exam name is taken from the first examination-details entry.
        assertEquals(exam.getString("exam_name"), ((TextView) screen.findViewById(R.id.exam_name)).getText().toString());
        WebView syllabus = screen.findViewById(R.id.getsyllabus);
        // Loaded as it is, not read as percent-encoded.
        assertEquals(exam.getString("syllabus"), shadowOf(syllabus).getLastLoadDataWithBaseURL().data);
        // With content present, the no-data view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.nodataf).getVisibility());
    }

    @Test
    public void emptyListShowsTheServersMessage() {
        View screen = syllabus("2"); // no exam details for course 2
        // The message comes from the server's answer, not from the app's resources.
        assertEquals("No examination details found", ((TextView) screen.findViewById(R.id.display)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.getsyllabus).getVisibility());
    }

    @Test
    public void serverErrorKeepsTheSession() throws Exception {
        String token = bean.getUsertoken();
        synchronized (TestBackend.server()) {
            state.remove("examinationdetails"); // the stand-in fails: 500
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The listener is registered before the tap, so the answer cannot land unnoticed.
        AtomicBoolean landed = TestBackend.answered("/api/examinationdetails");
        main.findViewById(R.id.card_view4).performClick();
        TestBackend.waitUntil(landed::get);
        // A failed request shows no alert, and the stored token is not cleared.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
        assertEquals(token, bean.getUsertoken());
    }

    @Test
    public void expiredAnswerAfterLeavingIsDropped() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home screen's own first answers have landed, so they cannot be mistaken
        // for the syllabus answer.
        TestBackend.waitForHome(main);
        AtomicBoolean landed = TestBackend.answered("/api/examinationdetails");
        // Runs the tap, the session removal and the switch to About in one block under the
        // server's lock.
        synchronized (TestBackend.server()) {
            main.findViewById(R.id.card_view4).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            state.getJSONObject("sessions").remove(bean.getUsertoken()); // its answer: 401
            main.findViewById(R.id.click5).performClick(); // About, before that answer
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestBackend.waitUntil(landed::get);
        // The late 401 answer must not replace About or bring any other screen back.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof About);
    }
}
