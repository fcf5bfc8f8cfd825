// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

import com.zalnero.android.core.graphics.Bitmap;
import com.zalnero.android.core.graphics.Color;

public class LineStyleBuilder {
    private Color color = new Color(0xFFFFFFFF);
    private float width = 12, clickWidth = -1;
    private Bitmap bitmap;
    private LineJoinType joinType = LineJoinType.LINE_JOIN_TYPE_MITER;
    private LineEndType endType = LineEndType.LINE_END_TYPE_ROUND;
    private LineNodeStyle nodeStyle;

    LineStyleBuilder copy() {
        LineStyleBuilder c = new LineStyleBuilder();
        c.color = color; c.width = width; c.clickWidth = clickWidth; c.bitmap = bitmap;
        c.joinType = joinType; c.endType = endType; c.nodeStyle = nodeStyle;
        return c;
    }
    public Color getColor() { return color; }
    public void setColor(Color c) { color = c; }
    public float getWidth() { return width; }
    public void setWidth(float w) { width = w; }
    public float getClickWidth() { return clickWidth; }
    public void setClickWidth(float w) { clickWidth = w; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap b) { bitmap = b; }
    public LineJoinType getLineJoinType() { return joinType; }
    public void setLineJoinType(LineJoinType t) { joinType = t; }
    public LineEndType getLineEndType() { return endType; }
    public void setLineEndType(LineEndType t) { endType = t; }
    public LineNodeStyle getNodeStyle() { return nodeStyle; }
    public void setNodeStyle(LineNodeStyle s) { nodeStyle = s; }
    public LineStyle buildStyle() { return new LineStyle(this); }
}
