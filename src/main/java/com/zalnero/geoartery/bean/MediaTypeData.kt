package com.zalnero.geoartery.bean

/** A media (photo) type of a project: id, name, count limits and whether it is selected. */
data class MediaTypeData(
    var typeId: Int,
    var typeName: String,
    var maxCount: Int,
    var minCount: Int,
    var isClick: Boolean
)
