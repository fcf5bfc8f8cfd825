package com.zalnero.geoartery.enums

/**
 * Media type ids as stored in MEDIA_BEAN.MediaTypeId (text), with their display names.
 */
enum class MediaType(val code: String, val mediaName: String) {
    TYPE_YJ("1", "远景照"),
    TYPE_JJ("2", "近景照"),
    TYPE_TZ("3", "特征照"),
    TYPE_UAV("4", "无人机照片");

    companion object {
        /** Null when no type has this id. */
        @JvmStatic
        fun getMediaName(code: Int): String? = values().firstOrNull { it.code == code.toString() }?.mediaName
    }
}
