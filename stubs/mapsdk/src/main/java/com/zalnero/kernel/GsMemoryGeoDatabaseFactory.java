// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsMemoryGeoDatabaseFactory extends GsGeoDatabaseFactory {
    @Override public GsGeoDatabase Open(GsConnectProperty p) { return new GsGeoDatabase(null, GsDataSourceType.eMemory); }
}
