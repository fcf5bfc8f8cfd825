// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** Web services are not fetched by the stand-in: the database has no feature classes. */
public class GsWebGeoDatabaseFactory extends GsGeoDatabaseFactory {
    @Override public GsGeoDatabase Open(GsConnectProperty p) { return new GsGeoDatabase(null, GsDataSourceType.eWeb); }
}
