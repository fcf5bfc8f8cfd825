/*
 * Holds the connection settings for one map service layer.
 */
package com.zalnero.business.bean

import com.zalnero.map.enums.MapServerType

/**
 * Only cachePath and params can be reassigned after construction, and both may be null.
 */
class MapServerBean(
    val serverUrl: String,
    val layerName: String,
    val mapServerType: MapServerType,
    val visible: Boolean,
    var cachePath: String?,
    var params: HashMap<String, String>?,
)
