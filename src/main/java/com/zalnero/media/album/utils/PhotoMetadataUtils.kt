package com.zalnero.media.album.utils

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri

/**
 * Size information of pictures.
 */
object PhotoMetadataUtils {

    /**
     * The size to load [uri] at: its own size, scaled down to the screen width when wider
     * (0 x 0 when unreadable).
     */
    @JvmStatic
    fun getBitmapSize(uri: Uri?, activity: Activity?): Point {
        if (uri == null || activity == null) return Point(0, 0)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        runCatching { activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }
        val w = options.outWidth
        val h = options.outHeight
        if (w <= 0 || h <= 0) return Point(0, 0)
        val screenWidth = activity.resources.displayMetrics.widthPixels
        return if (w > screenWidth) Point(screenWidth, (h.toLong() * screenWidth / w).toInt()) else Point(w, h)
    }
}
