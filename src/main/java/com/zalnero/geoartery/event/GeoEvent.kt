package com.zalnero.geoartery.event

// Event事件携带Code更容易标识，Data可选
class GeoEvent(
    val code: Int,
    val data: Any? = null
)
