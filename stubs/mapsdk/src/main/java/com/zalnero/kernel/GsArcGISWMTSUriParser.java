// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** Needs a capabilities document from the network: not parsed by the stand-in. */
public class GsArcGISWMTSUriParser extends GsTMSUriParser {
    public GsArcGISWMTSUriParser(String uri) { super(uri); }
    @Override public boolean ParseCapability() { return false; }
}
