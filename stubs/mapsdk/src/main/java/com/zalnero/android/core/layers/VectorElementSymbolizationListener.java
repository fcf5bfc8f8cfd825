// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

import com.zalnero.android.core.datasources.VectorDataSource;
import com.zalnero.android.core.styles.Style;
import com.zalnero.android.core.vectorelements.VectorElement;
import com.zalnero.android.core.vectorelements.VectorElementVector;

/** Chooses the style of each element, and extra elements (labels) drawn with it. */
public class VectorElementSymbolizationListener {
    public Style onRendererElementStyle(VectorDataSource ds, VectorElement e) { return e.getStyle(); }
    public VectorElementVector onAddRendererElement(VectorDataSource ds, VectorElement e, VectorElementVector extra) { return extra; }
    private int times;
    /** The render pass the layer is symbolizing: 0 for the first, 1 and up for repeats. */
    public int getTimes() { return times; }
    public void setTimes(int t) { times = t; }
}
