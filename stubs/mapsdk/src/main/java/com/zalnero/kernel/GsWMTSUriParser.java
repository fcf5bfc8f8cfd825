// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** Needs a capabilities document from the network: not parsed by the stand-in. */
public class GsWMTSUriParser extends GsTMSUriParser {
    public GsWMTSUriParser(String uri) { super(uri); }
    @Override public boolean ParseCapability() { return false; }
}
