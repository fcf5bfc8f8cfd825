package com.zalnero.base.bean

import java.io.Serializable

/**
 * Whether features of one renderer value ([type]) of a layer are shown.
 */
data class ElementShowModel(val type: String, var show: Boolean, val layerName: String) : Serializable

/**
 * The show switches of one layer, by its renderer field.
 */
data class VectorElementShowModel(
    val layerName: String,
    val field: String?,
    val elementShowModels: MutableList<ElementShowModel>
) : Serializable
