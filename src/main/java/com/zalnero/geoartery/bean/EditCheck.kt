package com.zalnero.geoartery.bean

/**
 * Edit rule of a field check: when the field holds one of selectKey or selectValue (or isDefault), fields listed
 * in editable become editable, or those in nonEditable read-only, as editType says.
 */
class EditCheck(
    var selectKey: MutableList<String>?,
    var selectValue: MutableList<String>?,
    var editType: String?,
    var editable: MutableList<String>?,
    var nonEditable: MutableList<String>?,
    var isDefault: Boolean?
)
