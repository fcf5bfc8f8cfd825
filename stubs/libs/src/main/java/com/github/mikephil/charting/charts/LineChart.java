// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Line chart: axes with labels, grid and limit lines, one polyline (or curve) per data set with
 * optional fill, circles and values. Shows a window of the x range (zoom, visible range limits)
 * that a drag pans; a tap selects the nearest point.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private float mZoomX = 1f;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mVisibleXRangeMinimum;
    private float mViewMinX = Float.NaN;
    private float mRangeX = 1f;
    private final RectF mContent = new RectF();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public boolean isDragEnabled() { return mDragEnabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() { return mScaleXEnabled; }

    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }

    public boolean isScaleYEnabled() { return mScaleYEnabled; }

    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }

    public boolean isPinchZoomEnabled() { return mPinchZoom; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoomEnabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }

    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }

    /** Multiplies the x zoom by scaleX; the zoom never goes below 1 (whole range). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // Only the x factor is kept in this stub: scaleY and the pixel centre (x, y) are ignored,
        // unlike MPAndroidChart, which zooms both axes around that point.
        mZoomX = Math.max(1f, mZoomX * scaleX);
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMaximum = maxXRange; }

    public void setVisibleXRangeMinimum(float minXRange) { mVisibleXRangeMinimum = minXRange; }

    private void computeRanges() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        float space = Math.max(mData.getYMax() - mData.getYMin(), 1f) * 0.1f;
        mAxisLeft.calculate(mData.getYMin() - space, mData.getYMax() + space);
        // Both y axes get the same range from every data set in this stub, whereas MPAndroidChart
        // computes each axis only from the data sets that depend on it.
        mAxisRight.calculate(mData.getYMin() - space, mData.getYMax() + space);
        float total = Math.max(mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum(), 1e-6f);
        float range = Math.max(total / mZoomX, Math.min(mVisibleXRangeMinimum, total));
        mRangeX = Math.min(Math.min(range, mVisibleXRangeMaximum), total);
        if (Float.isNaN(mViewMinX)) mViewMinX = mXAxis.getAxisMinimum();
        mViewMinX = Math.max(mXAxis.getAxisMinimum(), Math.min(mViewMinX, mXAxis.getAxisMaximum() - mRangeX));
    }

    private YAxis activeY() {
        // Every data set is plotted against this one axis here; MPAndroidChart maps each set to
        // the left or right axis named by its axis dependency.
        return mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
    }

    private float px(float x) {
        return mContent.left + (x - mViewMinX) / mRangeX * mContent.width();
    }

    private float py(float y) {
        YAxis a = activeY();
        float range = Math.max(a.getAxisMaximum() - a.getAxisMinimum(), 1e-6f);
        return mContent.bottom - (y - a.getAxisMinimum()) * mPhaseY / range * mContent.height();
    }

    /** Label step: the granularity, or a round step giving about 5 labels. */
    private static float step(AxisBase axis, float range) {
        double raw = range / 5.0;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double s = raw / mag >= 5 ? 10 * mag : raw / mag >= 2 ? 5 * mag : raw / mag >= 1 ? 2 * mag : mag;
        if (axis.isGranularityEnabled() && axis.getGranularity() > 0) s = Math.max(s, axis.getGranularity());
        return (float) s;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        computeRanges();
        YAxis y = activeY();
        float yStep = step(y, y.getAxisMaximum() - y.getAxisMinimum());
        float xStep = mXAxis.isGranularityEnabled() && mRangeX / mXAxis.getGranularity() <= 8 ? mXAxis.getGranularity() : step(mXAxis, mRangeX);
        mTextPaint.setTextSize(dp(y.getTextSize()));
        float yLabelW = Math.max(mTextPaint.measureText(y.getValueFormatter().getFormattedValue(y.getAxisMinimum())),
                mTextPaint.measureText(y.getValueFormatter().getFormattedValue(y.getAxisMaximum()))) + dp(y.getXOffset());
        mContent.set(content);
        if (mAxisLeft.isEnabled()) mContent.left += yLabelW;
        if (mAxisRight.isEnabled()) mContent.right -= yLabelW;
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelH = mTextPaint.getFontSpacing() + dp(mXAxis.getYOffset());
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED;
        boolean top = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED;
        if (mXAxis.isEnabled() && bottom) mContent.bottom -= xLabelH;
        if (mXAxis.isEnabled() && top) mContent.top += xLabelH;
        if (mContent.width() <= 0f || mContent.height() <= 0f) return;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        // Grid lines are always this fixed grey, 1 dp wide, so a grid colour or width set on the
        // axis has no effect here, unlike in MPAndroidChart.
        mPaint.setColor(Color.rgb(160, 160, 160));
        for (float v = (float) Math.ceil(y.getAxisMinimum() / yStep) * yStep; v <= y.getAxisMaximum(); v += yStep) {
            float py = mContent.bottom - (v - y.getAxisMinimum()) / (y.getAxisMaximum() - y.getAxisMinimum()) * mContent.height();
            if (y.isEnabled() && y.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.rgb(160, 160, 160));
                mPaint.setPathEffect(y.getGridDashPathEffect());
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
                mPaint.setPathEffect(null);
            }
            drawAxisLabel(canvas, mAxisLeft, v, mContent.left - dp(mAxisLeft.getXOffset()), py, Paint.Align.RIGHT);
            drawAxisLabel(canvas, mAxisRight, v, mContent.right + dp(mAxisRight.getXOffset()), py, Paint.Align.LEFT);
        }
        for (float v = (float) Math.ceil(mViewMinX / xStep) * xStep; v <= mViewMinX + mRangeX + 1e-4f; v += xStep) {
            float px = px(v);
            if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.rgb(160, 160, 160));
                mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
                mPaint.setPathEffect(null);
            }
            if (bottom) drawAxisLabel(canvas, mXAxis, v, px, mContent.bottom + xLabelH, Paint.Align.CENTER);
            if (top) drawAxisLabel(canvas, mXAxis, v, px, mContent.top - dp(mXAxis.getYOffset()), Paint.Align.CENTER);
        }
        // Only the active y axis's limit lines are drawn in this stub; MPAndroidChart also draws
        // limit lines added to the other y axis and to the x axis.
        if (y.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, y);
        int save = canvas.save();
        canvas.clipRect(mContent);
        List<ILineDataSet> sets = mData.getDataSets();
        for (ILineDataSet set : sets) drawDataSet(canvas, set);
        canvas.restoreToCount(save);
        if (!y.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, y);
        drawHighlight(canvas);
    }

    private void drawAxisLabel(Canvas canvas, AxisBase axis, float value, float x, float y, Paint.Align align) {
        if (!axis.isEnabled()) return;
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
        String text = axis.getValueFormatter().getFormattedValue(value);
        if (axis == mXAxis && mXAxis.getLabelRotationAngle() != 0f) {
            int save = canvas.save();
            canvas.rotate(mXAxis.getLabelRotationAngle(), x, y);
            canvas.drawText(text, x, y, mTextPaint);
            canvas.restoreToCount(save);
        } else {
            canvas.drawText(text, x, align == Paint.Align.CENTER ? y - mTextPaint.descent() : y - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis y) {
        for (LimitLine l : y.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float py = py(l.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(l.getLineWidth()));
            mPaint.setColor(l.getLineColor());
            canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            if (l.getLabel() != null) {
                mTextPaint.setTextSize(dp(l.getTextSize()));
                mTextPaint.setColor(l.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(l.getLabel(), mContent.right - dp(l.getXOffset()), py - dp(l.getYOffset()), mTextPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int n = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        if (n == 0) return;
        Path line = new Path();
        float prevX = 0f;
        float prevY = 0f;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                line.lineTo(x, prevY);
                line.lineTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                line.lineTo(x, y);
            } else {
                float dx = (x - prevX) / 2f;
                line.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(prevX, mContent.bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX()), mContent.bottom);
            fill.close();
            Drawable d = set.getFillDrawable();
            if (d != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                d.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                d.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                // Fill alpha is fixed at 85 here, so a value given to the library's setFillAlpha
                // is not applied.
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        mPaint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(line, mPaint);
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                // Circles are drawn solid, without the inner hole that MPAndroidChart draws by
                // default.
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
            }
            // Values are drawn for every entry whatever their number, whereas MPAndroidChart stops
            // drawing values once the visible entries exceed its maximum visible count.
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(e.getY())
                        : activeY().getValueFormatter().getFormattedValue(e.getY());
                canvas.drawText(text, x, y - dp(set.getCircleRadius()) - dp(2f), mTextPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            float x = px(h.getX());
            float y = py(h.getY());
            if (x < mContent.left || x > mContent.right) continue;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(0.5f));
            // The highlight lines use a fixed colour and width in this stub, so a highlight colour
            // or line width set on the data set has no effect, unlike in MPAndroidChart.
            mPaint.setColor(Color.rgb(255, 187, 115));
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            MarkerView marker = getMarker();
            Entry e = getEntryForHighlight(h);
            if (marker != null && e != null) {
                marker.refreshContent(e, h);
                marker.draw(canvas, x, y);
            }
        }
    }

    @Override
    protected void getLegendEntries(List<String> labels, List<Integer> colors) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() == null) continue;
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        // A tap picks the entry nearest in straight pixel distance within 40 dp; MPAndroidChart
        // instead picks the closest x value first and allows a larger highlight distance.
        double bestDist = dp(40f);
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                double d = Math.hypot(px(e.getX()) - x, py(e.getY()) - y);
                if (d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    @Override
    protected void onDrag(float fromX, float fromY, float toX, float toY) {
        if (!mDragEnabled || mContent.width() <= 0f) return;
        mViewMinX -= (toX - fromX) / mContent.width() * mRangeX;
        invalidate();
    }
}
