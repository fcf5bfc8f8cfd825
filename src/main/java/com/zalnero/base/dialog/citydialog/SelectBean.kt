package com.zalnero.base.dialog.citydialog

/**
 * One chosen level of a linkage choice: its position in its column and the item's name, id,
 * code and level.
 */
data class SelectBean(
    val selectIndex: Int,
    val selectName: String?,
    val selectId: String?,
    val selectCode: String?,
    val selectLevel: Int
)
