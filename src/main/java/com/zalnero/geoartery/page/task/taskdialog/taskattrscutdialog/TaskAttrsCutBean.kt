package com.zalnero.geoartery.page.task.taskdialog.taskattrscutdialog

/**
 * @Description:     TaskAttrsCutBean
 */
data class TaskAttrsCutBean(
    val name: String,
    var isSelect: Boolean,
)
