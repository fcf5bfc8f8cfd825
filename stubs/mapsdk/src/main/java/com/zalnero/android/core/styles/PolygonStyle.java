// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

import com.zalnero.android.core.graphics.Bitmap;
import com.zalnero.android.core.graphics.Color;

public class PolygonStyle extends Style {
    private final Color color;
    private final LineStyle lineStyle;
    private final Bitmap bitmap;
    PolygonStyle(Color color, LineStyle lineStyle, Bitmap bitmap) { this.color = color; this.lineStyle = lineStyle; this.bitmap = bitmap; }
    public Color getColor() { return color; }
    public LineStyle getLineStyle() { return lineStyle; }
    public Bitmap getBitmap() { return bitmap; }
}
