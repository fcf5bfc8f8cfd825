// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsWMSLayerInformation {
    private String name, crs;
    private GsBox extent;
    public GsWMSLayerInformation(String name, String crs, GsBox extent) { this.name = name; this.crs = crs; this.extent = extent; }
    public String getName() { return name; }
    public void setName(String n) { name = n; }
    public String getCrs() { return crs; }
    public GsBox getExtent() { return extent; }
}
