package com.zalnero.base.bean

/**
 * The map's base projection (EPSG code) and pyramid extent.
 */
data class PyramidModel(val epsg: Int, val minX: Double, val minY: Double, val maxX: Double, val maxY: Double)
