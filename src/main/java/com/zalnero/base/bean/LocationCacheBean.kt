package com.zalnero.base.bean

/**
 * A location kept by the location filter (LocationCorrection): degrees and a time stamp in seconds.
 */
class LocationCacheBean {
    @JvmField var tag: String? = null
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0
    @JvmField var timestamp: Long = 0L
}
