package com.zalnero.map.bean

/**
 * A map menu or tool box entry; caseTag identifies the action and is the item view's tag.
 */
data class MapMenuModel(
    val caseTag: String,
    var drawableId: Int,
    val name: String,
    val explanation: String?,
    val isShow: Boolean
) {
    constructor(caseTag: String, drawableId: Int, name: String, isShow: Boolean) :
        this(caseTag, drawableId, name, null, isShow)
}
