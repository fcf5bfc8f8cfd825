package com.zalnero.geoartery.bean

/** The list form (columns of the task list) of a project, with its form version. */
data class TaskListData(var taskList: MutableList<TaskListBean>, var vision: String?)
