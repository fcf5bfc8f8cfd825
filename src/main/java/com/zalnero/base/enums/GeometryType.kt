package com.zalnero.base.enums

/**
 * Geometry kinds of the layer config; [caseName] is the name the config uses.
 */
enum class GeometryType(val caseName: String) {
    POINT("Point"),
    LINE("Line"),
    POLYGON("Polygon"),
    MULTIPOINT("MultiPoint"),
    MULTILINE("MultiLine"),
    MULTIPOLYGON("MultiPolygon");

    companion object {
        /** The type whose case name matches [name], ignoring case; POLYGON when none does. */
        fun getGeometryType(name: String?): GeometryType =
            values().firstOrNull { it.caseName.equals(name, true) } ?: POLYGON
    }
}
