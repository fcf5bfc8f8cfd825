package com.zalnero.geoartery.page.task

/** Function codes of the task module granted to a user. */
object CurrencyConstant {
    const val CURRENCY_QUERY_TASK = "CURRENCY_QUERY_TASK"
}
