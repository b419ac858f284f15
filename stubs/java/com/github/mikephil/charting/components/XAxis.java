package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart's XAxis: the labels a BarChart writes under its bars. Written from
 * this app's calls only; not the real library. This stand-in writes one label under each bar and
 * draws no grid, so only the formatter changes what is drawn.
 */
public class XAxis {

    /** Where the labels go; this stand-in always writes them below the bars. */
    public enum XAxisPosition {
        BOTTOM
    }

    private IndexAxisValueFormatter valueFormatter;

    public void setValueFormatter(IndexAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setPosition(XAxisPosition position) {
    }

    /** Labels sit at whole x values, one per bar, whatever the granularity. */
    public void setGranularity(float granularity) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    /** No grid lines are drawn. */
    public void setDrawGridLines(boolean enabled) {
    }
}
