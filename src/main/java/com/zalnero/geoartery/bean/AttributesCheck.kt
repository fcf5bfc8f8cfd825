/*
 * Groups four optional lists of check entries: show, compare, edit and fill.
 */
package com.zalnero.geoartery.bean

data class AttributesCheck(
    val show: MutableList<ShowCheck>?,
    val compare: MutableList<CompareCheck>?,
    val edit: MutableList<EditCheck>?,
    val fill: MutableList<FillCheck>?
)
