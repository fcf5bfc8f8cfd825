package com.zalnero.geoartery.page.task.taskdialog.taskattrscutdialog

/** Hears the confirmed choice of TaskAttrsCutDialog: the picked row and whether all are kept. */
interface OnTaskAttrsCutDialogListener {
    fun onSureListener(select: Int, isSelectAll: Boolean)
}
