package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's ColorTemplate: a ready set of bar colours. Written from this app's
 * calls only; not the real library (the colours are this stand-in's own).
 */
public final class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5
    };

    private ColorTemplate() {
    }
}
