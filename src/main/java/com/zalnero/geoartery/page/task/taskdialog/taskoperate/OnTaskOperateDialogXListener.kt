package com.zalnero.geoartery.page.task.taskdialog.taskoperate

import com.zalnero.geoartery.bean.task.TaskOperateXBean

/** Hears the task picked in TaskOperateDialogX. */
interface OnTaskOperateDialogXListener {
    fun onItemClickListener(data: TaskOperateXBean)
}
