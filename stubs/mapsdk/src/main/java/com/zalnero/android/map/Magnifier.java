// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.map;

import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.ui.VectorElementDragInfo;

/** Follows a vertex drag (the loupe itself is not drawn). */
public class Magnifier {
    private MapPos pos;
    private boolean active;
    public void onDragStart(VectorElementDragInfo i) { active = true; pos = i.getMapPos(); }
    public void onDragMove(VectorElementDragInfo i) { if (active) pos = i.getMapPos(); }
    public void onDragEnd() { active = false; }
    public boolean isActive() { return active; }
    public MapPos getPos() { return pos; }
}
