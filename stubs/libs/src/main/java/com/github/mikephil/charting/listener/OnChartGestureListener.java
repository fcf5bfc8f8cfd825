// Stand-in for MPAndroidChart (not served): written from this project's call sites.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/** Told about taps and drags on a chart. */
public interface OnChartGestureListener {
    void onChartSingleTapped(MotionEvent me);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
