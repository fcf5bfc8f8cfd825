package com.zalnero.base.bean

/**
 * A media type tab (type id, name, count of media taken); [click] marks the selected tab.
 */
class MediaTypeBean(val typeId: Int, val typeName: String, val count: Int, var click: Boolean = false) {
    val isClick: Boolean get() = click
}
