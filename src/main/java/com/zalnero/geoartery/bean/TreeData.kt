package com.zalnero.geoartery.bean

import com.baozi.treerecyclerview.annotation.TreeDataType
import com.zalnero.geoartery.dictionaries.treedictionaries.TreeItemParent

/** A node of a tree dictionary: depth (series), id, alias and its child nodes. */
@TreeDataType(iClass = TreeItemParent::class)
data class TreeData(
    val series: Int,
    val id: String,
    val alias: String,
    val childData: MutableList<TreeData>?
)
