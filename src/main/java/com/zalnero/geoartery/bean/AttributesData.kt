/*
 * Pairs two mutable flags: whether an item is shown and whether it is clicked.
 */
package com.zalnero.geoartery.bean

data class AttributesData(
        var isShow: Boolean,
        var isClick: Boolean)
