package com.zalnero.business.bean

/**
 * Capitalised property names also name the accessors and copy parameters, so renaming breaks
 * callers.
 */
data class BaseAnalyzeBean(
    val PageIndex: Int,
    val PageSize: Int,
    val Result: List<Result>,
    val TotalCount: Int
) {
    // Lower-case names for Kotlin callers; JvmName keeps them apart from the JSON getters.
    val result: List<Result>
        @JvmName("result") get() = Result
}
