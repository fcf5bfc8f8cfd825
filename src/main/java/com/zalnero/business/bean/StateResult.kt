package com.zalnero.business.bean

/**
 * Equality compares all three fields, so differing LayerState makes results unequal.
 */
data class StateResult(
    val LayAliasName: String,
    val LayerName: String,
    val LayerState: Boolean
)
