// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** Needs the service description from the network: not parsed by the stand-in. */
public class GsArcGISRestServerUriParser extends GsTMSUriParser {
    public GsArcGISRestServerUriParser(String uri) { super(uri); }
    @Override public boolean ParseCapability() { return false; }
}
