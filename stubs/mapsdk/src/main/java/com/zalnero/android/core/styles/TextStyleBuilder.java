// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

import com.zalnero.android.core.graphics.Color;

public class TextStyleBuilder {
    private float fontSize = 20, strokeWidth, anchorX, anchorY = -1;
    private String fontName = "sans-serif", textField = "";
    private Color fontColor = new Color(0xFF000000), strokeColor = new Color(0xFFFFFFFF), background = new Color(0);
    private boolean breakLines, hideIfOverlapped = true, scaleWithDPI = true;
    private BreakLinesAlignment alignment = BreakLinesAlignment.LEFT;
    private BillboardOrientation orientation = BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA;
    private int placementPriority;

    TextStyleBuilder copy() {
        TextStyleBuilder c = new TextStyleBuilder();
        c.fontSize = fontSize; c.strokeWidth = strokeWidth; c.anchorX = anchorX; c.anchorY = anchorY; c.fontName = fontName;
        c.textField = textField; c.fontColor = fontColor; c.strokeColor = strokeColor; c.background = background;
        c.breakLines = breakLines; c.hideIfOverlapped = hideIfOverlapped; c.scaleWithDPI = scaleWithDPI;
        c.alignment = alignment; c.orientation = orientation; c.placementPriority = placementPriority;
        return c;
    }
    public int getFontSize() { return Math.round(fontSize); }
    public void setFontSize(int s) { fontSize = s; }
    public void setFontSize(float s) { fontSize = s; }
    public String getFontName() { return fontName; }
    public void setFontName(String n) { fontName = n; }
    public Color getFontColor() { return fontColor; }
    public void setFontColor(Color c) { fontColor = c; }
    /** Same as setFontColor. */
    public void setColor(Color c) { fontColor = c; }
    public Color getStrokeColor() { return strokeColor; }
    public void setStrokeColor(Color c) { strokeColor = c; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float w) { strokeWidth = w; }
    public Color getBackgroundColor() { return background; }
    public void setBackgroundColor(Color c) { background = c; }
    public String getTextField() { return textField; }
    public void setTextField(String t) { textField = t; }
    public float getAnchorPointX() { return anchorX; }
    public void setAnchorPointX(float x) { anchorX = x; }
    public float getAnchorPointY() { return anchorY; }
    public void setAnchorPointY(float y) { anchorY = y; }
    public boolean getBreakLines() { return breakLines; }
    public void setBreakLines(boolean b) { breakLines = b; }
    public BreakLinesAlignment getBreakLinesAlignment() { return alignment; }
    public void setBreakLinesAlignment(BreakLinesAlignment a) { alignment = a; }
    public boolean isHideIfOverlapped() { return hideIfOverlapped; }
    public void setHideIfOverlapped(boolean h) { hideIfOverlapped = h; }
    public boolean isScaleWithDPI() { return scaleWithDPI; }
    public void setScaleWithDPI(boolean s) { scaleWithDPI = s; }
    public BillboardOrientation getOrientationMode() { return orientation; }
    public void setOrientationMode(BillboardOrientation o) { orientation = o; }
    public int getPlacementPriority() { return placementPriority; }
    public void setPlacementPriority(int p) { placementPriority = p; }
    public TextStyle buildStyle() { return new TextStyle(this); }
}
