// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

import com.zalnero.android.core.graphics.Bitmap;
import com.zalnero.android.core.graphics.Color;

public class LineStyle extends Style {
    private final LineStyleBuilder b;
    LineStyle(LineStyleBuilder b) { this.b = b.copy(); }
    public Color getColor() { return b.getColor(); }
    public float getWidth() { return b.getWidth(); }
    public float getClickWidth() { return b.getClickWidth(); }
    public Bitmap getBitmap() { return b.getBitmap(); }
    public LineJoinType getLineJoinType() { return b.getLineJoinType(); }
    public LineEndType getLineEndType() { return b.getLineEndType(); }
    public LineNodeStyle getNodeStyle() { return b.getNodeStyle(); }
}
