// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its colours, value-text settings and min/max. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private List<T> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private float mValueTextSize = 17f;
    private int mValueTextColor = Color.BLACK;
    private ValueFormatter mValueFormatter;
    private float mYMin;
    private float mYMax;
    private float mXMin;
    private float mXMax;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public List<T> getValues() { return mValues; }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<>() : values;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMin = mXMin = Float.MAX_VALUE;
        mYMax = mXMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            if (e == null) continue;
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
        }
    }

    @Override public int getEntryCount() { return mValues.size(); }

    @Override public T getEntryForIndex(int index) { return mValues.get(index); }

    @Override public float getYMin() { return mYMin; }

    @Override public float getYMax() { return mYMax; }

    @Override public float getXMin() { return mXMin; }

    @Override public float getXMax() { return mXMax; }

    @Override public String getLabel() { return mLabel; }

    public List<Integer> getColors() { return mColors; }

    /**
     * Copies the list and turns null into empty; the library keeps the caller's list.
     */
    public void setColors(List<Integer> colors) { mColors = colors == null ? new ArrayList<>() : new ArrayList<>(colors); }

    @Override public int getColor() { return getColor(0); }

    @Override
    public int getColor(int index) {
        // An empty list gives black here; the library divides by its size and throws.
        return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size());
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }

    @Override public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    /**
     * Null unless one was set; the library returns a default formatter instead.
     */
    @Override public ValueFormatter getValueFormatter() { return mValueFormatter; }

    @Override public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    @Override public float getValueTextSize() { return mValueTextSize; }

    /**
     * Stored as given; the library converts the size from dp to pixels.
     */
    @Override public void setValueTextSize(float size) { mValueTextSize = size; }

    @Override public int getValueTextColor() { return mValueTextColor; }

    @Override public void setValueTextColor(int color) { mValueTextColor = color; }

    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }

    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
}
