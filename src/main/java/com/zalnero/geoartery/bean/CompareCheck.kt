package com.zalnero.geoartery.bean

/**
 * Compare rule of a field check: the field's value must stand to comparisonField's value as
 * operator says ("大于", "小于", "等于", "不等于"); comparisonAlias names that field in messages.
 */
class CompareCheck(
    var comparisonField: String?,
    var comparisonAlias: String?,
    var operator: String?
)
