package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarData: the one data set a BarChart draws. Written from this
 * app's calls only; not the real library.
 */
public class BarData {

    private final BarDataSet dataSet;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
