package com.zalnero.geoartery.bean.task

import com.zalnero.android.core.geometry.Geometry

/**
 * The task open in the task handle page: its id, the attribute that id is matched on (taskFrom),
 * geometry, layer, and whether the association and overlap pages are shown.
 */
data class TaskHandleBean(
    val geoId: String,
    val taskFrom: String,
    val geometry: Geometry,
    val layerName: String,
    val isShowAssociationPage: Boolean = false,
    val isShowHistoricalOverlapPage: Boolean = false
) {
    val id: String get() = geoId
    val type: String get() = taskFrom
}
