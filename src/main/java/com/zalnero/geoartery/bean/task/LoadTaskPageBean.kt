package com.zalnero.geoartery.bean.task

/** How the task page was opened: layer, project, tab mode, task tag, and whether a task operation was chosen. */
data class LoadTaskPageBean(
    var layerName: String,
    var projectId: String,
    var tabMode: Int,
    var taskTag: String,
    var clickTaskOperate: Boolean
)
