package com.zalnero.map.listener;

import com.zalnero.android.core.geometry.Geometry;
import com.zalnero.android.core.vectorelements.VectorElement;

/**
 * Told when a geometry edit ends: the element, its geometry before the edit, and whether it
 * was changed.
 */
public interface OnGeometryEditConfirmListener {
    void onGeometryEditConfirm(VectorElement element, Geometry oldGeometry, boolean changed);
}
