package com.zalnero.map.listener;

import com.zalnero.android.core.geometry.Geometry;

import java.util.List;

/**
 * Told when a scrawl is confirmed, with the strokes drawn.
 */
public interface OnDrawScrawlListener {
    void onDrawScrawlConfirm(List<Geometry> geometries);
}
