/*
 * Receives the range picked in the time dialog and writes it into the row's item as "start,end"
 * and into its text view.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog

import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.bean.TaskSearchBean
import com.zalnero.geoartery.databinding.ItemTaskReceivedFilterDialogBinding
import com.zalnero.geoartery.page.task.taskdialog.taskreceivedfiltertimedialog.TaskReceivedFilterTimeDialog

class TaskTimeFilterListener(
    private val item: TaskSearchBean,
    private val holder: VBViewHolder<ItemTaskReceivedFilterDialogBinding>
) : TaskReceivedFilterTimeDialog.TaskFilterListener {
    override fun callBack(startTime: String, endTime: String) {
        // If either end is missing, the whole range is cleared.
        if (startTime.isEmpty() || endTime.isEmpty()
        ) {
            //时间置空
            item.value = ""
            holder.vb.tvContent.text = ""
        } else {
            item.value = "$startTime,$endTime"
            // Only the part before the first space is displayed, so "D1 10:00" shows as D1.
            var startTimeShow = startTime.split(" ")[0]
            var endTimeShow = endTime.split(" ")[0]

            // Ends with equal displayed parts show one value; otherwise "start ~ end".
            if (startTimeShow == endTimeShow) {
                holder.vb.tvContent.text = startTimeShow
            } else {
                holder.vb.tvContent.text = "$startTimeShow ~ $endTimeShow"
            }
        }
    }
}
