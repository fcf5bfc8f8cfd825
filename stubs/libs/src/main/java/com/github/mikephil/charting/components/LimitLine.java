// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A horizontal line drawn across the chart at a fixed axis value. */
public class LimitLine extends ComponentBase {
    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = 2f;
    private int mLineColor = Color.rgb(237, 91, 91);

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() { return mLimit; }

    public String getLabel() { return mLabel; }

    public float getLineWidth() { return mLineWidth; }

    public void setLineWidth(float width) { mLineWidth = width; }

    public int getLineColor() { return mLineColor; }

    public void setLineColor(int color) { mLineColor = color; }
}
