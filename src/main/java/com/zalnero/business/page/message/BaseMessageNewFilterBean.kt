/*
 * Immutable entry for the single-select drop-down: name, code and selected flag.
 */
package com.zalnero.business.page.message

data class BaseMessageNewFilterBean(
    val filterName: String,
    val filterCode: String,
    val filterState: Boolean,
)
