// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

public enum VectorElementDragPointStyle {
    VECTOR_ELEMENT_DRAG_POINT_STYLE_NORMAL, VECTOR_ELEMENT_DRAG_POINT_STYLE_VIRTUAL, VECTOR_ELEMENT_DRAG_POINT_STYLE_SELECTED
}
