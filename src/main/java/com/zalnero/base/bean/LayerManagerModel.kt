package com.zalnero.base.bean

/**
 * A group of map layers in the layer manager, in drawing order.
 */
class LayerManagerModel(val groupName: String, layerModels: List<LayerModel>?) {

    val layerModels: MutableList<LayerModel> = layerModels?.toMutableList() ?: mutableListOf()

    /** One layer: [modelName] is its source name, [name] the map layer name. */
    data class LayerModel(
        val modelName: String,
        val name: String,
        val groupName: String,
        var visible: Boolean = true,
        var canUpdateStyle: Boolean = false,
        var canUpdateVisible: Boolean = false
    )
}
