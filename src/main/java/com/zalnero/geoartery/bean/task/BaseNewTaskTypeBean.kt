/*
 * Holds a task type's name, its code and a boolean flag, all required.
 */
package com.zalnero.geoartery.bean.task

data class BaseNewTaskTypeBean (val typeName: String, val typeCode: String, val typeFlag: Boolean)
