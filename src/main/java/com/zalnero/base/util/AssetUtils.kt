/*
 * Reads files bundled in the app's assets, either decoded into a Bitmap, handed back as an open
 * stream, or copied byte for byte into a directory on disk. Each method catches IOException,
 * prints its stack trace and reports failure by returning null or false instead of throwing.
 */
package com.zalnero.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object AssetUtils {

    /**
     * 返回Bitmap
     */
    fun getBitmapFromAssets(filename: String, context: Context): Bitmap? {
        var bitmap: Bitmap? = null //获取解析Bitmap
        var inputStream: InputStream? = null //获取InputStream
        try {
            inputStream = context.assets.open(filename)
            // decodeStream returns null for data it cannot decode; the stream is closed in finally
            // either way.
            bitmap = BitmapFactory.decodeStream(inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                if (null != inputStream) inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    /**
     * 返回InputStream
     */
    fun getIsFromAssets(fileName: String, context: Context): InputStream? {
        // The caller owns the returned stream and must close it; a missing asset gives null.
        var inputStream: InputStream? = null //获取InputStream
        try {
            inputStream = context.assets.open(fileName)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return inputStream
    }

    //复制asset文件的资源 生成文件
    fun copyAssetsFile(fileName: String, outPath: String?, context: Context): Boolean {
        // A null outPath makes the File constructor throw NullPointerException, which the
        // IOException handlers below do not catch.
        val outDir = File(outPath)
        if (!outDir.exists()) {
            val isSuccess = outDir.mkdirs()
            if (!isSuccess) return false
        }
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            inputStream = context.assets.open(fileName)
            val outFile = File(outDir, fileName)

            // The output file takes the asset's name inside outDir, and an existing file there is
            // overwritten.
            fos = FileOutputStream(outFile)
            val buffer = ByteArray(1024)

            // Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as
            // 1024, 1024 and 452 bytes.
            var byteCount = inputStream.read(buffer)

            while (-1 != byteCount) {
                fos.write(buffer, 0, byteCount)
                byteCount = inputStream.read(buffer)
            }

            // The finally block closes both streams again, which has no effect on streams that are
            // already closed.
            inputStream.close()
            fos.flush()
            fos.close()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Reached only when an IOException was caught.
        return false
    }


}
