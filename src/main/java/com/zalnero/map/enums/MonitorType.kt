package com.zalnero.map.enums

/**
 * Camera kinds as the server codes them: 1 dome (球机), 2 bullet (枪机).
 */
enum class MonitorType(val type: Int) {
    MONITOR_QIU(1),
    MONITOR_QIANG(2)
}
