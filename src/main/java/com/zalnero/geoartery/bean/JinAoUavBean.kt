package com.zalnero.geoartery.bean

/** Task file handed to the drone app: who flies, the task geometry as WKT and its id. */
data class JinAoUavBean(
    val userName: String?,
    val geometry: String?,
    val geoId: String?
)
