package com.zalnero.map.enums

/**
 * Kind of a media file; type is the attachment type code (fjlx) stored with the media.
 */
enum class MediaType(val type: Int, val typeName: String) {
    MEDIA_PHOTO(1, "照片"),
    MEDIA_VIDEO(2, "视频"),
    MEDIA_AUDIO(3, "音频"),
    MEDIA_FILE(4, "文件")
}
