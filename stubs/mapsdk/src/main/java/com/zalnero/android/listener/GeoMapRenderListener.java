// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.listener;

public interface GeoMapRenderListener {
    /** Called before a zoom change; returns the change actually applied. */
    float onZoomChange(float oldZoom, float delta);
    void onBeforeDrawFrame();
    void onAfterDrawFrame();
}
