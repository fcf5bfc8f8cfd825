package com.zalnero.geoartery.bean.task

/** Result of returning or un-associating one task. */
class TaskReturnResult(val id: String, val success: Boolean)
