package com.zalnero.business.bean

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.map.bean.ServerJsonGeometryModel

/**
 * Geometry holds the server model; lowercase geometry and rgb are separate mutable fields.
 */
data class Record(
    val B: Int,
    val G: Int,
    @get:JvmName("getServerGeometry") val Geometry: ServerJsonGeometryModel?,
    val MJ: Double,
    val MJPercent: Double,
    val R: Int,
    val RecordDetails: List<RecordDetail>,
    var geometry: Geometry?,
    var rgb: Int
) {
    // Lower-case names for Kotlin callers; JvmName keeps them apart from the JSON getters.
    val r: Int
        @JvmName("r") get() = R
    val g: Int
        @JvmName("g") get() = G
    val b: Int
        @JvmName("b") get() = B
    val mj: Double
        @JvmName("mj") get() = MJ

    /** The map geometry converted from the server geometry. */
    val geometry_2: Geometry?
        get() = geometry
}
