package com.zalnero.geoartery.bean.task

/** Received and reported counts per layer, stored for one login account. */
data class TaskCenterAlreadyReceiveNumberBean(
    val loginAccount: String,
    val dataList: MutableList<TaskCenterAlreadyReceiveNumberData>
)
