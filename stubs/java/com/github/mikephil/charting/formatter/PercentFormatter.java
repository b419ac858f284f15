package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.util.Locale;

/**
 * Stand-in for MPAndroidChart's PercentFormatter: writes a slice value with one decimal, followed
 * by a percent sign when the chart shows shares. Written from this app's calls only; not the real
 * library.
 */
public class PercentFormatter {

    private final PieChart chart;

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }

    public String getFormattedValue(float value) {
        String text = String.format(Locale.US, "%.1f", value);
        return chart.isUsePercentValuesEnabled() ? text + " %" : text;
    }
}
