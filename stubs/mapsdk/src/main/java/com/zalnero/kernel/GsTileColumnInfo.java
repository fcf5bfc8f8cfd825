// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsTileColumnInfo {
    private GsFeatureType featureType = GsFeatureType.eImageTileFeature;
    private int bottom, top;
    private GsBox domain;
    public void setFeatureType(GsFeatureType t) { featureType = t; }
    public void setValidBottomLevel(int l) { bottom = l; }
    public void setValidTopLevel(int l) { top = l; }
    public void setXYDomain(GsBox b) { domain = b; }
    public GsFeatureType getFeatureType() { return featureType; }
    public int getValidBottomLevel() { return bottom; }
    public int getValidTopLevel() { return top; }
    public GsBox getXYDomain() { return domain; }
}
