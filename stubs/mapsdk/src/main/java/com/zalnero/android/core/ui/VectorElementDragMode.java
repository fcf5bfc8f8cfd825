// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.ui;

public enum VectorElementDragMode { VECTOR_ELEMENT_DRAG_MODE_ELEMENT, VECTOR_ELEMENT_DRAG_MODE_VERTEX }
