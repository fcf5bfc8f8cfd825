package com.zalnero.base.enums

/**
 * Location source: the AMap SDK or the system's LocationManager.
 */
enum class LocationType {
    AMAP,
    NATIVE
}
