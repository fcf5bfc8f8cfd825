// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** A tile class read from a URL template, with an optional local cache. */
public class GsTMSTileClass extends GsTileClass {
    private String urlTemplate;
    private Object cache;
    GsTMSTileClass(String name, GsSpatialReference sr, GsPyramid p, GsTileColumnInfo i) { super(name, sr, p, i); }
    public static GsTMSTileClass DowncastTo(GsTileClass t) { return t instanceof GsTMSTileClass ? (GsTMSTileClass) t : null; }
    public void UrlTemplate(String u) { urlTemplate = u; }
    public String UrlTemplate() { return urlTemplate; }
    public void Cache(Object c) { cache = c; }
    public Object Cache() { return cache; }
}
