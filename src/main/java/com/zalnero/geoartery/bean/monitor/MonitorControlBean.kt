package com.zalnero.geoartery.bean.monitor

/** Web socket message that carries a camera command. */
data class MonitorControlBean(
    val content: MonitorEventContent,
    val eventName: String,
    val eventType: String,
    val token: String?
)
