package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart's Highlight: passed with each selection a chart reports. The app
 * reads nothing from it, so it carries nothing. Not the real library.
 */
public class Highlight {
}
