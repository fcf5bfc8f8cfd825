package com.zalnero.geoartery.bean

/** A node of a tree dictionary: depth (series), id, alias and its child nodes. */
data class TreeData(
    val series: Int,
    val id: String,
    val alias: String,
    val childData: MutableList<TreeData>?
)
