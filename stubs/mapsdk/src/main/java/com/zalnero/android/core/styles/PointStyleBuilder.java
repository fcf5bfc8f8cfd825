// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

import com.zalnero.android.core.graphics.Color;

public class PointStyleBuilder {
    private Color color = new Color(0xFFFFFFFF);
    private float size = 20;
    public Color getColor() { return color; }
    public void setColor(Color c) { color = c; }
    public float getSize() { return size; }
    public void setSize(float s) { size = s; }
    public PointStyle buildStyle() { return new PointStyle(color, size); }
}
