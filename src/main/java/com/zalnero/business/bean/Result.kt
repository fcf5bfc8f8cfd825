package com.zalnero.business.bean

/**
 * Records may be null, distinct from an empty list; ImageBytes stays mutable.
 */
data class Result(
    val LayAliasName: String,
    val LayerName: String,
    val Msg: String,
    val Records: List<Record>?,
    val Success: Boolean,
    var ImageBytes: String?,
)
