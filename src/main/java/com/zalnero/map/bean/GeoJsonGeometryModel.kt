package com.zalnero.map.bean

/**
 * @description: geometry 类型
 */
data class GeoJsonGeometryModel(
    val coordinates: Any,
    val type: String
)
