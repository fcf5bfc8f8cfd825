package com.zalnero.geoartery.bean

/** Show rule of a field check: showType "gone" or "visible" with the fields it names. */
class ShowCheck(
    var selectKey: MutableList<String>?,
    var selectValue: MutableList<String>?,
    var showType: String?,
    var gone: MutableList<String>?,
    var visible: MutableList<String>?,
    var isDefault: Boolean?
)
