package com.zalnero.geoartery.bean.version

/** Versions of the shared configuration. */
data class UniversalVersionBean(val appVersion: String, val configVersion: String)
