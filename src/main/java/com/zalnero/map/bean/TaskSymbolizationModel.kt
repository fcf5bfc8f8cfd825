package com.zalnero.map.bean

import com.zalnero.base.bean.Attributes
import com.zalnero.base.bean.Renderer

/**
 * 符号化属性模型
 */
data class TaskSymbolizationModel(
    val layerName: String,
    val GeometryType:String,
    var Renderer: Renderer,
    var attributes: MutableList<Attributes>
) {
    // Lower-case names for Kotlin callers; JvmName keeps them apart from the JSON getters.
    val geometryType: String
        @JvmName("geometryType") get() = GeometryType
    var renderer: Renderer
        @JvmName("renderer") get() = Renderer
        @JvmName("renderer") set(value) {
            Renderer = value
        }
}
