package com.zalnero.geoartery.event

/** Messages received over the web socket. */
class WebSocketEvent {
    class Message(val message: String)
}
