package com.zalnero.geoartery.bean.task

/** The list, search and attribute forms of one project. */
class TaskFieldFromResult(
    val projListForm: ProjForm?,
    val projSearchForm: ProjForm?,
    val projAttributeForm: ProjForm?,
    val projId: String,
    val projName: String
)
