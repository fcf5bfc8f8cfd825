package com.zalnero.map.bean

/**
 * A field name and the value it must equal, for attribute filters.
 */
data class FieldModel(val key: String?, val value: Any?)
