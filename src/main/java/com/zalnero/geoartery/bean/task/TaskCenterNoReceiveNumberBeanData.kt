package com.zalnero.geoartery.bean.task

/** Count of tasks not yet received in one layer ("-" when unknown). */
data class TaskCenterNoReceiveNumberBeanData(val layerName: String, var count: String)
