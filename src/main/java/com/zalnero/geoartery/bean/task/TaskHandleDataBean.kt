package com.zalnero.geoartery.bean.task

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/** A title group of the task handle list with its field rows; starts expanded. */
class TaskHandleDataBean(
    val titleName: String,
    nodes: List<BaseNode>,
    val footer: BaseNode?
) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode> = nodes.toMutableList()

    init {
        isExpanded = true
    }
}
