package com.zalnero.geoartery.bean.task

/** Not-received counts per layer, stored for one login account. */
data class TaskCenterNoReceiveNumberBean(
    val loginAccount: String,
    val dataList: MutableList<TaskCenterNoReceiveNumberBeanData>
)
