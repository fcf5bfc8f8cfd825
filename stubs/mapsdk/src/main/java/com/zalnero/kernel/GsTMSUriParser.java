// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.util.Map;

/**
 * A tile service URL. The stand-in reads no capabilities over the network: ParseCapability
 * accepts only a URL template with {x}, {y} and {z} (Web Mercator, levels 0..20).
 */
public class GsTMSUriParser {
    protected final String uri;
    private final GsUserParameter params = new GsUserParameter();
    public GsTMSUriParser(String uri) { this.uri = uri; }
    public GsUserParameter UserParameter() { return params; }
    public boolean ParseCapability() {
        return uri != null && uri.contains("{x}") && uri.contains("{y}") && uri.contains("{z}");
    }
    public String FormatUri() {
        StringBuilder b = new StringBuilder(uri);
        for (Map.Entry<String, String> e : params.pairs.entrySet()) {
            b.append(b.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(e.getValue());
        }
        return b.toString();
    }
    public int TopLevel() { return 0; }
    public int BottomLevel() { return 20; }
    public GsBox LayerExtent() { return new GsBox(-20037508.342789244, -20037508.342789244, 20037508.342789244, 20037508.342789244); }
    public String LayerName() {
        String s = uri.replaceAll("[?#].*$", "");
        int i = s.indexOf("{");
        return i > 0 ? s.substring(0, i) : s;
    }
    public GsSpatialReference SpatialReference() { return new GsSpatialReference(3857); }
    public GsPyramid Pyramid() { return GsPyramid.webMercator(BottomLevel() + 1); }
}
