package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart's BarChart: a View that draws one bar per entry, side by side, each
 * as tall as its value relative to the tallest, coloured by the data set's colours, with the
 * x-axis label of each bar below it. Written from this app's calls only; not the real library: no
 * animation, no touch, no grid.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /** Every bar always fits: each fills most of its own share of the width. */
    public void setFitBars(boolean fitBars) {
    }

    /** No animation: the bars are simply drawn again. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarDataSet set = data == null ? null : data.getDataSet();
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        IndexAxisValueFormatter labels = xAxis.getValueFormatter();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
                getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - (labels == null ? 0f : textSize * 1.5f);
        float height = bottom - top;
        int count = set.getEntryCount();
        float slot = width / count;

        float max = 0f;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, set.getEntryForIndex(i).getY());
        }
        for (int i = 0; i < count; i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float x = left + slot * i;
            if (max > 0f && entry.getY() > 0f) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(x + slot * 0.1f, bottom - height * entry.getY() / max,
                        x + slot * 0.9f, bottom, paint);
            }
            if (labels != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(labels.getFormattedValue(entry.getX()), x + slot / 2f,
                        bottom + textSize * 1.2f, paint);
            }
        }
    }
}
