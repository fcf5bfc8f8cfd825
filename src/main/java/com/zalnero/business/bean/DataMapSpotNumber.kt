package com.zalnero.business.bean

/**
 * Number of spots with one value of the statistics field; index is the renderer tag.
 */
data class DataMapSpotNumber(
    val color: String,
    val tag: String,
    val number: Int,
    val index: Int
)
