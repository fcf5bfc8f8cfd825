/*
 * Groups a control, an input and a label into one attribute value, all required.
 */
package com.zalnero.geoartery.bean.task

data class Attr(
    val control: Control,
    val input: Input,
    val label: Label
)
