package com.belvitra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.TestDetails;
import com.belvitra.Bean.question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** ToStartTest, Review and ReviewWebview (answer key) with their adapters. */
@RunWith(RobolectricTestRunner.class)
public class AnswerListsTest {
    private static final int GREEN = Color.parseColor("#43A047");

    @Before
    public void setUp() {
        TestBackend.start();
        // The mark colour of a correct option.
        new RelatedColorBean(RuntimeEnvironment.getApplication()).setFonticonSecondaryColor("#43A047");
    }

    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    private static int colour(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    private static question q(String answer, int selected) {
        question q = new question();
        q.setQuestion("Question " + answer);
        q.setOptionA("a");
        q.setOptionB("b");
        q.setOptionC("c");
        q.setOptionD("d");
        q.setOptionE("");
        q.setIs_passage("0");
        q.setExplanation("Because " + answer);
        q.setAnswer(answer);
        q.setSelected_answer(selected);
        return q;
    }

    private static Intent review(Class<?> screen, question... questions) {
        TestDetails t = new TestDetails();
        List<question> list = new ArrayList<>();
        for (question q : questions) {
            list.add(q);
        }
        t.setQuestiondetails(list);
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("test_details", t).putExtra("title", "Mock Test 1");
    }

    @Test
    public void toStartTestListsTheNineTitlesInOrder() {
        ToStartTest a = Robolectric.buildActivity(ToStartTest.class).setup().get();
        ListView lv = a.findViewById(R.id.listview);
        assertEquals(9, lv.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(ToStartTest.prgmNameList[i],
                    ((TextView) row(lv, i).findViewById(R.id.test_title)).getText().toString());
        }
        assertEquals("RRB MODEL TEST 05 ", ((TextView) row(lv, 4).findViewById(R.id.test_title)).getText().toString());
    }

    @Test
    public void answerKeyMarksEachQuestionsCorrectOption() {
        ReviewWebview a = Robolectric.buildActivity(ReviewWebview.class,
                review(ReviewWebview.class, q("A", 0), q("D", 2))).setup().get();
        ListView lv = a.findViewById(R.id.quest_list);
        assertEquals(2, lv.getAdapter().getCount());
        int[] ids = {R.id.key_a, R.id.key_b, R.id.key_c, R.id.key_d};
        for (int p = 0; p < 2; p++) {
            View r = row(lv, p);
            int correct = p == 0 ? 0 : 3;
            for (int i = 0; i < ids.length; i++) {
                assertEquals(i == correct ? GREEN : Color.BLACK, colour(r, ids[i]));
            }
            assertEquals(View.GONE, r.findViewById(R.id.key_e).getVisibility());
        }
        assertEquals("2.", ((TextView) row(lv, 1).findViewById(R.id.key_no)).getText().toString());
        assertEquals("Explanation: Because D", ((TextView) row(lv, 1).findViewById(R.id.key_explanation)).getText().toString());
    }

    @Test
    public void reviewColoursRightWrongAndUnanswered() {
        Review a = Robolectric.buildActivity(Review.class,
                review(Review.class, q("B", 2), q("C", 1), q("D", 0))).setup().get();
        ListView lv = a.findViewById(R.id.quest_list);
        int unanswered = ContextCompat.getColor(a, R.color.unanswerd);

        View right = row(lv, 0);
        assertEquals(GREEN, colour(right, R.id.b));
        assertEquals(Color.BLACK, colour(right, R.id.a));

        View wrong = row(lv, 1);
        assertEquals(Color.RED, colour(wrong, R.id.a));
        assertEquals(GREEN, colour(wrong, R.id.c));
        assertEquals(Color.BLACK, colour(wrong, R.id.b));

        View skipped = row(lv, 2);
        assertEquals(unanswered, colour(skipped, R.id.d));
        assertEquals(Color.BLACK, colour(skipped, R.id.a));
    }
}
