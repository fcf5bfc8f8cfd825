// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

import com.zalnero.android.core.graphics.Color;

public class TextStyle extends Style {
    private final TextStyleBuilder b;
    TextStyle(TextStyleBuilder b) { this.b = b.copy(); }
    public int getFontSize() { return b.getFontSize(); }
    public String getFontName() { return b.getFontName(); }
    public Color getFontColor() { return b.getFontColor(); }
    public Color getStrokeColor() { return b.getStrokeColor(); }
    public float getStrokeWidth() { return b.getStrokeWidth(); }
    public Color getBackgroundColor() { return b.getBackgroundColor(); }
    public String getTextField() { return b.getTextField(); }
    public float getAnchorPointX() { return b.getAnchorPointX(); }
    public float getAnchorPointY() { return b.getAnchorPointY(); }
    public boolean isHideIfOverlapped() { return b.isHideIfOverlapped(); }
}
