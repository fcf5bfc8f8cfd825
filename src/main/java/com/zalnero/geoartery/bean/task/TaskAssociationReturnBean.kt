package com.zalnero.geoartery.bean.task

/** Answer of returning related tasks of one project: per task, whether it was cancelled. */
class TaskAssociationReturnBean(val projId: String?, val cancelResult: List<CancelResult>?) {
    class CancelResult(val id: String, val success: Boolean)
}
