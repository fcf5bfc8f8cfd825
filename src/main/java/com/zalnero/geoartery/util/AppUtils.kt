/*
 * Reads the whole file at a given path into one byte array and returns it Base64-encoded with
 * default flags, or null when the path is null.
 */
package com.zalnero.geoartery.util

import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object AppUtils {
    @Throws(IOException::class)
    fun encodeBase64File(path: String?): String? {
        if (path == null) {
            return null
        }
        val file = File(path)
        val inputFile = FileInputStream(file)
        val buffer = ByteArray(file.length().toInt())
        inputFile.read(buffer)
        inputFile.close()
        return Base64.encodeToString(buffer, Base64.DEFAULT)
    }
}
