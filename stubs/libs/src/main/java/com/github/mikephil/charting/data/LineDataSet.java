// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** One line of a line chart and how it is drawn. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    /** How points are joined. */
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = 2.5f;
    private DashPathEffect mDashPathEffect;
    private boolean mDrawCircles = true;
    private float mCircleRadius = 8f;
    private int mCircleColor = 0xff8ceaff;
    private boolean mDrawFilled;
    private int mFillColor = 0xff8ceaff;
    private Drawable mFillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    @Override public DashPathEffect getDashPathEffect() { return mDashPathEffect; }

    @Override public Mode getMode() { return mMode; }

    /**
     * Null turns into LINEAR; the library stores null.
     */
    public void setMode(Mode mode) { mMode = mode == null ? Mode.LINEAR : mode; }

    @Override public float getLineWidth() { return mLineWidth; }

    /**
     * The library converts the clamped width from dp to pixels; this stub stores it as is.
     */
    public void setLineWidth(float width) { mLineWidth = Math.max(0.2f, Math.min(10f, width)); }

    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    @Override public float getCircleRadius() { return mCircleRadius; }

    /**
     * Kept as given; the library converts from dp and ignores radii under 1.
     */
    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    @Override public int getCircleColor() { return mCircleColor; }

    public void setCircleColor(int color) { mCircleColor = color; }

    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }

    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }

    @Override public int getFillColor() { return mFillColor; }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    @Override public Drawable getFillDrawable() { return mFillDrawable; }

    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }
}
