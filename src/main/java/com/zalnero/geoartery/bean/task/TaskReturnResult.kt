package com.zalnero.geoartery.bean.task

/** Result of returning or un-associating one task, with the server's message. */
class TaskReturnResult(val id: String, val success: Boolean, val msg: String?)
