package com.zalnero.business.bean

/**
 *@Title: 基础 视频监控Bean
 */
data class BaseMonitorBean(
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
    val LastOnlineDateTime: String?,
    val Msg: Any?,
    val StatusLastUpdateTime: String?
) {
    // Lower-case names for Kotlin callers; JvmName keeps them apart from the JSON getters.
    val cameraId: String
        @JvmName("cameraId") get() = CameraId
    val cameraCode: String
        @JvmName("cameraCode") get() = CameraCode
    val cameraLon: Double
        @JvmName("cameraLon") get() = CameraLon
    val cameraLat: Double
        @JvmName("cameraLat") get() = CameraLat
    val isOnline: Boolean get() = IsOnline
}
