package com.zalnero.geoartery.bean.task

import com.zalnero.android.core.geometry.Geometry

/** A task patch to plot on. */
data class PlotBean(val geoId: String, val layerName: String, val geometry: Geometry)
