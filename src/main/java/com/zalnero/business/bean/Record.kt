package com.zalnero.business.bean

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.map.bean.ServerJsonGeometryModel

/**
 * Geometry holds the server model; lowercase geometry and rgb are separate mutable fields.
 */
data class Record(
    val B: Int,
    val G: Int,
    val Geometry: ServerJsonGeometryModel?,
    val MJ: Double,
    val MJPercent: Double,
    val R: Int,
    val RecordDetails: List<RecordDetail>,
    var geometry: Geometry?,
    var rgb: Int
)
