package com.zalnero.base.util

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

/**
 * Sizes and clearing of the app's cache and data folders.
 */
object DataCleanManager {

    /** Bytes in [file] and below; 0 for null or missing. */
    @JvmStatic
    fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        return file.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
    }

    /** Deletes everything inside [directory], keeping the folder. */
    @JvmStatic
    fun deleteFilesByDirectory(directory: File?) {
        directory?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Size of the internal and, when mounted, external cache folders. */
    @JvmStatic
    fun getCacheSizeLong(context: Context): Long {
        var size = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += getFolderSize(context.externalCacheDir)
        }
        return size
    }

    /** Empties the internal and external cache folders; true when nothing was left behind. */
    @JvmStatic
    fun clearIntExtCache(context: Context): Boolean {
        deleteFilesByDirectory(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteFilesByDirectory(context.externalCacheDir)
        }
        return getCacheSizeLong(context) == 0L
    }

    /** [size] bytes as text with two decimals: "0B", "12.50KB", "3.20MB", "1.05GB", "2.00TB". */
    @JvmStatic
    fun getFormatSize(size: Long): String {
        if (size < 1024) return "${size}B"
        var value = size / 1024.0
        for (unit in arrayOf("KB", "MB", "GB")) {
            if (value < 1024) return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + unit
            value /= 1024
        }
        return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }
}
