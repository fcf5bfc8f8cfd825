package com.zalnero.geoartery.bean

/** One column of the task list: alias shown, field read and how it is shown (taskListType). */
data class TaskListBean(
    var aliasName: String?,
    var fieldName: String?,
    var taskListType: String?
)
