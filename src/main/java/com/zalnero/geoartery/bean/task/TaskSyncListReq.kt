package com.zalnero.geoartery.bean.task

/** Asks for one page of the tasks this user already received in a project. */
data class TaskSyncListReq(val pageIndex: Int, val pageSize: Int, val projId: String)
