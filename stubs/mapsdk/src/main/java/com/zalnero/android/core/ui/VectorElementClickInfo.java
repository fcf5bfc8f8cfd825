// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.ui;

import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.layers.Layer;
import com.zalnero.android.core.vectorelements.VectorElement;

public class VectorElementClickInfo {
    private final ClickType type;
    private final MapPos clickPos, elementClickPos;
    private final VectorElement element;
    private final Layer layer;
    public VectorElementClickInfo(ClickType type, MapPos clickPos, MapPos elementClickPos, VectorElement element, Layer layer) {
        this.type = type; this.clickPos = clickPos; this.elementClickPos = elementClickPos; this.element = element; this.layer = layer;
    }
    public ClickType getClickType() { return type; }
    public MapPos getClickPos() { return clickPos; }
    /** The point of the element nearest to the click. */
    public MapPos getElementClickPos() { return elementClickPos; }
    public VectorElement getVectorElement() { return element; }
    public Layer getLayer() { return layer; }
}
