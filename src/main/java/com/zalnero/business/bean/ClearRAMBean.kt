package com.zalnero.business.bean

/**
 * One storage category of the cleaning page; scale is its share of the total size (0..1).
 */
data class ClearRAMBean(
    var path: String?,
    val name: String,
    val explain: String,
    val color: Int,
    var size: Long,
    var scale: Float?,
    var isSelect: Boolean
)
