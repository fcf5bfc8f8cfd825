// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.ui;

import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.core.ScreenPos;
import com.zalnero.android.core.vectorelements.VectorElement;

public class VectorElementDragInfo {
    private final VectorElement element;
    private final VectorElementDragMode mode;
    private MapPos mapPos;
    private ScreenPos screenPos;
    public VectorElementDragInfo(VectorElement element, VectorElementDragMode mode, MapPos mapPos, ScreenPos screenPos) {
        this.element = element; this.mode = mode; this.mapPos = mapPos; this.screenPos = screenPos;
    }
    public VectorElement getVectorElement() { return element; }
    public VectorElementDragMode getDragMode() { return mode; }
    public MapPos getMapPos() { return mapPos; }
    public void setMapPos(MapPos p) { mapPos = p; }
    public ScreenPos getScreenPos() { return screenPos; }
    public void setScreenPos(ScreenPos p) { screenPos = p; }
}
