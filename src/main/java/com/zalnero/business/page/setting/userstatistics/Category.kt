package com.zalnero.business.page.setting.userstatistics

/**
 * One statistics category: today's value and its ratio to the day before (-1 no data, -2 none
 * the day before).
 */
data class Category(
    val categoryName: String,
    val todayData: String,
    val historyRatio: String
)
