package com.zalnero.geoartery.bean.task

/** Why a task failed a check, with the task number (rwbh). */
data class AttributesErrorMessage(val message: String, val taskNumber: String)
