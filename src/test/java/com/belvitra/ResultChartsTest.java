/*
 * Builds TestResultGraph the way the Results row would and checks the pie it draws from the counts
 * in the test_details extra. graph signs in and wraps the counts in a Testresult, passing test
 * 101's heading and total marks. It then waits until res_score reads 1.0, which shows the server's
 * answer has landed. The test reads the chart's data set and finally draws the pie onto a bitmap.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.belvitra.Bean.Testresult;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result pie of TestResultGraph, drawn with the chart stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResultChartsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static void draw(View chart) {
        // Width or height can be zero before layout, and createBitmap rejects a zero side, so each
        // side is at least one pixel.
        chart.draw(new Canvas(Bitmap.createBitmap(Math.max(1, chart.getWidth()),
                Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * TestResultGraph as the Results row opens it for the seeded user's result of test 101, with
     * these counts in its extra, once the stand-in's answer (one of three answers right) has landed.
     */
    static TestResultGraph graph(String correct, String incorrect, String unanswered) {
        TestBackend.signIn();
        Testresult result = new Testresult();
        result.setNo_of_correct(correct);
        result.setNo_of_incorrect(incorrect);
        result.setNo_of_unanswered(unanswered);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestResultGraph.class)
                .putExtra("test_details", result).putExtra("heading", "Previous Paper 2019")
                .putExtra("test_id", "101").putExtra("is_weekly", "0").putExtra("totalmarks", "3");
        TestResultGraph activity = Robolectric.buildActivity(TestResultGraph.class, intent).setup().get();
        // Waiting on the score keeps the chart checks from running before the answer is applied.
        TestBackend.waitUntil(() -> ((TextView) activity.findViewById(R.id.res_score)).getText().toString().equals("1.0"));
        return activity;
    }

    @Test
    public void resultGraphDrawsPieOfCorrectIncorrectUnanswered() {
        TestResultGraph activity = graph("6", "3", "1");

        PieChart pie = activity.findViewById(R.id.piechart);
        PieDataSet slices = pie.getData().getDataSet();
        // With counts 6, 3 and 1 there are three slices, in the order Correct, Incorrect,
        // Unanswered.
        assertEquals(3, slices.getEntryCount());
        assertEquals("Correct", slices.getEntryForIndex(0).getLabel());
        assertEquals(6f, slices.getEntryForIndex(0).getValue(), 0f);
        assertEquals("Incorrect", slices.getEntryForIndex(1).getLabel());
        assertEquals(3f, slices.getEntryForIndex(1).getValue(), 0f);
        assertEquals("Unanswered", slices.getEntryForIndex(2).getLabel());
        assertEquals(1f, slices.getEntryForIndex(2).getValue(), 0f);
        // Out of a total of 10, the 6 correct answers are 60 percent, which the formatter writes
        // as "60.0 %".
        assertEquals("60.0 %", pie.getData().getValueFormatter().getFormattedValue(60f));
        // Drawing runs the chart's render path, and the test only needs it not to throw.
        draw(pie);
    }
}
