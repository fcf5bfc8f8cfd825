// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Settings shared by axes, legend and description (sizes in dp). */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private float mXOffset = 5f;
    private float mYOffset = 5f;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;

    public boolean isEnabled() { return mEnabled; }

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public float getXOffset() { return mXOffset; }

    public void setXOffset(float offset) { mXOffset = offset; }

    public float getYOffset() { return mYOffset; }

    public void setYOffset(float offset) { mYOffset = offset; }

    public float getTextSize() { return mTextSize; }

    public void setTextSize(float size) { mTextSize = Math.max(6f, Math.min(24f, size)); }

    public int getTextColor() { return mTextColor; }

    public void setTextColor(int color) { mTextColor = color; }
}
