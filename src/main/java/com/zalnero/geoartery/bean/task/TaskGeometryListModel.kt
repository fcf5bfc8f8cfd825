package com.zalnero.geoartery.bean.task

import com.zalnero.android.core.geometry.Geometry

/**
 * A task drawn on the task list map. Destructured by position (TaskListGeometryMgrV2), so keep
 * the order. listMode: 1 to-receive list, 2 my tasks.
 */
data class TaskGeometryListModel(
    val geometry: Geometry,
    val taskId: String,
    val projectId: String,
    val layerName: String,
    val tagName: String = "",
    val listMode: Int = 1,
    val isRelation: String = "",
    val editType: String = "",
    val associationId: String = "",
    val showAssociationLabel: String = ""
)
