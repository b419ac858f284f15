/*
 * Checks three list screens with Robolectric: the test-title list of ToStartTest, and the answer
 * key and review screens reached by tapping buttons on the result graph. Each test builds the
 * activity, creates rows straight from the list adapter and reads their texts or text colours.
 * setUp starts the backend and stores the correct-mark colour before any screen is built, so the
 * adapters can read that colour when they colour the options.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitra.Bean.RelatedColorBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ToStartTest, and Review and ReviewWebview (answer key) opened from a result, with their adapters. */
@RunWith(RobolectricTestRunner.class)
public class AnswerListsTest {
    /**
     * The ARGB int that correct options are compared against. It is parsed from the same string
     * setUp stores, so the two values match.
     */
    private static final int GREEN = Color.parseColor("#43A047");

    @Before
    public void setUp() {
        // Started before any activity is built, because the result graph that open() taps fetches
        // its data from the backend.
        TestBackend.start();
        // The mark colour of a correct option.
        new RelatedColorBean(RuntimeEnvironment.getApplication()).setFonticonSecondaryColor("#43A047");
    }

    /**
     * Builds the row through the adapter with no view to recycle, so it does not depend on whether
     * the ListView has laid out its children yet.
     */
    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /**
     * Throws ClassCastException if the id in the row is not a TextView.
     */
    private static int colour(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /** Taps a button of the result screen and starts the screen it asks for. */
    private static <T extends Activity> T open(Class<T> screen, int button) {
        // Both answer screens are opened from this same result, which is why open() checks a
        // single shared title.
        TestResultGraph graph = ResultChartsTest.graph("1", "1", "1");
        graph.findViewById(button).performClick();
        // The click only records the intent. The next screen is then built from that intent so
        // that its extras reach it.
        Intent next = shadowOf(graph).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(screen, next).setup().get();
        assertEquals("Review - Previous Paper 2019", shown.getTitle().toString());
        return shown;
    }

    @Test
    public void toStartTestListsTheNineTitlesInOrder() {
        ToStartTest a = Robolectric.buildActivity(ToStartTest.class).setup().get();
        ListView lv = a.findViewById(R.id.listview);
        assertEquals(9, lv.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            // Compared with the activity's own static array row by row, so both the order and the
            // count of nine matter.
            assertEquals(ToStartTest.prgmNameList[i],
                    ((TextView) row(lv, i).findViewById(R.id.test_title)).getText().toString());
        }
        // A fixed literal for index 4 pins the array contents, including the trailing space.
        assertEquals("RRB MODEL TEST 05 ", ((TextView) row(lv, 4).findViewById(R.id.test_title)).getText().toString());
    }

    @Test
    public void answerKeyMarksEachQuestionsCorrectOption() {
        ListView lv = open(ReviewWebview.class, R.id.answer_key).findViewById(R.id.quest_list);
        assertEquals(3, lv.getAdapter().getCount());
        int[] ids = {R.id.key_a, R.id.key_b, R.id.key_c, R.id.key_d};
        for (int p = 0; p < 3; p++) {
            View r = row(lv, p);
            // Row p's correct option is index p + 1. Row 0 expects key_b, row 1 key_c and row 2
            // key_d green, and every other key black.
            int correct = p + 1; // B, C, D
            for (int i = 0; i < ids.length; i++) {
                assertEquals(i == correct ? GREEN : Color.BLACK, colour(r, ids[i]));
            }
            // Each question here has four options, so the fifth key view is hidden.
            assertEquals(View.GONE, r.findViewById(R.id.key_e).getVisibility());
        }
        assertEquals("2.", ((TextView) row(lv, 1).findViewById(R.id.key_no)).getText().toString());
        assertEquals("Explanation: 100 degrees Celsius.", ((TextView) row(lv, 1).findViewById(R.id.key_explanation)).getText().toString());
    }

    @Test
    public void reviewColoursTheUsersRightWrongAndUnansweredChoices() {
        Review a = open(Review.class, R.id.review);
        ListView lv = a.findViewById(R.id.quest_list);
        assertEquals(3, lv.getAdapter().getCount());
        // The colour resource for an unanswered question's correct option, resolved against the
        // activity.
        int unanswered = ContextCompat.getColor(a, R.color.unanswerd);

        View right = row(lv, 0); // B, chosen
        assertEquals(GREEN, colour(right, R.id.b));
        assertEquals(Color.BLACK, colour(right, R.id.a));

        View wrong = row(lv, 1); // C, A chosen
        // In the same row, the wrongly chosen option is red while the correct one is still green.
        assertEquals(Color.RED, colour(wrong, R.id.a));
        assertEquals(GREEN, colour(wrong, R.id.c));
        assertEquals(Color.BLACK, colour(wrong, R.id.b));

        View skipped = row(lv, 2); // D, none chosen
        assertEquals(unanswered, colour(skipped, R.id.d));
        assertEquals(Color.BLACK, colour(skipped, R.id.a));
    }
}
