package com.zalnero.map.enums

/**
 * How the geometry of a spot analysis was obtained.
 */
enum class AnalyzeType(val type: Int, val typeName: String) {
    ANALYZE_MANUAL(1, "手动采点"),
    ANALYZE_GPS(2, "GPS采点"),
    ANALYZE_TU_BAN(3, "图斑分析");

    companion object {
        /** Name of the type with this code, or "未知". */
        @JvmStatic
        fun getNameByType(type: Int): String = values().firstOrNull { it.type == type }?.typeName ?: "未知"
    }
}
