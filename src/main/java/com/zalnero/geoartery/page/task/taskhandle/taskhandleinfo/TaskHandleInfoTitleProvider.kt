/*
 * Renders a group title row in a node tree list: it shows the bean's title name, picks the arrow
 * icon and the divider's visibility from the expansion state, and passes clicks to the owning node
 * adapter to expand or collapse that group.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskHandleDataBean

class TaskHandleInfoTitleProvider(override val itemViewType: Int, override val layoutId: Int) :
    BaseNodeProvider() {
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws if any other node type is bound to this view type.
        val bean = item as TaskHandleDataBean
        helper.setText(R.id.tvName, bean.titleName)
        // Expanded shows the up arrow and the vTaskHandleInfoTitle1 view; collapsed shows the
        // right arrow and removes that view from layout.
        if (bean.isExpanded) {
            helper.setImageResource(R.id.ivIndicator, R.drawable.icon_up_arrow)
            helper.setGone(R.id.vTaskHandleInfoTitle1, false)
        }else{
            helper.setImageResource(R.id.ivIndicator, R.drawable.icon_right_arrow)
            helper.setGone(R.id.vTaskHandleInfoTitle1, true)
        }

    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // When the provider has no adapter, the safe call makes the click do nothing.
        getAdapter()?.expandOrCollapse(position)
    }


}
