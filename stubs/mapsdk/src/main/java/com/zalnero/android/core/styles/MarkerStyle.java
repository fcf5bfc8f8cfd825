// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

import com.zalnero.android.core.graphics.Bitmap;
import com.zalnero.android.core.graphics.Color;

public class MarkerStyle extends Style {
    private final MarkerStyleBuilder b;
    MarkerStyle(MarkerStyleBuilder b) { this.b = b.copy(); }
    public Bitmap getBitmap() { return b.getBitmap(); }
    public Color getColor() { return b.getColor(); }
    public float getSize() { return b.getSize(); }
    public float getClickSize() { return b.getClickSize(); }
    public float getAnchorPointX() { return b.getAnchorPointX(); }
    public float getAnchorPointY() { return b.getAnchorPointY(); }
    public float getHorizontalOffset() { return b.getHorizontalOffset(); }
    public float getVerticalOffset() { return b.getVerticalOffset(); }
    public boolean getHideIfOverlapped() { return b.getHideIfOverlapped(); }
    public BillboardOrientation getOrientationMode() { return b.getOrientationMode(); }
}
