package com.zalnero.map.listener;

import com.zalnero.android.core.geometry.Geometry;

/**
 * Told when a newly drawn geometry is confirmed.
 */
public interface OnGeometryEditListener {
    void onDrawGeometryConfirm(Geometry geometry);
}
