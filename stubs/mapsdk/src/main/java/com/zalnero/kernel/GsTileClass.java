// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsTileClass {
    private final String name;
    private final GsSpatialReference sr;
    private final GsPyramid pyramid;
    private final GsTileColumnInfo info;
    GsTileClass(String name, GsSpatialReference sr, GsPyramid pyramid, GsTileColumnInfo info) {
        this.name = name; this.sr = sr; this.pyramid = pyramid; this.info = info;
    }
    public String Name() { return name; }
    public GsSpatialReference SpatialReference() { return sr; }
    public GsPyramid Pyramid() { return pyramid; }
    public GsTileColumnInfo TileColumnInfo() { return info; }
}
