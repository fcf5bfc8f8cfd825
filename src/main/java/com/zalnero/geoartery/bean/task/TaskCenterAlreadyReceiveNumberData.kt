package com.zalnero.geoartery.bean.task

/** Counts of received and reported tasks in one layer. */
data class TaskCenterAlreadyReceiveNumberData(
    val layerName: String,
    val receivedNumber: String,
    val reportedNumber: String
)
