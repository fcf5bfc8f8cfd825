package com.zalnero.geoartery.bean

/**
 * One condition of a project's search form (from the form JSON); value holds what the user
 * entered or picked.
 */
class TaskSearchBean(
    var aliasName: String?,
    var fieldName: String?,
    var searchType: String?,
    var hintText: String?,
    var dicName: String?,
    var dictionariesType: String?,
    var dicNameShowType: String?,
    var dicNameReportType: String?,
    var isManySelect: Boolean,
    var value: String?
)
