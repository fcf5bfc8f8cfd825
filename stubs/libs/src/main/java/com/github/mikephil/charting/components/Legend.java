// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.components;

/** Layout and look of the legend (one form and label per slice or line). */
public class Legend extends ComponentBase {
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendForm mForm = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mFormLineWidth = 3f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace;
    private boolean mWordWrapEnabled;

    public LegendOrientation getOrientation() { return mOrientation; }

    public void setOrientation(LegendOrientation orientation) { mOrientation = orientation; }

    public LegendVerticalAlignment getVerticalAlignment() { return mVerticalAlignment; }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) { mVerticalAlignment = alignment; }

    public LegendHorizontalAlignment getHorizontalAlignment() { return mHorizontalAlignment; }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { mHorizontalAlignment = alignment; }

    public LegendForm getForm() { return mForm; }

    public void setForm(LegendForm form) { mForm = form; }

    public float getFormSize() { return mFormSize; }

    public void setFormSize(float size) { mFormSize = size; }

    public float getFormLineWidth() { return mFormLineWidth; }

    public void setFormLineWidth(float width) { mFormLineWidth = width; }

    public float getXEntrySpace() { return mXEntrySpace; }

    public void setXEntrySpace(float space) { mXEntrySpace = space; }

    public float getYEntrySpace() { return mYEntrySpace; }

    public void setYEntrySpace(float space) { mYEntrySpace = space; }

    public boolean isWordWrapEnabled() { return mWordWrapEnabled; }

    public void setWordWrapEnabled(boolean enabled) { mWordWrapEnabled = enabled; }
}
