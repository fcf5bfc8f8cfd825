// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public abstract class GsGeoDatabaseFactory {
    protected GsConfig config = new GsConfig();
    public void Config(GsConfig c) { config = c; }
    public abstract GsGeoDatabase Open(GsConnectProperty p);
}
