package com.zalnero.business.bean

/**
 * One entry of the personal center: row is the group ("itemRowOne".."itemRowFive"), type 1 a
 * switch (isChecked its state), otherwise a plain item; tag routes the click.
 */
data class BasePersonalCenterBean(
    val icon: Int,
    val name: String,
    val tag: Int,
    val row: String,
    val isChecked: Boolean,
    val type: Int
)
