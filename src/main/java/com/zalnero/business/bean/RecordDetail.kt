/*
 * Holds one field of a Record: its alias, name and value as text.
 */
package com.zalnero.business.bean

data class RecordDetail(
    val FieldAliasName: String,
    val FieldName: String,
    val FieldValue: String,
    val IsNameShowField: Boolean
)
