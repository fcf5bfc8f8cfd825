// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** A where clause plus a geometry relation: "contains", "within", otherwise intersects. */
public class GsSpatialQueryFilter extends GsQueryFilter {
    private final GsGeometry geometry;
    private final String relation;
    public GsSpatialQueryFilter(GsGeometry geometry, String where, String relation) {
        super(where);
        this.geometry = geometry; this.relation = relation == null ? "" : relation.toLowerCase(java.util.Locale.ROOT);
    }
    @Override boolean accept(GsGeometry g) {
        if (g == null) return false;
        if (relation.contains("contain")) return geometry.jts().covers(g.jts());
        if (relation.contains("within")) return g.jts().covers(geometry.jts());
        return geometry.jts().intersects(g.jts());
    }
}
