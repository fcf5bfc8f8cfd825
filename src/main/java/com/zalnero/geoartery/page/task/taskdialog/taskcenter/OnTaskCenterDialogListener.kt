package com.zalnero.geoartery.page.task.taskdialog.taskcenter

import com.zalnero.geoartery.bean.task.TaskCenterBean

/** Hears picks in the task centre: a project row, or one of its state counts (type is the TAG). */
interface OnTaskCenterDialogListener {
    fun onItemClickListener(data: TaskCenterBean)

    fun onItemChildClickListener(data: TaskCenterBean, type: String)
}
