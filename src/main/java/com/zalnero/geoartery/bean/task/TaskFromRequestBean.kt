package com.zalnero.geoartery.bean.task

/** Asks for the forms (page ids) of one project. */
data class TaskFromRequestBean(val projId: String, val pageIds: List<String>)
