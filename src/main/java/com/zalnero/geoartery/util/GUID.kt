package com.zalnero.geoartery.util

import java.util.UUID

/** New random ids for records created on the device. */
object GUID {
    @JvmStatic
    fun random(): String = UUID.randomUUID().toString()
}
