package com.zalnero.base.util.compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Image shrinking before upload: images above [ignoreBy] KB that pass the filter are scaled
 * down (longer side to at most 1280 px, by powers of two) and re-encoded into the target folder.
 */
class Luban private constructor(private val context: Context) {

    private var ignoreSizeKb = 100
    private var focusAlpha = false
    private var targetDir: String? = null
    private var predicate: (String?) -> Boolean = { true }

    /** Files up to [sizeKb] KB are returned as they are. */
    fun ignoreBy(sizeKb: Int) = apply { ignoreSizeKb = sizeKb }

    /** true keeps transparency (PNG); false writes JPEG. */
    fun setFocusAlpha(focusAlpha: Boolean) = apply { this.focusAlpha = focusAlpha }

    fun setTargetDir(dir: String?) = apply { targetDir = dir }

    /** Only paths for which [predicate] is true are compressed. */
    fun filter(predicate: (String?) -> Boolean) = apply { this.predicate = predicate }

    /** The compressed copy of [path], or the file itself when it is skipped or unreadable. */
    fun get(path: String): File {
        val source = File(path)
        if (!predicate(path) || source.length() <= ignoreSizeKb * 1024L) return source
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return source
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return source
        val dir = File(targetDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
        val out = File(dir, "${System.currentTimeMillis()}_${source.nameWithoutExtension}" + if (focusAlpha) ".png" else ".jpg")
        FileOutputStream(out).use {
            bitmap.compress(if (focusAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, QUALITY, it)
        }
        bitmap.recycle()
        return out
    }

    companion object {
        private const val MAX_SIDE = 1280
        private const val QUALITY = 60

        @JvmStatic
        fun with(context: Context) = Luban(context)
    }
}
