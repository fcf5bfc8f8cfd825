// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsSimpleFillSymbol extends GsFillSymbol {
    public GsSimpleFillSymbol(String name, GsColor fill, GsLineSymbol outline) { super(name, fill, outline); }
    public static boolean CanDowncast(GsFillSymbol s) { return s instanceof GsSimpleFillSymbol; }
    public static GsSimpleFillSymbol DowncastTo(GsFillSymbol s) { return s instanceof GsSimpleFillSymbol ? (GsSimpleFillSymbol) s : null; }
    public GsColor FillColor() { return color; }
}
