// Stand-in for IndicatorSeekBar (not served): written from this project's call sites.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar (android:max / android:progress work as usual) that reports to an
 * OnSeekChangeListener, shows its progress as indicator text above the thumb while dragged and can
 * show tick texts under the track.
 */
public class IndicatorSeekBar extends SeekBar {
    private OnSeekChangeListener mListener;
    private String mIndicatorTextFormat = "${PROGRESS}";
    private String[] mTickTexts;
    private boolean mTracking;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null && fromUser) mListener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, true));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                if (mListener != null) mListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                invalidate();
                if (mListener != null) mListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    /** Sets the progress, rounded to the nearest step. */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public OnSeekChangeListener getOnSeekChangeListener() { return mListener; }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) { mListener = listener; }

    /** Indicator text; {@code ${PROGRESS}} is replaced with the progress. */
    public void setIndicatorTextFormat(String format) { mIndicatorTextFormat = format; }

    /** Texts shown evenly spaced under the track, the first at the start, the last at the end. */
    public void customTickTexts(String[] tickTexts) {
        if (mTickTexts == null && tickTexts != null) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) mTextPaint.getFontSpacing());
        }
        mTickTexts = tickTexts;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        if (mTickTexts != null && mTickTexts.length > 0) {
            float y = getHeight() - mTextPaint.descent();
            for (int i = 0; i < mTickTexts.length; i++) {
                float x = mTickTexts.length == 1 ? left + width / 2f : left + width * i / (float) (mTickTexts.length - 1);
                canvas.drawText(mTickTexts[i], x, y, mTextPaint);
            }
        }
        if (mTracking && mIndicatorTextFormat != null && getThumb() != null) {
            Rect thumb = getThumb().getBounds();
            String text = mIndicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress()));
            canvas.drawText(text, left - getThumbOffset() + thumb.exactCenterX(), Math.max(-mTextPaint.ascent(), getPaddingTop() + thumb.top - mTextPaint.descent()), mTextPaint);
        }
    }
}
