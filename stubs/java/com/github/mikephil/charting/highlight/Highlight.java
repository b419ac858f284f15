package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart's Highlight: the type the app's selection listener names. The app
 * reads nothing from it and the chart stand-ins report no selections, so it carries nothing. Not
 * the real library.
 */
public class Highlight {
}
