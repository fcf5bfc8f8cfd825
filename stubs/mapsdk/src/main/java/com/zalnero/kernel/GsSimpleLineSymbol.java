// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsSimpleLineSymbol extends GsLineSymbol {
    private final GsLineCapStyle cap;
    private final GsLineJoinStyle join;
    public GsSimpleLineSymbol(String name, GsColor color, double width, GsLineCapStyle cap, GsLineJoinStyle join) {
        super(name, color, width); this.cap = cap; this.join = join;
    }
    public static GsSimpleLineSymbol DowncastTo(GsLineSymbol s) { return s instanceof GsSimpleLineSymbol ? (GsSimpleLineSymbol) s : null; }
    public GsLineCapStyle CapStyle() { return cap; }
    public GsLineJoinStyle JoinStyle() { return join; }
}
