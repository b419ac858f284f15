/*
 * Every setter only stores its value and calls invalidate, and onDraw lays the pie out again from
 * the view's current size each time. It then draws the slices, hole, values, legend and
 * description in that order.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Locale;

/**
 * Stand-in for MPAndroidChart's PieChart: a View that draws one slice per entry, clockwise from the
 * top, sized by its share of the total and coloured by the data set's colours, with each slice's
 * value (or share, in percent values mode) written on it, an optional hole, a legend row below and
 * the description in the lower right corner. Written from this app's calls only; not the real
 * library: no animation, no rotation, no touch.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;
    /**
     * Null until setDescription is called, so by default nothing is written in the corner; the
     * real PieChart starts with a Description of its own and writes its default text there.
     */
    private Description description;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float centerX, centerY, radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** When on, each slice is labelled with its share of the total in percent. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
        invalidate();
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
        invalidate();
    }

    /** In percent of the pie's radius: a pale ring drawn around the hole. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
        invalidate();
    }

    /** No animation: the pie is simply drawn again. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Taps are not reported: this stand-in never calls the listener. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private float legendHeight() {
        return Math.max(px(TypedValue.COMPLEX_UNIT_DIP, legend.getFormSize()),
                px(TypedValue.COMPLEX_UNIT_SP, legend.getTextSize())) * 1.8f;
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.max(0f, set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    private void layoutPie() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight();
        radius = Math.max(0f, Math.min(width, height) / 2f * 0.9f);
        centerX = getPaddingLeft() + width / 2f;
        centerY = getPaddingTop() + height / 2f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        // With no data set, this stub leaves the view blank, whereas the real chart writes its
        // no-data message in the middle of the view.
        if (set == null) {
            return;
        }
        layoutPie();
        float total = total(set);
        float start = -90f;
        if (total > 0f) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = Math.max(0f, set.getEntryForIndex(i).getValue()) / total * 360f;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
            if (drawHole) {
                paint.setColor(Color.WHITE);
                paint.setAlpha(100);
                canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
                paint.setAlpha(255);
                canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
            }
            drawValues(canvas, set, total);
        }
        drawLegend(canvas, set);
        if (description != null && description.getText() != null
                && !description.getText().isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 10f));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom() - legendHeight(), paint);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total) {
        PercentFormatter formatter = data.getValueFormatter();
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, data.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
        float start = -90f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = Math.max(0f, set.getEntryForIndex(i).getValue());
            float sweep = value / total * 360f;
            if (value > 0f) {
                float shown = usePercentValues ? value / total * 100f : value;
                String text = formatter != null ? formatter.getFormattedValue(shown)
                        : String.format(Locale.US, "%.1f", shown);
                double angle = Math.toRadians(start + sweep / 2f);
                canvas.drawText(text, centerX + labelRadius * (float) Math.cos(angle),
                        centerY + labelRadius * (float) Math.sin(angle), paint);
            }
            start += sweep;
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        float form = px(TypedValue.COMPLEX_UNIT_DIP, legend.getFormSize());
        float textSize = px(TypedValue.COMPLEX_UNIT_SP, legend.getTextSize());
        float gap = px(TypedValue.COMPLEX_UNIT_DIP, 6f);
        float middle = getHeight() - getPaddingBottom() - legendHeight() / 2f;
        float x = getPaddingLeft();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, middle - form / 2f, x + form, middle + form / 2f, paint);
            x += form + gap / 2f;
            String label = entry.getLabel() == null ? "" : entry.getLabel();
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, x, middle + textSize / 3f, paint);
            x += paint.measureText(label) + gap * 2f;
        }
    }
}
