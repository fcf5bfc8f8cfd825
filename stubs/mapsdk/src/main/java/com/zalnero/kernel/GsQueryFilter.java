// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** A SQL where clause on the attribute table. */
public class GsQueryFilter {
    private final String where;
    public GsQueryFilter(String where) { this.where = where; }
    public String WhereClause() { return where; }
    /** True when the feature passes the non-SQL part of the filter. */
    boolean accept(GsGeometry g) { return true; }
}
