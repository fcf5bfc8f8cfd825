// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.listener;

import android.view.MotionEvent;
import com.zalnero.android.core.ui.MapClickInfo;

public interface GeoMapEventListener {
    boolean onSingleTap(MotionEvent e);
    boolean onSinglePointerDown(MotionEvent e);
    boolean onSinglePointerMove(MotionEvent e);
    boolean onSinglePointerUp(MotionEvent e);
    void onMapMoved();
    void onMapIdle();
    void onMapStable();
    void onMapClicked(MapClickInfo info);
}
