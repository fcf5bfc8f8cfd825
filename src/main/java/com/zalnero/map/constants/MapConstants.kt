package com.zalnero.map.constants

/**
 * Tick labels of the width sliders of the layer style editor (five ticks each).
 */
object MapConstants {
    @JvmField
    val SEEKBAR_LINE = arrayOf("1", "3", "5", "7", "9")

    @JvmField
    val SEEKBAR_POINT = arrayOf("10", "20", "30", "40", "50")

    @JvmField
    val SEEKBAR_POLYGON_CHEEK = arrayOf("1", "3", "5", "7", "9")
}
