// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** Needs a capabilities document from the network: not parsed by the stand-in, so no layers. */
public class GsWMSUriParser {
    private final String uri;
    private final GsWMSLayerInformationVector layers = new GsWMSLayerInformationVector();
    public GsWMSUriParser(String uri) { this.uri = uri; }
    public boolean ParseCapability() { return false; }
    public GsWMSLayerInformationVector LayersVector() { return layers; }
    public String LayerName(String name) { return name; }
    public String FormatUri() { return uri; }
    public int TopLevel() { return 0; }
    public int BottomLevel() { return 20; }
    public GsPyramid Pyramid() { return GsPyramid.webMercator(21); }
}
