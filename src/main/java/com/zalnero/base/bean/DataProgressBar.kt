package com.zalnero.base.bean

/**
 * One bar of the spot statistics: shown name, spot count, colour ("#RRGGBB") and the renderer's tag index.
 */
data class DataProgressBar(val tag: String, val number: Int, val color: String, val index: Int)
