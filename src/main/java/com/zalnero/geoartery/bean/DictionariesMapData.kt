package com.zalnero.geoartery.bean

/** One dictionary entry: id (the stored key) and alias (the shown text, also read as value). */
data class DictionariesMapData(val id: String, val alias: String) {
    val value: String get() = alias
}
