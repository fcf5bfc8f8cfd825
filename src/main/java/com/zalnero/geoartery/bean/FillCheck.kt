package com.zalnero.geoartery.bean

/** Fill rule of a field check: fillType "mustFill" or "unFill" with the fields it names. */
class FillCheck(
    var selectKey: MutableList<String>?,
    var selectValue: MutableList<String>?,
    var fillType: String?,
    var mustFill: MutableList<String>?,
    var unFill: MutableList<String>?,
    var isDefault: Boolean?
)
