package com.zalnero.geoartery.bean.task

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/** A task with related tasks (relationList), shown as an expandable row. */
class TaskRelationResultItem(val rwbh: String?, val relationList: List<Relation>?) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode>? get() = relationList?.toMutableList()

    init {
        isExpanded = false
    }
}
