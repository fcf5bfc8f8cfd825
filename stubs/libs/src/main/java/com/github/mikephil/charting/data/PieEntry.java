// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.data;

/** One pie slice: its value (kept as y) and an optional label. */
public class PieEntry extends Entry {
    private String mLabel;

    public PieEntry(float value) {
        super(0f, value);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
        mLabel = label;
    }

    public float getValue() { return getY(); }

    public String getLabel() { return mLabel; }

    public void setLabel(String label) { mLabel = label; }
}
