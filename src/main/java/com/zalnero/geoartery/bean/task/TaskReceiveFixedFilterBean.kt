package com.zalnero.geoartery.bean.task

/** A fixed filter chip of the task list: name, the state it filters by, and whether it is on. */
class TaskReceiveFixedFilterBean(val filterName: String, val filterState: Int, var isChecked: Boolean)
