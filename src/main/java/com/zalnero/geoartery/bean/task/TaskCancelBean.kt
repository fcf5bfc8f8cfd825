package com.zalnero.geoartery.bean.task

/** Tasks of a layer whose association is to be cancelled on the server. */
data class TaskCancelBean(val layerName: String, val projectId: String, val geoIdList: MutableList<String>)
