/*
 * Wraps zip4j to pack a folder's direct entries into a zip, optionally encrypted, and to extract a
 * zip into a directory. Compression reports failure as false, while extraction throws
 * ZipException.
 */
package com.zalnero.geoartery.util

import java.io.File

import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants

object ZipUtil {
    fun fileCompressZip4j(filePath: String, zipFilePath: String, filePassword: String?): Boolean {
        return try {
            val zipFile = net.lingala.zip4j.core.ZipFile(zipFilePath)
            val parameters = ZipParameters()
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE) // 设置压缩方法
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL) // 设置压缩级别
            // Encryption is switched on only for a non-empty password; a null or empty one
            // produces a plain archive.
            if(filePassword.isNullOrEmpty().not()) {
                parameters.setEncryptFiles(true)
                parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD)
                parameters.setPassword(filePassword)
            }
            // listFiles gives null when filePath is not a readable directory, which leads to
            // false; subfolders are added with their contents.
            File(filePath).listFiles()?.let { files ->
                files.forEach {
                    if (it.isDirectory)
                        zipFile.addFolder(it, parameters)
                    else
                        zipFile.addFile(it, parameters)
                }
                // This return leaves the function itself, skipping the false below.
                return true
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 解压文件到指定目录
     * 解压后的文件名，和之前一致
     * @param zipFile 待解压缩的zip文件
     * @param dest 解压缩的目标目录
     * @param passwd 解压密码
     */
    @kotlin.jvm.Throws(ZipException::class)
    fun deCompress(zipFile: File?, dest: String?, passwd: String) {
        val targetDir = File(dest)
        if (targetDir.isDirectory && !targetDir.exists()) {
            targetDir.mkdir()
        }
        val zFile = ZipFile(zipFile)
        zFile.setFileNameCharset("UTF-8")
        // A damaged or unreadable archive is rejected before anything is extracted.
        if (!zFile.isValidZipFile) {
            throw ZipException("压缩文件不合法,可能被损坏.")
        }
        // The password is applied only when the archive reports that it is encrypted.
        if (zFile.isEncrypted) {
            zFile.setPassword(passwd.toCharArray())
        }
        zFile.extractAll(dest)
    }
}
