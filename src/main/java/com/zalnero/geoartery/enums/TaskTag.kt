package com.zalnero.geoartery.enums

/**
 * Task states stored in the "TAG" column. Declaration order is the tab order of the task list.
 */
enum class TaskTag(val value: String, val showValue: String) {
    TAG_WHC("未核查", "未核查"),
    TAG_YHC("已核查", "已核查"),
    TAG_YDC("已导出", "已导出"),
    TAG_YSB("已上报", "已上报");

    companion object {
        /** Unknown values fall back to TAG_WHC. */
        @JvmStatic
        fun getTagByValue(value: String?): TaskTag = values().firstOrNull { it.value == value } ?: TAG_WHC
    }
}
