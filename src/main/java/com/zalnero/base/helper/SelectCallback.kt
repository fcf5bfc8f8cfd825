package com.zalnero.base.helper

/**
 * Receives the value picked in a selection dialog (e.g. DialogUtil.dateSelectDialog).
 */
interface SelectCallback<T> {
    fun onSelect(values: T)
}
