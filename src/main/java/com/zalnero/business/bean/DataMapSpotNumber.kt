package com.zalnero.business.bean

/**
 * Spots with one value of the statistics field: its colour, shown value, count (tagCode) and the
 * renderer's tag index.
 */
data class DataMapSpotNumber(
    val fillColor: String,
    val tag: String,
    val tagCode: Int,
    val index: Int
)
