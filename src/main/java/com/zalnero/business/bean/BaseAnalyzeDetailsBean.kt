package com.zalnero.business.bean

/**
 * Data-class equality compares all three fields, including the Double TBMJ.
 */
data class BaseAnalyzeDetailsBean(
    val Result: List<Result>,
    val TBMJ: Double,
    val TbAnalysisType: Int
) {
    // Lower-case names for Kotlin callers; JvmName keeps them apart from the JSON getters.
    val result: List<Result>
        @JvmName("result") get() = Result
    val tbAnalysisType: Int
        @JvmName("tbAnalysisType") get() = TbAnalysisType
}
