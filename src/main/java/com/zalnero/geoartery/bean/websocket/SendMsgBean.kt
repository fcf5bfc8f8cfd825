package com.zalnero.geoartery.bean.websocket

/** A message sent over the web socket: event name and type, its content and the user token. */
data class SendMsgBean(
    val eventName: String,
    val eventType: String,
    val content: Any,
    val token: String?
)
