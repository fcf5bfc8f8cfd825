// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

import com.zalnero.android.core.graphics.Bitmap;
import com.zalnero.android.core.graphics.Color;

public class PolygonStyleBuilder {
    private Color color = new Color(0xFFFFFFFF);
    private LineStyle lineStyle;
    private Bitmap bitmap;
    public Color getColor() { return color; }
    public void setColor(Color c) { color = c; }
    public LineStyle getLineStyle() { return lineStyle; }
    public void setLineStyle(LineStyle s) { lineStyle = s; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap b) { bitmap = b; }
    public PolygonStyle buildStyle() { return new PolygonStyle(color, lineStyle, bitmap); }
}
