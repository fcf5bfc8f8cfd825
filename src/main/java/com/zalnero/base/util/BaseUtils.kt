/*
 * Compresses an image synchronously into a given directory, and makes identifiers from Hutool's
 * UUID without hyphens.
 */
package com.zalnero.base.util

import android.content.Context
import cn.hutool.core.util.IdUtil
import com.zalnero.base.util.compress.Luban
import java.io.File
import java.util.Locale

object BaseUtils {

    /**
     * 同步方法压缩图片,返回小图片文件
     *
     * @param context
     * @param filePath 图片地址
     */
    fun syncCompressImage(context: Context, filePath: String, outDirPath: String): File {
        // The filter lets a path through for compression only when it is non-empty and does not
        // end in .gif in any letter case.
        return Luban.with(context)
            .ignoreBy(100) // 忽略不压缩图片的大小
            .setFocusAlpha(false)
            .setTargetDir(outDirPath) // 缓存压缩图片路径
            .filter { path ->
                !(path.isNullOrEmpty()
                        || path.lowercase(Locale.getDefault()).endsWith(".gif"))
            }
            .get(filePath)

    }

    fun createUUID(): String {
        return IdUtil.simpleUUID()
    }



}
