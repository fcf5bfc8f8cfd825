/*
 * Binds the second-level rows of the relation list, where each row is a Relation. The provider
 * writes the task number, project name and relation number into three text views, each with a
 * fixed label prefix. It does not override onClick, so it adds no click handling of its own.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskrelationdialog

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.Relation

class TaskRelationTwoProvider(itemViewType: Int, layoutId: Int): BaseNodeProvider() {
    override val itemViewType: Int = itemViewType
    override val layoutId: Int = layoutId

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as Relation
        helper.setText(R.id.tvItemDialogTaskRelationTwoNumber, "任务编号：${entity.rwbh}")
        helper.setText(R.id.tvItemDialogTaskRelationTwoProject, "所属项目：${entity.projName}")
        helper.setText(R.id.tvItemDialogTaskRelationTwoRelationNumber, "关联编号：${entity.relationNo}")
    }
}
