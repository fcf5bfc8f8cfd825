package com.zalnero.geoartery.bean

/** The attribute form of a project, with the form version it came from. */
data class FieldsData(var fields: MutableList<Field>, var vision: String?)
