package com.zalnero.business.bean

/**
 * Equality compares all three fields, so differing LayerState makes results unequal.
 */
data class StateResult(
    val LayAliasName: String,
    val LayerName: String,
    val LayerState: Boolean
) {
    // Lower-case names for Kotlin callers; JvmName keeps them apart from the JSON getters.
    val layAliasName: String
        @JvmName("layAliasName") get() = LayAliasName
    val layerName: String
        @JvmName("layerName") get() = LayerName
    val layerState: Boolean
        @JvmName("layerState") get() = LayerState
}
