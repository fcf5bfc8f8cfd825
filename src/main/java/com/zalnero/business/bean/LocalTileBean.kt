package com.zalnero.business.bean

/**
 * A local tile package for the base map; without layerName the file name is used.
 */
data class LocalTileBean(val filePath: String, val layerName: String? = null) {
    val tilePath: String get() = filePath
}
