/*
 * Lists the accepted media types with their MIME names and extensions. Image, video or audio is
 * derived from the MIME prefix, and the companion builds type sets from that and checks raw MIME
 * strings.
 */
package com.zalnero.media.constants

import java.util.EnumSet

/**
 * Media types the picker and camera accept, with their MIME type and file extensions.
 */
enum class MimeType(val mimeTypeName: String, val extensions: Set<String>) {
    JPEG("image/jpeg", setOf("jpg", "jpeg")),
    PNG("image/png", setOf("png")),
    GIF("image/gif", setOf("gif")),
    BMP("image/x-ms-bmp", setOf("bmp")),
    WEBP("image/webp", setOf("webp")),
    MP4("video/mp4", setOf("mp4", "m4v")),
    THREEGPP("video/3gpp", setOf("3gp", "3gpp")),
    AVI("video/avi", setOf("avi")),
    AAC("audio/aac", setOf("aac")),
    MP3("audio/mpeg", setOf("mp3"));

    /**
     * Categories come only from the prefix, e.g. "video/3gpp" gives isVideo.
     */
    val isImage get() = mimeTypeName.startsWith("image/")
    val isVideo get() = mimeTypeName.startsWith("video/")
    val isAudio get() = mimeTypeName.startsWith("audio/")

    companion object {
        @JvmStatic
        fun ofAll(): MutableSet<MimeType> = EnumSet.allOf(MimeType::class.java)

        @JvmStatic
        fun ofImage(): MutableSet<MimeType> = EnumSet.copyOf(values().filter { it.isImage })

        @JvmStatic
        fun ofVideo(): MutableSet<MimeType> = EnumSet.copyOf(values().filter { it.isVideo })

        // These string checks accept null and return false for it.
        @JvmStatic
        fun isImage(mimeType: String?) = mimeType?.startsWith("image/") == true

        @JvmStatic
        fun isVideo(mimeType: String?) = mimeType?.startsWith("video/") == true

        @JvmStatic
        fun isGif(mimeType: String?) = mimeType == GIF.mimeTypeName
    }
}
