// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsGeometryColumnInfo {
    private GsGeometryType type = GsGeometryType.eGeometryTypeUnknown;
    public GsGeometryType getGeometryType() { return type; }
    public void setGeometryType(GsGeometryType t) { type = t; }
}
