/*
 * Shows each TaskReceiveFixedFilterBean as a text chip in the shared dictionary row; the adapter
 * only reflects isChecked and never changes it.
 */
package com.zalnero.geoartery.page.task.taskreceived

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskReceiveFixedFilterBean

/** Fixed filter chips of the task list; a checked chip is shown selected. */
class TaskReceiveFixedFilterAdapter :
    BaseQuickAdapter<TaskReceiveFixedFilterBean, BaseViewHolder>(R.layout.item_dialog_dictionaries) {
    override fun convert(holder: BaseViewHolder, item: TaskReceiveFixedFilterBean) {
        holder.getView<TextView>(R.id.tv).apply {
            text = item.filterName
            // Assigned true or false on every bind, so a recycled chip never keeps the selection
            // of the row it showed before.
            isSelected = item.isChecked
        }
    }
}
