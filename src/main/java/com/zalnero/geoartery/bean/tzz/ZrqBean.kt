package com.zalnero.geoartery.bean.tzz

import com.baozi.treerecyclerview.annotation.TreeDataType
import com.zalnero.geoartery.view.ZrqItemParent

/** A responsibility area (code, name, organisation id) with its sub-areas. */
@TreeDataType(iClass = ZrqItemParent::class)
class ZrqBean(
    val orgId: String?,
    val zrqdm: String?,
    val zrqmc: String?,
    val childList: MutableList<ZrqBean>?
)
