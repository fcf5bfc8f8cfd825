/*
 * Holds one camera's record: its codes, address, name, type, two pairs of coordinates, and its
 * online status with the times it was last updated.
 */
package com.zalnero.geoartery.bean.monitor

/**
 * Msg is typed Any?, so it accepts any value or null.
 */
data class MonitorResult(
    val CameraCode: String,
    val CameraIP: String,
    val CameraId: String,
    val CameraLat: Double,
    val CameraLon: Double,
    val CameraName: String,
    val CameraType: Int,
    val CameraX: Double,
    val CameraXzqdm: String,
    val CameraXzqmc: String,
    val CameraY: Double,
    val IsOnline: Boolean,
    val LastOnlineDateTime: String,
    val Msg: Any?,
    val StatusLastUpdateTime: String
)
