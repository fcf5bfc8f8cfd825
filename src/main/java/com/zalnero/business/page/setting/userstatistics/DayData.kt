/*
 * Float index and value pair; the summary adapter sums the data values.
 */
package com.zalnero.business.page.setting.userstatistics

data class DayData(
        val index: Float,
        val data: Float
)
