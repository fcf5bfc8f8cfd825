package com.zalnero.business.bean

/**
 * Data-class equality compares all three fields, including the Double TBMJ.
 */
data class BaseAnalyzeDetailsBean(
    val Result: List<Result>,
    val TBMJ: Double,
    val TbAnalysisType: Int
)
