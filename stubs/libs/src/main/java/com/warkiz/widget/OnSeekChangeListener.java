// Stand-in for IndicatorSeekBar (not served): written from this project's call sites.
package com.warkiz.widget;

/** Told while the user drags an IndicatorSeekBar. */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
