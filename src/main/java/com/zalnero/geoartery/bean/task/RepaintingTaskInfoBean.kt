package com.zalnero.geoartery.bean.task

import com.zalnero.android.core.geometry.Geometry

/** A task patch to redraw. */
data class RepaintingTaskInfoBean(val geoId: String, val layerName: String, val geometry: Geometry)
