/*
 * Provides shared steps for uploaders that pack a record of type T and its media into a
 * password-protected zip and send it as a multipart file. A subclass implements upload, gathers
 * media with queryMedias using its task id and layer name, writes files into workDir, then calls
 * zip, which deletes workDir. Media beans are copied into GeoUploadMedia and wrapped in
 * GeoUploadBean, whose JSON is what gets written.
 */
package com.zalnero.geoartery.data.uploader

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.greendao.MediaDB
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.IMMS
import com.zalnero.geoartery.util.ZipUtil
import com.zalnero.map.bean.GeoJsonFeatureModel
import com.zalnero.map.bean.GeoJsonGeometryModel
import io.reactivex.Observable
import java.io.File
import java.util.Date
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 上传器基类
 * 处理ZIP压缩包等业务逻辑
 */
abstract class BaseUploader<T> {

    /**
     * 媒体资源的Dao
     */
    private val mediaDao: MediaBeanDao by lazy {
        // Opens the media database of the account that is logged in when the DAO is first used.
        val dbHelper = MediaDB.getInstance(UserManager.getUserAccount())
        dbHelper.getMediaBeanDao()
    }

    /**
     * 当前的层名，用于查询媒体资源的项目名
     */
    abstract fun getLayerName(): String

    /**
     * 当前的工作文件夹
     * 结果数据目录下的temp，首次使用时清空重建
     */
    protected open val workDir: File by lazy {
        // Deleting and recreating the folder on first access means files left by an earlier run
        // never end up in a new archive.
        val root = DirectoryConfig.getInstance().fileResultDataPath
        val cacheFile = File(root, "temp").apply {
            FileUtils.delete(this)
            createOrExistDir()
        }
        cacheFile
    }

    private fun getUserAccount(): String {
        return UserManager.getUserAccount()
    }

    /**
     * 获取当前数据的任务id
     */
    protected abstract fun getTaskId(item: T): String


    /**
     * 执行功能，上传
     */
    abstract fun upload(obj: T):  Observable<Boolean>

    /**
     * 查询所有的媒体资源
     */
    protected open fun queryMedias(taskId: String): List<MediaBean> {
        // The where clauses are combined with AND, so a media item must match the user, the layer
        // and the task id, and must be neither from source 1 nor marked deleted.
        val queryMapSdks =
            mediaDao.queryBuilder()
                .where(MediaBeanDao.Properties.UserId.eq(getUserAccount()))
                .where(MediaBeanDao.Properties.ProjectName.eq(getLayerName()))
                .where(MediaBeanDao.Properties.Source.notEq("1"))
                .where(MediaBeanDao.Properties.IsDelete.notEq("true"))
                .where(MediaBeanDao.Properties.GeoId.eq(taskId)).list()
        return queryMapSdks ?: emptyList()
    }

    /**
     * 压缩工作文件夹
     */
    protected open fun zip(taskId: String): File {
        //压缩后的文件
        val zipFile = File(
            workDir.parent,
            "RCXC${TimeUtils.date2String(Date(), "yyyy-MM-dd")}-${taskId}-.zip"
        )
        // The archive sits beside workDir and is named from today's date and the task id, so a
        // second zip on the same day would otherwise meet an old file.
        FileUtils.delete(zipFile)
        ZipUtil.fileCompressZip4j(workDir.path, zipFile.path, getZipPassword())
        // workDir is removed whether or not compression worked, and the checks below throw
        // IllegalStateException for a missing or empty archive.
        FileUtils.delete(workDir)
        if (!zipFile.exists()) {
            error("压缩包不存在：$zipFile")
        }
        if (zipFile.length() <= 0) {
            error("压缩文件错误，文件大小为0：$zipFile")
        }
        return zipFile
    }

    /**
     * 创建文件part
     */
    protected open fun makeFilePart(file: File): MultipartBody.Part {
        // The server receives the file in the form field upfile, under the file's own name.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        return MultipartBody.Part.createFormData("upfile", file.name, requestFile)


    }


    /**
     * 获取压缩密码
     */
    protected open fun getZipPassword(): String {
        return IMMS().a()
    }

    /**
     * 创建或者已经存在文件夹
     */
    protected fun File.createOrExistDir(): File {
        FileUtils.createOrExistsDir(this)
        return this
    }

    /**
     * Overwrites the file with the given text and returns the same file, so calls can be chained.
     */
    protected fun File.writeJson(json: String): File {
        FileIOUtils.writeFileFromString(this, json)
        return this
    }

    /**
     * 创建上传的对象
     */
    class GeoUploadBean(
        var id: String,
        var projId: String,
        var attribute: Any,
        var geometry: Any? = null,
        var images: MutableList<GeoUploadMedia> = arrayListOf(),
        var videos: MutableList<GeoUploadMedia>? = arrayListOf(),
        var isAppCreate: Boolean = false,
        var sourceIds: MutableList<String> = arrayListOf(),
        var flag: Int = 0,
        //上报人登录名
        var reportUser: String = UserManager.getUserAccount()
    ) {
        /**
         * Gson writes every field, including reportUser, which is set to the account logged in
         * when the bean is built.
         */
        fun toJson(): String {
            return GsonUtils.toJson(this)
        }
    }

    /**
     * 上传的媒体资源
     */
    class GeoUploadMedia : MediaBean() {

        var posx: String? = null

        var posy: String? = null

        var cjsj: String? = null

        var creatorRealName: String? = null

        var pzzplx: Int = 0


        /**
         * Copies the inherited creation time, creator, longitude, latitude and media type into the
         * fields named for the upload format.
         */
        fun initFromParent() {
            cjsj = createTime
            creatorRealName = creator
            posx = lon
            posy = lat


            pzzplx = mediaTypeId
        }
    }


    /**
     * Copies the bean through a Gson round trip, so every field Gson can serialize carries over
     * into the subclass before its upload fields are filled in.
     */
    protected fun MediaBean.clone():GeoUploadMedia{
        val json=GsonUtils.toJson(this)
        val uploadMedia=GsonUtils.fromJson(json,GeoUploadMedia::class.java)
        uploadMedia.initFromParent()
        return uploadMedia
    }

    /**
     * Parses the text as a GeoJSON feature and keeps only its geometry, so a null string gives
     * null.
     */
    protected fun String?.toGeometryBean(): GeoJsonGeometryModel? {
        if(this==null) return null
        return GsonUtils.fromJson(this,GeoJsonFeatureModel::class.java).geometry
    }


}
