package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: the row of coloured marks and labels under a PieChart.
 * Written from this app's calls only; not the real library.
 */
public class Legend {

    /** The shape of each colour mark; this stand-in draws squares. */
    public enum LegendForm {
        SQUARE
    }

    private float formSize = 8f;
    private float textSize = 10f;

    public void setForm(LegendForm form) {
    }

    /** In dp. */
    public void setFormSize(float size) {
        this.formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** In sp. */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
