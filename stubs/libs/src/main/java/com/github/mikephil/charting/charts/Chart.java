// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chart views: keeps the data, settings, selection and animation phases, handles taps
 * and drags, and draws the no-data text, legend and description around what a subclass draws.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private final float[] mExtraOffsets = new float[4];
    protected Highlight[] mIndicesToHighlight;
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private MarkerView mMarker;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mMoved;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** Recomputes min/max after the data changed; the next draw uses them. */
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
    }

    public Description getDescription() { return mDescription; }

    public Legend getLegend() { return mLegend; }

    public void setNoDataText(String text) { mNoDataText = text; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public boolean isHighlightPerTapEnabled() { return mHighlightPerTapEnabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTapEnabled = enabled; }

    public boolean isDragDecelerationEnabled() { return mDragDecelerationEnabled; }

    public void setDragDecelerationEnabled(boolean enabled) { mDragDecelerationEnabled = enabled; }

    public float getDragDecelerationFrictionCoef() { return mDragDecelerationFrictionCoef; }

    /**
     * This base class only stores the enabled flag and the friction coefficient, clamped to
     * 0..0.999, and nothing in it keeps a drag moving after the finger lifts. In MPAndroidChart,
     * the chart's touch listener keeps scrolling after a fling and slows it each frame by this
     * coefficient.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /** Extra space (dp) around the drawing area. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { mSelectionListener = listener; }

    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }

    public void setOnChartGestureListener(OnChartGestureListener listener) { mGestureListener = listener; }

    public MarkerView getMarker() { return mMarker; }

    public void setMarker(MarkerView marker) { mMarker = marker; }

    /** Sets the selection without telling the listener; null or empty clears it. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void animateX(int durationMillis) { animateX(durationMillis, Easing.Linear); }

    public void animateX(int durationMillis, Easing.EasingFunction easing) { animate(durationMillis, easing, true); }

    public void animateY(int durationMillis) { animateY(durationMillis, Easing.Linear); }

    public void animateY(int durationMillis, Easing.EasingFunction easing) { animate(durationMillis, easing, false); }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animateXY(durationMillisX, durationMillisY, Easing.Linear, Easing.Linear);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easingX, Easing.EasingFunction easingY) {
        animate(durationMillisX, easingX, true);
        animate(durationMillisY, easingY, false);
    }

    private void animate(int durationMillis, Easing.EasingFunction easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing == null ? Easing.Linear : easing);
        animator.addUpdateListener(a -> {
            if (x) mPhaseX = (float) a.getAnimatedValue();
            else mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** True when an entry of the given data set and x (pie: index) is selected. */
    protected boolean isHighlighted(int dataSetIndex, float x) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h.getDataSetIndex() == dataSetIndex && h.getX() == x) return true;
        }
        return false;
    }

    protected abstract void drawChart(Canvas canvas, RectF content);

    /** Fills the legend's labels and colours. */
    protected abstract void getLegendEntries(List<String> labels, List<Integer> colors);

    /** The value under a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    /** A drag moved from (fromX, fromY) to (toX, toY). */
    protected abstract void onDrag(float fromX, float fromY, float toX, float toY);

    /** wrap_content gives 50dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(mExtraOffsets[0]), getPaddingTop() + dp(mExtraOffsets[1]),
                getWidth() - getPaddingRight() - dp(mExtraOffsets[2]), getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]));
        drawLegend(canvas, content);
        drawChart(canvas, content);
        if (mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(mDescription.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(mDescription.getYOffset()), mTextPaint);
        }
    }

    /** Draws the legend; a horizontal legend at the top or bottom takes its row out of content. */
    private void drawLegend(Canvas canvas, RectF content) {
        if (!mLegend.isEnabled()) return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        getLegendEntries(labels, colors);
        if (labels.isEmpty()) return;
        Legend l = mLegend;
        mTextPaint.setTextSize(dp(l.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        boolean hasForm = l.getForm() != Legend.LegendForm.NONE;
        float form = hasForm ? dp(l.getFormSize()) + dp(3f) : 0f;
        float lineH = Math.max(mTextPaint.getFontSpacing(), form) + dp(l.getYEntrySpace());
        boolean horizontal = l.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float[] widths = new float[labels.size()];
        float total = 0f;
        float max = 0f;
        for (int i = 0; i < widths.length; i++) {
            widths[i] = form + mTextPaint.measureText(labels.get(i));
            total += widths[i] + (i > 0 ? dp(l.getXEntrySpace()) : 0f);
            max = Math.max(max, widths[i]);
        }
        float w = horizontal ? total : max;
        float h = horizontal ? lineH : lineH * labels.size();
        float x;
        switch (l.getHorizontalAlignment()) {
            case RIGHT: x = content.right - dp(l.getXOffset()) - w; break;
            case CENTER: x = content.centerX() - w / 2f; break;
            default: x = content.left + dp(l.getXOffset());
        }
        float y;
        switch (l.getVerticalAlignment()) {
            case TOP:
                y = content.top + dp(l.getYOffset());
                if (horizontal) content.top = y + h;
                break;
            case CENTER: y = content.centerY() - h / 2f; break;
            default:
                y = content.bottom - dp(l.getYOffset()) - h;
                if (horizontal) content.bottom = y;
        }
        for (int i = 0; i < widths.length; i++) {
            float baseline = y + lineH / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            if (hasForm && l.getForm() != Legend.LegendForm.EMPTY) {
                float s = dp(l.getFormSize());
                float top = y + (lineH - s) / 2f;
                mPaint.setColor(colors.get(i));
                if (l.getForm() == Legend.LegendForm.CIRCLE) {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x + s / 2f, top + s / 2f, s / 2f, mPaint);
                } else if (l.getForm() == Legend.LegendForm.LINE) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(l.getFormLineWidth()));
                    canvas.drawLine(x, top + s / 2f, x + s, top + s / 2f, mPaint);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, top, x + s, top + s, mPaint);
                }
            }
            mTextPaint.setColor(l.getTextColor());
            canvas.drawText(labels.get(i), x + form, baseline, mTextPaint);
            if (horizontal) x += widths[i] + dp(l.getXEntrySpace());
            else y += lineH;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        // This stub tracks only the first pointer and tells apart only drags and single taps.
        // MPAndroidChart's touch listeners also handle pinch and double-tap zoom, long press and
        // fling, and they report gesture start and end to the gesture listener. This base class
        // never does any of these.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mMoved = true;
                }
                if (mMoved) {
                    onDrag(mLastX, mLastY, x, y);
                    if (mGestureListener != null) mGestureListener.onChartTranslate(event, x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    if (mGestureListener != null) mGestureListener.onChartSingleTapped(event);
                    if (mHighlightPerTapEnabled) performHighlight(getHighlightByTouchPoint(x, y));
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects h (tapping the selected value again clears it) and tells the listener. */
    private void performHighlight(Highlight h) {
        Highlight last = mIndicesToHighlight == null ? null : mIndicesToHighlight[0];
        if (h == null || (last != null && last.getX() == h.getX() && last.getDataSetIndex() == h.getDataSetIndex())) {
            mIndicesToHighlight = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            mIndicesToHighlight = new Highlight[]{h};
            if (mSelectionListener != null) mSelectionListener.onValueSelected(getEntryForHighlight(h), h);
        }
        invalidate();
    }
}
