package com.zalnero.geoartery.bean.task

import com.zalnero.android.core.geometry.Geometry

/** A task opened on the map for editing; tabName is the project (or tab) it came from. */
data class EditTaskInfoBean(
    val geoId: String,
    val layerName: String,
    val geometry: Geometry,
    val tabName: String = ""
)
