// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.io.File;

public class GsSqliteGeoDatabaseFactory extends GsGeoDatabaseFactory {
    @Override public GsGeoDatabase Open(GsConnectProperty p) {
        File dir = new File(p.getServer());
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        return new GsGeoDatabase(dir, GsDataSourceType.eSqliteFile);
    }
}
