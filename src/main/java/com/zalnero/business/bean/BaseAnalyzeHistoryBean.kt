package com.zalnero.business.bean

/**
 * One saved analysis in the history list: its label ("number-type"), geometry JSON and time.
 */
data class BaseAnalyzeHistoryBean(
    val title: String,
    val geometryJson: String,
    val time: String?
)
