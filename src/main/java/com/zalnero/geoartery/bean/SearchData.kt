package com.zalnero.geoartery.bean

/** The search form of a project, with the form version it came from. */
data class SearchData(var search: MutableList<TaskSearchBean>, var vision: String?)
