package com.zalnero.geoartery.helper

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Geometry measures on longitude/latitude (WGS84 / CGCS2000 degrees). */
object GeometryHelper {
    private const val EARTH_RADIUS = 6378137.0

    /** Great-circle (haversine) distance in metres between two lon/lat points. */
    @JvmStatic
    fun calculateLineDistance(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {
        val rLat1 = Math.toRadians(lat1)
        val rLat2 = Math.toRadians(lat2)
        val dLat = rLat2 - rLat1
        val dLon = Math.toRadians(lon2 - lon1)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(rLat1) * cos(rLat2) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * EARTH_RADIUS * asin(sqrt(h))
    }
}
