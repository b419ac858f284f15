package com.belvitra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
    public void signIn() throws Exception {
        TestBackend.start();
        TestBackend.signIn();
    }

    private static void draw(View chart) {
        chart.draw(new Canvas(Bitmap.createBitmap(Math.max(1, chart.getWidth()),
                Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void resultGraphDrawsPieOfCorrectIncorrectUnanswered() {
        Testresult result = new Testresult();
        result.setNo_of_correct("6");
        result.setNo_of_incorrect("3");
        result.setNo_of_unanswered("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestResultGraph.class)
                .putExtra("test_details", result).putExtra("heading", "Result")
                .putExtra("test_id", "101").putExtra("is_weekly", "0").putExtra("totalmarks", "10");
        TestResultGraph activity = Robolectric.buildActivity(TestResultGraph.class, intent).setup().get();
        TestBackend.settle();

        PieChart pie = activity.findViewById(R.id.piechart);
        PieDataSet slices = pie.getData().getDataSet();
        assertEquals(3, slices.getEntryCount());
        assertEquals("Correct", slices.getEntryForIndex(0).getLabel());
        assertEquals(6f, slices.getEntryForIndex(0).getValue(), 0f);
        assertEquals("Incorrect", slices.getEntryForIndex(1).getLabel());
        assertEquals(3f, slices.getEntryForIndex(1).getValue(), 0f);
        assertEquals("Unanswered", slices.getEntryForIndex(2).getLabel());
        assertEquals(1f, slices.getEntryForIndex(2).getValue(), 0f);
        assertEquals("60.0 %", pie.getData().getValueFormatter().getFormattedValue(60f));
        draw(pie);
    }
}
