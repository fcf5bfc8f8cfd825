package com.zalnero.geoartery.page.task.taskdialog.taskoperate

import com.zalnero.geoartery.bean.task.TaskOperateBean

/**
 * Hears the operation picked in TaskOperateDialog. Override either method: by default a pick is
 * passed on to onDoActionClick (without a list position, -1).
 */
interface OnTaskOperateDialogListener<T> {
    fun onItemClickListener(data: TaskOperateBean<T>) {
        onDoActionClick(data, -1)
    }

    fun onDoActionClick(operateBean: TaskOperateBean<T>?, arrayPosition: Int) {}
}
