// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.highlight;

/** A selected value: x (the entry index for pie charts), y, and the data set it belongs to. */
public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() { return mX; }

    public float getY() { return mY; }

    public int getDataSetIndex() { return mDataSetIndex; }
}
