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
) {
    // Lower-case names for Kotlin callers; JvmName keeps them apart from the JSON getters.
    val layAliasName: String
        @JvmName("layAliasName") get() = LayAliasName
    val layerName: String
        @JvmName("layerName") get() = LayerName
    val records: List<Record>?
        @JvmName("records") get() = Records
    val imageBytes: String?
        @JvmName("imageBytes") get() = ImageBytes
}
