package com.zalnero.base.bean

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * The assist-layer configuration read from the asset AssistConfig.json: `{"config":[…]}`.
 */
data class AssistConfigBean(val config: MutableList<AssistConfig>) {

    /** One assist layer: its FCS fields, media types and photo distance. */
    data class AssistConfig(
        val assistName: String = "",
        val layerName: String = "",
        val fcsVersion: Int = 0,
        val photoDistance: Long = 0L,
        val assistFields: MutableList<AssistFields> = mutableListOf(),
        val mediaType: MutableList<MediaTypeBean> = mutableListOf()
    )
}

/**
 * One field of an assist layer; also a node of the handy-pat info tree.
 */
class AssistFields(
    val fieldName: String = "",
    val aliasName: String = "",
    val fieldType: String = "",
    val length: Int = 0,
    val mustFill: Boolean = false,
    val editable: Boolean = true,
    val isGone: Boolean = false,
    val hintText: String? = null,
    val dicName: String? = null,
    val titleType: String? = null
) : BaseNode() {
    override val childNode: MutableList<BaseNode>? get() = null
}
