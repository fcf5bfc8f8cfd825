package com.zalnero.map.bean

/**
 * 监测点数据模型类
 */
data class MonitorMarkerModel(
    val MonitorCode: String,
    val MonitorId: String,
    val MonitorX: Double,
    val MonitorY: Double,

    val MonitorType: Int,
    val MonitorIsOnline: Boolean
) {
    val id: String get() = MonitorId
    val code: String get() = MonitorCode
    val x: Double get() = MonitorX
    val y: Double get() = MonitorY
    val type: Int get() = MonitorType
    val isOnLine: Boolean get() = MonitorIsOnline
}
