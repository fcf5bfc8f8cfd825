/*
 * Shows each TaskOperateBean's operation name in the shared dictionary row layout.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskoperate

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskOperateBean

/** Rows of TaskOperateDialog: one operation name each. */
class TaskOperateAdapter<T> : BaseQuickAdapter<TaskOperateBean<T>, BaseViewHolder>(R.layout.item_dialog_dictionaries) {
    /**
     * Only operateName is read, so the same adapter serves any payload type T of the bean.
     */
    override fun convert(holder: BaseViewHolder, item: TaskOperateBean<T>) {
        holder.setText(R.id.tv, item.operateName)
    }
}
