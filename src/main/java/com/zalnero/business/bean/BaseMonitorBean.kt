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
)
