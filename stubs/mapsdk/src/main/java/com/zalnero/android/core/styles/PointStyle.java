// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

import com.zalnero.android.core.graphics.Color;

public class PointStyle extends Style {
    private final Color color;
    private final float size;
    PointStyle(Color color, float size) { this.color = color; this.size = size; }
    public Color getColor() { return color; }
    public float getSize() { return size; }
}
