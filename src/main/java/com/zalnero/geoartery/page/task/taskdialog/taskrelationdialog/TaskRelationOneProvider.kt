/*
 * Binds the first-level rows of the relation list, where each row is a TaskRelationResultItem. The
 * row shows the labelled task number and an arrow that follows the node's isExpanded flag.
 * Clicking a row asks the owning node adapter to expand or collapse the node at that position. The
 * arrow is then redrawn from isExpanded when the row is bound again.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskrelationdialog

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskRelationResultItem

class TaskRelationOneProvider(itemViewType: Int, layoutId: Int): BaseNodeProvider() {
    override val itemViewType: Int = itemViewType
    override val layoutId: Int = layoutId

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast holds only while this provider is registered for the view type used by
        // TaskRelationResultItem nodes.
        val entity = item as TaskRelationResultItem
        helper.setText(R.id.tvItemDialogTaskRelationOneNumber, "任务编号 ${entity.rwbh}")
        if (entity.isExpanded) {
            helper.setImageResource(R.id.ivItemDialogTaskRelationOne, R.drawable.icon_up_arrow)
        } else {
            helper.setImageResource(R.id.ivItemDialogTaskRelationOne, R.drawable.icon_right_arrow)
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        getAdapter()?.expandOrCollapse(position)
    }
}
