package com.zalnero.geoartery.page.task.taskdialog.taskrelationdialog

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.Relation
import com.zalnero.geoartery.bean.task.TaskRelationResultItem

/** Two-level list of related tasks: a task (type 0) over its related tasks (type 1). */
class TaskRelationDataAdapter : BaseNodeAdapter() {

    init {
        addFullSpanNodeProvider(TaskRelationOneProvider(0, R.layout.item_dialog_task_relation_one))
        addNodeProvider(TaskRelationTwoProvider(1, R.layout.item_dialog_task_relation_two))
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = when (data[position]) {
        is TaskRelationResultItem -> 0
        is Relation -> 1
        else -> -1
    }

    /** The tasks as top-level nodes, for setList. */
    fun getRelationData(dataList: List<TaskRelationResultItem>): MutableList<BaseNode> = dataList.toMutableList()
}
