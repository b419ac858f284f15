package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry: one chart value at a position x with the value y. Written
 * from this app's calls only; not the real library.
 */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
