// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie chart and how they and their values are drawn. */
public class PieDataSet extends DataSet<PieEntry> {
    /** Where a slice's value text goes. */
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float mSliceSpace;
    private float mSelectionShift = 18f;
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    private boolean mUsingSliceColorAsValueLineColor;
    private int mValueLineColor = 0xff000000;
    private float mValueLinePart1OffsetPercentage = 75f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public float getSliceSpace() { return mSliceSpace; }

    /**
     * Clamped to 0–20 but not converted from dp to pixels as the library does.
     */
    public void setSliceSpace(float space) { mSliceSpace = Math.max(0f, Math.min(20f, space)); }

    public float getSelectionShift() { return mSelectionShift; }

    /**
     * Stored as given; the library converts the shift from dp to pixels.
     */
    public void setSelectionShift(float shift) { mSelectionShift = shift; }

    public ValuePosition getXValuePosition() { return mXValuePosition; }

    public void setXValuePosition(ValuePosition position) { mXValuePosition = position; }

    public ValuePosition getYValuePosition() { return mYValuePosition; }

    public void setYValuePosition(ValuePosition position) { mYValuePosition = position; }

    public boolean isUsingSliceColorAsValueLineColor() { return mUsingSliceColorAsValueLineColor; }

    public void setUsingSliceColorAsValueLineColor(boolean using) { mUsingSliceColorAsValueLineColor = using; }

    public int getValueLineColor() { return mValueLineColor; }

    public void setValueLineColor(int color) { mValueLineColor = color; }

    public float getValueLinePart1OffsetPercentage() { return mValueLinePart1OffsetPercentage; }

    public void setValueLinePart1OffsetPercentage(float percent) { mValueLinePart1OffsetPercentage = percent; }

    public float getValueLinePart1Length() { return mValueLinePart1Length; }

    public void setValueLinePart1Length(float length) { mValueLinePart1Length = length; }

    public float getValueLinePart2Length() { return mValueLinePart2Length; }

    public void setValueLinePart2Length(float length) { mValueLinePart2Length = length; }
}
