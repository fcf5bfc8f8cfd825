/*
 * Holds one option's id, display name and mutable checked state.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskmoreselect

data class TaskMoreSelectBean(val selectId:String,val selectName:String,var isSelect: Boolean)
