// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.renderers;

import com.zalnero.android.core.layers.VectorLayer;
import com.zalnero.android.core.styles.Style;

/** Styles of a vector layer. */
public class VectorRenderer {
    private final VectorLayer layer;
    public VectorRenderer(VectorLayer layer) { this.layer = layer; }
    /** The data source's default style, else the style of its first element. */
    public Style getFirstStyle() {
        Style s = layer.getDataSource().getDefaultStyle();
        if (s == null && !layer.getDataSource().getAll().isEmpty()) s = layer.getDataSource().getAll().get(0).getStyle();
        return s;
    }
}
