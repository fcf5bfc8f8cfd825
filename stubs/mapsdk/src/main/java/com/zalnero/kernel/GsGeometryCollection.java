// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.util.ArrayList;
import java.util.List;
import org.locationtech.jts.geom.*;

public class GsGeometryCollection extends GsGeometry {
    GsGeometryCollection(Geometry g) { super(g); }
    public GsGeometryCollection() { super(FACTORY.createGeometryCollection()); }

    public static boolean CanDowncast(GsGeometry g) {
        return g != null && (g.geom instanceof Polygon || g.geom instanceof GeometryCollection);
    }
    public static GsGeometryCollection DowncastTo(GsGeometry g) {
        if (!CanDowncast(g)) return null;
        return g instanceof GsGeometryCollection ? (GsGeometryCollection) g : new GsGeometryCollection(g.geom);
    }
    public long Count() { return geom.getNumGeometries(); }
    public GsGeometry Geometry(int i) { return wrap(geom.getGeometryN(i)); }
    public void Add(GsGeometry g) {
        List<Geometry> parts = parts();
        parts.add(g.geom);
        geom = FACTORY.buildGeometry(parts);
        if (!(geom instanceof GeometryCollection)) geom = FACTORY.createGeometryCollection(new Geometry[]{geom});
    }
    public void AddCollection(GsGeometryCollection c) {
        for (int i = 0; i < c.Count(); i++) Add(c.Geometry(i));
    }
    protected List<Geometry> parts() {
        List<Geometry> l = new ArrayList<>();
        for (int i = 0; i < geom.getNumGeometries(); i++) l.add(geom.getGeometryN(i));
        return l;
    }
}
