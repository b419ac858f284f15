package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Locale;

/**
 * Stand-in for MPAndroidChart's PieChart: a View that draws one slice per entry, clockwise from the
 * top, sized by its share of the total and coloured by the data set's colours, with each slice's
 * value (or share, in percent values mode) written on it, an optional hole, a legend row below and
 * the description in the lower right corner. A tap on a slice is reported to the listener. Written
 * from this app's calls only; not the real library: no animation, no rotation, no highlighting.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues;
    private Description description;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private OnChartValueSelectedListener listener;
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

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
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

    /** The index of the slice under (x, y), or -1 for the hole, outside the pie or no data. */
    private int sliceAt(float x, float y) {
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) {
            return -1;
        }
        layoutPie();
        float total = total(set);
        double distance = Math.hypot(x - centerX, y - centerY);
        if (total <= 0f || distance > radius || (drawHole && distance < radius * holeRadius / 100f)) {
            return -1;
        }
        // Degrees clockwise from the top, where the first slice starts.
        double angle = (Math.toDegrees(Math.atan2(y - centerY, x - centerX)) + 90d + 360d) % 360d;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += Math.max(0f, set.getEntryForIndex(i).getValue()) / total * 360f;
            if (angle < end) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            if (index < 0) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(data.getDataSet().getEntryForIndex(index), new Highlight());
            }
            performClick();
        }
        return true;
    }
}
