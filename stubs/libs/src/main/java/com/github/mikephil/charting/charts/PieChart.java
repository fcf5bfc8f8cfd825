// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Pie or ring chart: slices sized by value from rotationAngle clockwise, an optional hole with
 * centre text, values and labels; a tap selects a slice, a drag rotates the pie.
 */
public class PieChart extends Chart<PieData> {
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private int mHoleColor = Color.WHITE;
    private float mTransparentCircleRadius = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private Typeface mEntryLabelTypeface;
    private float mCx;
    private float mCy;
    private float mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isDrawHoleEnabled() { return mDrawHole; }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    /** Hole radius in percent of the pie radius. */
    public float getHoleRadius() { return mHoleRadius; }

    public void setHoleRadius(float percent) { mHoleRadius = percent; }

    public void setHoleColor(int color) { mHoleColor = color; }

    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadius = percent; }

    public void setTransparentCircleColor(int color) { mTransparentCircleColor = color; }

    public void setTransparentCircleAlpha(int alpha) { mTransparentCircleAlpha = alpha; }

    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }

    public CharSequence getCenterText() { return mCenterText; }

    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }

    public float getCenterTextSize() { return mCenterTextSize; }

    public void setCenterTextSize(float sizeDp) { mCenterTextSize = sizeDp; }

    public void setCenterTextColor(int color) { mCenterTextColor = color; }

    public float getRotationAngle() { return mRotationAngle; }

    public void setRotationAngle(float angle) { mRotationAngle = ((angle % 360f) + 360f) % 360f; }

    public boolean isRotationEnabled() { return mRotationEnabled; }

    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }

    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }

    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; }

    public void setEntryLabelColor(int color) { mEntryLabelColor = color; }

    public void setEntryLabelTextSize(float sizeDp) { mEntryLabelTextSize = sizeDp; }

    public void setEntryLabelTypeface(Typeface typeface) { mEntryLabelTypeface = typeface; }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float shift = dp(set.getSelectionShift());
        mCx = content.centerX();
        mCy = content.centerY();
        mRadius = Math.min(content.width(), content.height()) / 2f - shift;
        if (mRadius <= 0f) return;
        float holeR = mDrawHole ? mRadius * mHoleRadius / 100f : 0f;
        int count = set.getEntryCount();
        Path path = new Path();
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            float sweep = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f * mPhaseY;
            float r = mRadius + (isHighlighted(0, i) ? shift : 0f);
            float gap = count > 1 && set.getSliceSpace() > 0f ? (float) Math.toDegrees(dp(set.getSliceSpace()) / r) : 0f;
            float sw = Math.max(0f, sweep - gap);
            if (sw > 0f) {
                path.reset();
                RectF outer = new RectF(mCx - r, mCy - r, mCx + r, mCy + r);
                if (sw >= 360f) {
                    path.addCircle(mCx, mCy, r, Path.Direction.CW);
                    if (holeR > 0f) path.addCircle(mCx, mCy, holeR, Path.Direction.CCW);
                } else {
                    path.arcTo(outer, angle + gap / 2f, sw, true);
                    if (holeR > 0f) {
                        path.arcTo(new RectF(mCx - holeR, mCy - holeR, mCx + holeR, mCy + holeR), angle + gap / 2f + sw, -sw);
                    } else {
                        path.lineTo(mCx, mCy);
                    }
                    path.close();
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawPath(path, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole && mTransparentCircleRadius > mHoleRadius) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addCircle(mCx, mCy, mRadius * mTransparentCircleRadius / 100f, Path.Direction.CW);
            path.addCircle(mCx, mCy, holeR, Path.Direction.CW);
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawPath(path, mPaint);
            path.setFillType(Path.FillType.WINDING);
        }
        if (holeR > 0f && Color.alpha(mHoleColor) > 0) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCx, mCy, holeR, mPaint);
        }
        drawValues(canvas, set, sum, holeR);
        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setTextSize(dp(mCenterTextSize));
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            int width = (int) Math.max(1f, (holeR > 0f ? holeR : mRadius) * 2f * 0.9f);
            StaticLayout layout = new StaticLayout(mCenterText, mTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            int save = canvas.save();
            canvas.translate(mCx - width / 2f, mCy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float sum, float holeR) {
        boolean values = set.isDrawValuesEnabled();
        if ((!values && !mDrawEntryLabels) || sum == 0f) return;
        float angle = mRotationAngle;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / sum * 360f * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float x;
            float y;
            // Both the value and the entry label follow the y value position in this stub;
            // MPAndroidChart places entry labels by the separate x value position.
            if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                float r1 = mRadius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = mRadius * (1f + set.getValueLinePart1Length());
                x = mCx + r2 * cos + (cos >= 0 ? 1 : -1) * mRadius * set.getValueLinePart2Length();
                y = mCy + r2 * sin;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1f));
                mPaint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : set.getValueLineColor());
                canvas.drawLine(mCx + r1 * cos, mCy + r1 * sin, mCx + r2 * cos, y, mPaint);
                canvas.drawLine(mCx + r2 * cos, y, x, y, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            } else {
                float r = (mRadius + holeR) / 2f;
                x = mCx + r * cos;
                y = mCy + r * sin;
            }
            if (values) {
                float v = mUsePercentValues ? Math.abs(e.getValue()) / sum * 100f : e.getValue();
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTypeface(Typeface.DEFAULT);
                // Without a formatter this stub prints String.valueOf, so 12f shows as 12.0;
                // MPAndroidChart falls back to its default value formatter instead.
                String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(v) : String.valueOf(v);
                canvas.drawText(text, x, y, mTextPaint);
                y += mTextPaint.getFontSpacing();
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                mTextPaint.setTextSize(dp(mEntryLabelTextSize));
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTypeface(mEntryLabelTypeface);
                canvas.drawText(e.getLabel(), x, y, mTextPaint);
            }
        }
        mTextPaint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void getLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label == null) continue;
            labels.add(label);
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        double dist = Math.hypot(x - mCx, y - mCy);
        if (sum == 0f || dist > mRadius || (mDrawHole && dist < mRadius * mHoleRadius / 100f)) return null;
        float a = (float) Math.toDegrees(Math.atan2(y - mCy, x - mCx));
        a = (((a - mRotationAngle) % 360f) + 360f) % 360f;
        float acc = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            acc += Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
            if (a < acc) return set.isHighlightEnabled() ? new Highlight(i, set.getEntryForIndex(i).getValue(), 0) : null;
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        return mData.getDataSet().getEntryForIndex((int) h.getX());
    }

    @Override
    protected void onDrag(float fromX, float fromY, float toX, float toY) {
        if (!mRotationEnabled) return;
        double from = Math.toDegrees(Math.atan2(fromY - mCy, fromX - mCx));
        double to = Math.toDegrees(Math.atan2(toY - mCy, toX - mCx));
        setRotationAngle(mRotationAngle + (float) (to - from));
        invalidate();
    }
}
