package com.zalnero.map.constant

/**
 * Codes of the geometry edit menu entries handled by the map fragment itself.
 */
object ComponentCode {
    /** Saves the current geometry edit. */
    const val GEOMETRY_MENU_SAVE = 0

    /** Closes the current map operation state. */
    const val GEOMETRY_MENU_CLOSE = 5
}
