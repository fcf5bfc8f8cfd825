package com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog

import com.zalnero.geoartery.bean.TaskSearchBean

/** Hears the confirmed search conditions of TaskReceiveFilterDialogX. */
interface OnTaskReceiveFilterDialogXListener {
    fun onSureListener(listData: MutableList<TaskSearchBean>)
}
