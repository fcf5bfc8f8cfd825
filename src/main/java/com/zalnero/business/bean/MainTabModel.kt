package com.zalnero.business.bean

/**
 * A bottom tab of the main page, with its normal and selected icons.
 */
data class MainTabModel(
    val caseTag: String,
    val normalIcon: Int,
    val selectedIcon: Int,
    val name: String,
    var isSelected: Boolean = false
)
