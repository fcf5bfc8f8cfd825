// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

import com.zalnero.android.core.graphics.Bitmap;
import com.zalnero.android.core.graphics.Color;

public class MarkerStyleBuilder {
    private Bitmap bitmap;
    private Color color = new Color(0xFFFFFFFF);
    private float size = 20, clickSize = -1, anchorX, anchorY = -1, hOffset, vOffset;
    private boolean hideIfOverlapped = true;
    private BillboardOrientation orientation = BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA;

    MarkerStyleBuilder copy() {
        MarkerStyleBuilder c = new MarkerStyleBuilder();
        c.bitmap = bitmap; c.color = color; c.size = size; c.clickSize = clickSize; c.anchorX = anchorX; c.anchorY = anchorY;
        c.hOffset = hOffset; c.vOffset = vOffset; c.hideIfOverlapped = hideIfOverlapped; c.orientation = orientation;
        return c;
    }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap b) { bitmap = b; }
    public Color getColor() { return color; }
    public void setColor(Color c) { color = c; }
    public float getSize() { return size; }
    public void setSize(float s) { size = s; }
    public float getClickSize() { return clickSize; }
    public void setClickSize(float s) { clickSize = s; }
    public float getAnchorPointX() { return anchorX; }
    public void setAnchorPointX(float x) { anchorX = x; }
    public float getAnchorPointY() { return anchorY; }
    public void setAnchorPointY(float y) { anchorY = y; }
    public float getHorizontalOffset() { return hOffset; }
    public void setHorizontalOffset(float o) { hOffset = o; }
    public float getVerticalOffset() { return vOffset; }
    public void setVerticalOffset(float o) { vOffset = o; }
    public boolean getHideIfOverlapped() { return hideIfOverlapped; }
    public void setHideIfOverlapped(boolean h) { hideIfOverlapped = h; }
    public BillboardOrientation getOrientationMode() { return orientation; }
    public void setOrientationMode(BillboardOrientation o) { orientation = o; }
    public MarkerStyle buildStyle() { return new MarkerStyle(this); }
}
