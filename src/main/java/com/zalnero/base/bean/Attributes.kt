package com.zalnero.base.bean

/**
 * A layer field offered as a map label: its alias (C) and field (E) names, and whether it is on.
 */
data class Attributes(
    var isSelected: Boolean = false,
    val attributesCName: String = "",
    val attributesEName: String = ""
) {
    /** The name shown in the list. */
    val attributesName: String get() = attributesCName
}

/**
 * The label fields of one layer.
 */
data class AttributesIndicateBean(
    val tableName: String,
    val layerName: String,
    val attributes: MutableList<Attributes>
)
