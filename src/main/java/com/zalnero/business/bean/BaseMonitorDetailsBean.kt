package com.zalnero.business.bean

/**
 * What the camera details page shows; appVideoUrl is DES encrypted, type 1 ball, 2 gun.
 */
data class BaseMonitorDetailsBean(
    val appVideoUrl: String,
    val canControl: Int,
    val code: String?,
    val firm: String?,
    val isOnline: Boolean,
    val loginName: String?,
    val model: String?,
    val name: String?,
    val type: Int
)
