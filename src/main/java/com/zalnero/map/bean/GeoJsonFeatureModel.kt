package com.zalnero.map.bean

/**
 * A GeoJSON Feature: its geometry and properties.
 */
data class GeoJsonFeatureModel(
    val type: String?,
    val geometry: GeoJsonGeometryModel?,
    val properties: Map<String, Any?>?
)
