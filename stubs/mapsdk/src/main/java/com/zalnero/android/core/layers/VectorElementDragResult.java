// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

public enum VectorElementDragResult {
    VECTOR_ELEMENT_DRAG_RESULT_IGNORE, VECTOR_ELEMENT_DRAG_RESULT_STOP, VECTOR_ELEMENT_DRAG_RESULT_MODIFY, VECTOR_ELEMENT_DRAG_RESULT_DELETE
}
