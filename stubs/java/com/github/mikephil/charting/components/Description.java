package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description: a text a chart writes in its lower right corner.
 * Written from this app's calls only; not the real library.
 */
public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
