/*
 * Fills one item_dialog_task_center row per TaskCenterBean; the adapter only displays the beans
 * and sets no click handling of its own, so picks are wired by whoever hosts it.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskcenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskCenterBean

/** Project rows of the task centre: name and the not-received, received and reported counts. */
class TaskCenterAdapter : BaseQuickAdapter<TaskCenterBean, BaseViewHolder>(R.layout.item_dialog_task_center) {
    override fun convert(holder: BaseViewHolder, item: TaskCenterBean) {
        // Each setText returns the holder, so the name and the three counts are set in one chain,
        // all rewritten on every bind of a recycled row.
        holder.setText(R.id.tvDialogItemTaskCenterName, item.layerName)
            .setText(R.id.tvDialogItemTaskCenterNeedReceived, item.noReceivedNumber)
            .setText(R.id.tvDialogItemTaskCenterHadReceived, item.receivedNumber)
            .setText(R.id.tvDialogItemTaskCenterCompleted, item.reportedNumber)
    }
}
