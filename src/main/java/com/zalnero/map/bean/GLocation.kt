package com.zalnero.map.bean

/**
 * A WGS84 position and its accuracy radius in metres.
 */
data class GLocation(val latitude: Double, val longitude: Double, val accuracy: Float) {
    constructor(latitude: Double, longitude: Double, accuracy: Double) : this(latitude, longitude, accuracy.toFloat())
}
