package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in base shared by the BarDataSet and PieDataSet stand-ins: the entries and the colours
 * they are drawn with. Written from this app's calls only; not the real library.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> entries;
    private int[] colors = {Color.GRAY};

    /** The label is accepted as the callers pass it; this stand-in does not draw it. */
    protected DataSet(List<T> entries, String label) {
        this.entries = new ArrayList<>(entries);
    }

    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    /** Colours are used in entry order and repeat when there are fewer colours than entries. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }
}
