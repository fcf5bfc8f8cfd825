package com.zalnero.geoartery.bean.track

/** One track point: time and position. */
data class TrackPosition(val time: String, val lon: Double, val lat: Double)
