// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.ui;

import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.vectorelements.VectorElement;

public class MapClickInfo {
    private final ClickType type;
    private final MapPos pos;
    private final VectorElement element;
    public MapClickInfo(ClickType type, MapPos pos, VectorElement element) { this.type = type; this.pos = pos; this.element = element; }
    public ClickType getClickType() { return type; }
    public MapPos getClickPos() { return pos; }
    public VectorElement getClickVectorElement() { return element; }
}
