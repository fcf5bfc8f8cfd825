// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.layers;

import com.zalnero.android.core.ui.VectorElementClickInfo;

/** Hears clicks on a vector layer's elements; return true to stop the click there. */
public class VectorElementEventListener {
    public boolean onVectorElementClicked(VectorElementClickInfo info) { return false; }
}
