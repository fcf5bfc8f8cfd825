package com.zalnero.map.bean

/**
 * Esri JSON spatial reference: the EPSG code.
 */
data class SpatialReference(val wkid: Int)
