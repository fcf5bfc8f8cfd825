package com.zalnero.business.bean

/**
 * A local FCS vector file to add to the map. Editable files are business data and get the task
 * symbolization.
 */
data class LocalFcsBean(
    val filePath: String,
    val layerName: String,
    val canEdit: Boolean = false,
    val password: String? = null
) {
    val fcsPath: String get() = filePath
    val fcsPassword: String? get() = password
    val isBusinessFcs: Boolean get() = canEdit
}
