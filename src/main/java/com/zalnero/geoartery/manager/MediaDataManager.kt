/*
 * Turns stored media records into usable content URIs, repairing missing files from a ".temp"
 * backup or an embedded base64 photo, and converts records into preview beans for display.
 * getMediaUri wraps the private lookup and writes any changed path back to the database.
 * getMediaData resolves each record through it, while the two preview conversions copy paths as
 * stored. backMediaFile creates the backups that the lookup later restores from.
 */
package com.zalnero.geoartery.manager

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UriUtils
import com.zalnero.base.util.BitmapUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.map.enums.MediaType
import com.zalnero.media.photo.MediaPreviewBean
import com.zalnero.media.photo.PhotoBean

import java.io.File

object MediaDataManager {
    /**temp后缀名*/
    private const val SUFFIX_TEMP = ".temp"

    /**
     * Tries four sources in order: the stored path as-is, the same path moved onto the external
     * storage root, a copy from the ".temp" sibling, and finally the photo's base64 bytes decoded
     * into a new JPEG. The first source that yields an existing file wins; an exception or a miss
     * on all four returns null.
     */
    @SuppressLint("SdCardPath")
    private fun checkMedia(media: MediaBean): Uri? {
        try {
            val path = media.path
            val fjlx = media.fjlx
            if (path.isNotEmpty()) {
                val uri = Uri.parse(path)
                val file = UriUtils.uri2File(uri)
                if (file != null && file.exists()) {
                    return Uri.parse(path)
                }
            }
            // A path without the "GeoArtery" segment cannot be moved onto the storage root, so the
            // lookup logs it and stops here.
            if (!path.contains("GeoArtery")) {
                GLogUtils.tag("ZALNERO_MEDIA", 5, arrayOf<Any>("获取媒体错误01：", path), true)
                return null
            }
            // Keeps the text after the first "GeoArtery" and prefixes the external storage root
            // plus "/GeoArtery". For example, "/old/GeoArtery/photo/a.jpg" becomes the storage
            // root followed by "/GeoArtery/photo/a.jpg", so a path recorded under another root can
            // still resolve.
            val dataPath =
                Environment.getExternalStorageDirectory().absolutePath + "/GeoArtery" + path.substringAfter("GeoArtery")
            val file = File(dataPath)
            if (file.exists()) {
                return UriUtils.file2Uri(file)
            }
            if (!file.exists()) {
                val tempFile = File(file.absolutePath + SUFFIX_TEMP)
                if (tempFile.exists()) {
                    // Whether the copy worked is judged by rechecking that the file exists, not by
                    // any value returned from the copy.
                    FileUtils.copy(tempFile, file)
                    if (file.exists()) {
                        return UriUtils.file2Uri(file)
                    }
                }
            }
            // Only photo records, where fjlx equals the photo type as text, fall back to base64.
            // The restored image gets a new file named by the current time in the photo directory,
            // not the original path.
            if (fjlx == MediaType.MEDIA_PHOTO.type.toString()) {
                val base = media.imgbyte
                if (!base.isNullOrEmpty()) {
                    val bitmap = BitmapUtils.base64ToBitmap(base)
                    val photo = File(DirectoryConfig.getInstance().getFilePhotoPath() + "/${TimeUtils.getNowMills()}.jpg")
                    ImageUtils.save(bitmap, photo, Bitmap.CompressFormat.JPEG, true)
                    if (photo.exists()) {
                        return UriUtils.file2Uri(photo)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GLogUtils.tag("ZALNERO_MEDIA", 5, arrayOf<Any>("获取媒体错误02：", e.toString()), true)
        }
        return null
    }


    /**
     * 查询媒体是否存在，不存在则尝试从temp复制到原路径下，或将base64还原成Bitmap保存
     */
    fun getMediaUri(media: MediaBean): Uri? {
        // When the resolved URI differs from the stored path, for example after moving it onto the
        // storage root or saving a base64 file, the record is updated in memory and synced to the
        // database. Later lookups then succeed at the first check.
        val uri = checkMedia(media)
        if (uri != null) {
            if (uri.toString() != media.path) {
                media.path = uri.toString()
                MainDbDao.syncUpdateMedia(media)
            }
            return uri
        }
        return null
    }

    /** Creates the photo and video directories the camera writes into, when missing. */
    fun prepareTakePhoto() {
        DirectoryConfig.getInstance().run { listOf(filePhotoPath, fileVideoPath).forEach { File(it).mkdirs() } }
    }

    /**
     * 备份图片文件到临时文件temp
     */
    fun backMediaFile(mediaFile: File?) {
        // Copies the file to a sibling with the ".temp" suffix, which checkMedia restores from; a
        // null file is ignored.
        if (mediaFile != null) {
            val dest = File(mediaFile.absolutePath + SUFFIX_TEMP)
            FileUtils.copy(mediaFile, dest)
        }
    }


    /**
     * Builds one PhotoBean tagged "PHOTO_PREVIEW" for each record not flagged deleted, with type 1
     * for video and 0 otherwise. Resolving each URI can also rewrite files and database rows.
     */
    fun getMediaData(layerName: String, dataList: List<MediaBean>, canDelete: Boolean): MutableList<PhotoBean> {
        val previewList: MutableList<PhotoBean> = mutableListOf()
        dataList.forEach { bean ->
            if (bean.isDelete?.toBoolean() != true) {
                val fjlx = bean.fjlx
                // toInt throws NumberFormatException on non-numeric fjlx, and nothing in this
                // method catches it.
                val isVideo = when (fjlx.toInt()) {
                    MediaType.MEDIA_PHOTO.type -> {
                        false
                    }
                    MediaType.MEDIA_VIDEO.type -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
                val path = bean.path
                val uri = getMediaUri(bean)
                val source: String = bean.source
                val imageName = bean.fileName
                val photoAuthor = bean.creator

                val lon = bean.lon
                val lat = bean.lat
                val fwj = bean.fwj
                val fyj = bean.fyj
                val cqj = bean.cqj
                val creator = bean.creator
                val createTime = bean.createTime
                // getTypeMediaName returns an empty string, so typeMediaName is empty for every
                // record.
                val typeMediaName = getTypeMediaName(layerName, bean.mediaTypeId)
                val photoDataInfo = mutableMapOf(
                    "经度" to lon,
                    "纬度" to lat,
                    "方位角" to fwj,
                    "俯仰角" to fyj,
                    "侧倾角" to cqj,
                    "拍摄人" to creator,
                    "拍摄时间" to createTime
                )
                previewList.add(
                    PhotoBean(
                        "PHOTO_PREVIEW", path, uri, source, imageName, photoAuthor, typeMediaName, if (isVideo) 1 else 0, canDelete, photoDataInfo
                    )
                )
            }
        }
        return previewList
    }

    /**
     * Skips entries tagged "PHOTO_SHOOT" and copies the rest, including each PhotoBean's isDelete
     * flag, into preview beans.
     */
    fun getMediaPreviewData(photoDataList: MutableList<PhotoBean>): MutableList<MediaPreviewBean> {
        val mediaList: MutableList<MediaPreviewBean> = mutableListOf()
        photoDataList.forEach { photoBean ->
            if (photoBean.photoTag != "PHOTO_SHOOT") {
                mediaList.add(MediaPreviewBean(photoBean.photoFileName, photoBean.photoPath, photoBean.typeId, photoBean.photoSource, photoBean.isDelete, photoBean.photoDataInfo))
            }
        }
        return mediaList
    }

    /**
     * Unlike getMediaData, this keeps deleted records, neither resolves nor repairs paths, and
     * always passes false for the delete flag.
     */
    fun getMediaBeanToMediaPreviewBeanData(dataList: List<MediaBean>): MutableList<MediaPreviewBean> {
        val mediaList: MutableList<MediaPreviewBean> = mutableListOf()
        dataList.forEach { media ->
            val fjlx = media.fjlx
            val isVideo = when (fjlx.toInt()) {
                MediaType.MEDIA_PHOTO.type -> {
                    false
                }
                MediaType.MEDIA_VIDEO.type -> {
                    true
                }
                else -> {
                    false
                }
            }
            mediaList.add(
                MediaPreviewBean(
                    media.fileName, media.path, if (isVideo) 1 else 0, media.source, false, mutableMapOf(
                        "经度" to media.lon,
                        "纬度" to media.lat,
                        "方位角" to media.fwj,
                        "俯仰角" to media.fyj,
                        "侧倾角" to media.cqj,
                        "拍摄人" to media.creator,
                        "拍摄时间" to media.createTime
                    )
                )
            )
        }
        return mediaList
    }


    /**
     *  根据 layer 和媒体类型获取媒体类型名称，目前始终返回空字符串
     */
    fun getTypeMediaName(layerName: String, mediaType: Int): String {
        AppRouter.isTzzXunCha(layerName,null)
        return ""
    }
}
