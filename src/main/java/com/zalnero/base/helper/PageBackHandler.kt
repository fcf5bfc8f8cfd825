package com.zalnero.base.helper

/**
 * A page that may consume the back key; BackHandlerHelper asks visible fragments first.
 */
interface PageBackHandler {
    /** @return true when the page handled the back key itself */
    fun onBackPress(): Boolean
}
