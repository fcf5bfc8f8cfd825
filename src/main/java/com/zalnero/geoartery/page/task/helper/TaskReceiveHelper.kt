/*
 * Takes online task records, each a map of field names to values, and stores them locally: the
 * geometry and configured attributes go into a layer's feature store, and attached photos, videos
 * and reference images are downloaded and recorded in the local database. saveTaskData drives the
 * loop, calling saveTaskToFcs, then saveTaskMediaToDb, then savePreviewMediaToDb for every task,
 * and gathers the error texts that saveTaskToFcs returns. The media paths first look for existing
 * database rows, fetch files only for new entries, and build database beans through getNewMedia or
 * getReferenceMediaBean. The object holds no state of its own; saveTaskData and saveTaskToFcs are
 * synchronized on it.
 */
package com.zalnero.geoartery.page.task.helper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.util.BaseUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.task.ZpfjListBeanItem
import com.zalnero.geoartery.enums.FcsFieldDataType
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.dao.ReferenceMediaDaoBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.greendao.db.ReferenceMediaDaoBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.http.UrlConstants
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.geoartery.manager.TaskAssociationManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.BusinessTools
import com.zalnero.geoartery.util.isTaskFinishState
import com.zalnero.geoartery.util.squareMeterToAcre
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.enums.MediaType
import com.zalnero.map.enums.QueryMode
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.google.gson.JsonParser
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import java.io.File

object TaskReceiveHelper {

    /**
     * 保存全部在线任务到fcs
     */
    @Synchronized
    fun saveTaskData(
        context: Context,
        taskList: List<Map<String, Any?>>,
        layerName: String,
        projectId: String
    ): String? {
        // Collects one line per task whose feature save failed; that task's media is still saved
        // below, since the loop does not skip on error.
        val errorInfo = StringBuilder()

        for (data in taskList) {
            val message = saveTaskToFcs(data, layerName)
            if (!message.isNullOrEmpty()) {
                errorInfo.append(layerName)
                // Each error line is the layer name, then the task's rwbh value, then the failure
                // text, with no separator between the first two.
                errorInfo.append(data["rwbh"])
                errorInfo.append("领取失败；$message\n")
            }

            // The tableName parameter of the media helpers receives projectId here, and it goes
            // into the image URL and the stored beans.
            saveTaskMediaToDb(context, data, layerName, projectId)

            savePreviewMediaToDb(context, data, layerName, projectId)
        }

        // Null means every task saved, so a caller can test for null rather than for empty text.
        return if (errorInfo.toString().isEmpty()) {
            // 没有错误信息
            null
        } else {
            errorInfo.toString()

        }
    }

    //保存单个在线任务到fcs
    @Synchronized
    fun saveTaskToFcs(task: Map<String, Any?>, layerName: String): String? {
        // Holds the attributes written to the feature; the configured fields fill it first, and
        // the fixed keys set below overwrite any configured field of the same name.
        val insertMap = HashMap<String, Any?>()

        // 根据项目名加载项目配置文件中的字段信息存放于map
        val geometryJson = task["geometry"]?.let { GsonUtils.getGson().toJson(it).toString() }
        // The geometry value, whatever form the map holds it in, is turned back into JSON text so
        // GeometryTools can parse it; a missing geometry aborts before anything is written.
        if (geometryJson == null) {
            GLogUtils.tag("ZALNERO_FCS", 5, arrayOf<Any>("任务领取：geometryJson数据错误"), true)
            return "geometryJson数据错误"
        }

        // Only fields listed in the layer's project config are copied from the task; with no
        // config the map gets just the fixed keys below, and geoId becomes empty.
        val projectConfig = CurrencyConfigHelper.getProjectConfig(layerName)
        val fcsFields = projectConfig?.fieldsData?.fields
        fcsFields?.forEach { field ->
            val anyKey = task[field.fieldName]?.toString() ?: ""
            // Values are read as text and converted by the field's declared type, with zero when
            // the text does not parse: an INT field holding "12.5" and a missing key both become
            // 0, while any other type keeps the text, or an empty string for a missing key.
            val anyValue: Any = when (field.fieldDataType) {
                FcsFieldDataType.INT.tag -> {
                    anyKey.toIntOrNull() ?: 0
                }
                FcsFieldDataType.LONG.tag -> {
                    anyKey.toLongOrNull() ?: 0L
                }
                FcsFieldDataType.FLOAT.tag -> {
                    anyKey.toFloatOrNull() ?: 0f
                }
                FcsFieldDataType.DOUBLE.tag -> {
                    anyKey.toDoubleOrNull() ?: 0.0
                }
                else -> {
                    anyKey
                }
            }

            insertMap[field.fieldName] = anyValue
        }

        val geometry = GeometryTools.jsonToGeometry(geometryJson)
        if (geometry == null) {
            GLogUtils.tag("ZALNERO_FCS", 5, arrayOf<Any>("任务领取：geojson转geometry失败", geometryJson), true)
            return "json转Geometry失败"
        }

        // Area is computed in the configured EPSG system; zdmj stores it as text with two
        // decimals, e.g. 1234.567 becomes "1234.57", while geo_tbmj_acre keeps the converted acre
        // value unrounded.
        val area = GeometryTools.getPolygonArea(geometry, GeoArteryConfig.EPSG)
        insertMap["zdmj"] = NumberUtils.format(area, 2).toString()
        insertMap["geo_tbmj_acre"] = area.squareMeterToAcre()
        // Every received task starts as TAG_WHC; the branches below may instead keep an existing
        // feature's own state.
        insertMap["TAG"] = TaskTag.TAG_WHC.value

        //fcs中不存在的字段（未知）
        insertMap["isAppCreate"] = "false"
        insertMap["isRepainting"] = "false"
        insertMap["wytbrxm"] = UserManager.getUserName()
        insertMap["xmmc"] = layerName
        insertMap["edit_type"] = ""
        insertMap["edit_root_node"] = ""
        insertMap["geoShowAssociationLabel"] = ""

        insertMap["lscdrwsfbdc"] = 0L


        // 关联任务
        val geoId = insertMap["id"]?.toString() ?: ""
        // An existing feature with this id is updated in place rather than added again, so
        // receiving the same task twice does not duplicate it.
        val dataSource = FcsHandleHelper.getFeature(geoId, layerName)
        //判断有图斑直接修改属性，不创建新的图斑
        if (dataSource != null) {
            val sjczly = insertMap["sjczly"]?.toString()
            val thwyyy = insertMap["thwyyy"]?.toString()
            // sjczly and thwyyy decide whether the server returned the task; a local feature
            // without TAG counts as TAG_WHC.
            val checkTaskIsReturn =
                BusinessTools.checkTaskIsReturn(sjczly, thwyyy)
            val dataSourceTag = dataSource.attributes["TAG"]?.toString()
                ?: TaskTag.TAG_WHC.value
            // Three outcomes: a returned task whose local copy is in a finish state is overwritten
            // with the new geometry and all new attributes; a returned task in any other state
            // only has TAG reset to TAG_WHC; a task not returned has TAG reset only when it is
            // TAG_YSB, and otherwise the local feature is left as it is.
            if (checkTaskIsReturn) {
                return if (dataSourceTag.isTaskFinishState()) {
                    //提交成功 改成 退回
                    FcsHandleHelper.changeFeatureModel(
                        layerName,
                        geoId,
                        FeatureModel(geometry, insertMap)
                    ).also {
                        // 用于通知 geometry 更新
                        TaskAssociationManager.checkIsUpdateData(
                            insertMap["relationNo"]?.toString() ?: ""
                        )
                    }.also {
                        // The association notice above runs whether or not the change succeeded;
                        // only after it is a failure logged and turned into error text.
                        if (!it) {
                            GLogUtils.tag("ZALNERO_FCS", 5, arrayOf<Any>("任务领取：退回任务修改属性失败"), true)
                        }
                    }.let { if (it) null else "退回任务修改属性失败" }
                } else {
                    //值不为提交成功
                    FcsHandleHelper.changeFeatureModelAttr(
                        layerName,
                        geoId,
                        "TAG",
                        TaskTag.TAG_WHC.value
                    ).also {
                        // 用于通知 geometry 更新
                        TaskAssociationManager.checkIsUpdateData(
                            insertMap["relationNo"]?.toString() ?: ""
                        )
                    }.also {
                        if (!it) {
                            GLogUtils.tag("ZALNERO_FCS", 5, arrayOf<Any>("任务领取：状态修改失败01"), true)
                        }
                    }.let { if (it) null else "状态修改失败01" }
                }
            } else if (dataSourceTag == TaskTag.TAG_YSB.value) {
                // Same TAG reset as in the returned-task branch, used when the local copy was
                // TAG_YSB; each failure text carries its own suffix, 01 or 02, so logs show which
                // branch failed.
                val result =
                    FcsHandleHelper.changeFeatureModelAttr(
                        layerName,
                        geoId,
                        "TAG",
                        TaskTag.TAG_WHC.value
                    )
                        .also {
                            // 用于通知 geometry 更新
                            TaskAssociationManager.checkIsUpdateData(
                                insertMap["relationNo"]?.toString() ?: ""
                            )
                        }
                        .also {
                            if (!it) {
                                GLogUtils.tag("ZALNERO_FCS", 5, arrayOf<Any>("任务领取：状态修改失败02"), true)
                            }
                        }
                return if (result) null else "状态修改失败02"
            }
            // The feature exists and needs no change, which counts as success.
            return null
        }


        // 检测是否为合并产生的新图斑, 如果是不再添加该图斑
        val isMargeTask =
            checkIsMargeTask(geoId, layerName)
        // Checked only for tasks with no local feature: if a merged feature already lists this id
        // among its roots, the task is skipped so the merged-away feature is not added back.
        if (isMargeTask) {
            GLogUtils.tag(
                "ZALNERO_FCS", 3,
                arrayOf<Any>("检测到该图斑${insertMap["rwbh"]}已经与其他图斑合并成了一个新图斑，故不对其处理。"),
                true
            )
            return null
        }


        // 添加
        val result =
            FcsHandleHelper.addFeature(geometry, layerName, insertMap as HashMap<String, Any>).also {
                // 用于通知 geometry 更新
                TaskAssociationManager.checkIsUpdateData(insertMap["relationNo"]?.toString() ?: "")
            }
        // Every attribute is logged as key - value lines together with the add result, on success
        // as well as failure.
        val attrs = StringBuilder()

        insertMap.forEach {
            attrs.append(it.key + " - " + it.value + " \n")
        }
        GLogUtils.tag("ZALNERO_FCS", 3, arrayOf<Any>("添加数据\n【\n$attrs\n】,执行结果【$result】"), true)

        if (!result) {
            GLogUtils.tag("ZALNERO_FCS", 5, arrayOf<Any>("任务领取：任务保存失败", attrs.toString()), true)
        }
        // Null on success, matching the other return paths, so saveTaskData records only real
        // failures.
        return if (result) null else "任务保存失败"
    }

    /**
     * 保存参考影像到数据库
     */
    fun savePreviewMediaToDb(
        context: Context,
        task: Map<String, Any?>,
        layerName: String,
        tableName: String
    ) {
        // 增加参考影像保存
        task["otherPicList"]?.let {
            // The list is turned into JSON text and parsed back as an array, so each item can be
            // mapped onto ZpfjListBeanItem whatever map type Gson received.
            val fjListJson = GsonUtils.getGson().toJson(it)
            if (fjListJson.isEmpty()) return

            // Only beans for images not yet stored are collected; the batch insert below runs even
            // when the list is empty.
            val sources = ArrayList<ReferenceMediaDaoBean>()
            JsonParser().parse(fjListJson).asJsonArray.asSequence().forEach { item ->
                val bean = GsonUtils.getGson().fromJson(item, ZpfjListBeanItem::class.java)

                val id = bean.id ?: ""
                // The user token is read again for every item and put into the download URL.
                val token = UserManager.getUserToken()
                val url =
                    UrlConstants.getImageUrl2(id, tableName, token)

                // Null means the image was already stored, failed to load or failed to save; such
                // items are left out.
                val m = getReferenceImageMediaBean(context, url, bean, layerName, tableName)
                if (m != null) {
                    sources.add(m)
                }
            }

            MainDbDao.syncInsertMediaReferenceList(sources)
        }
    }

    /**
     * 保存在线任务的媒体数据到本地数据库
     */
    fun saveTaskMediaToDb(
        context: Context,
        task: Map<String, Any?>,
        layerName: String,
        tableName: String
    ) {

        // Tasks without zpfjList save no media; an existing but empty list still reaches the batch
        // update with no beans.
        if (task["zpfjList"] == null) {
            return
        }

        // relationNo is copied into every media bean built for this task; a missing value becomes
        // an empty string.
        val relationId =
            task["relationNo"]?.toString() ?: ""

        val fjListJson = GsonUtils.getGson().toJson(task["zpfjList"])
        if (fjListJson.isEmpty()) return

        val sources = ArrayList<MediaBean>()
        JsonParser().parse(fjListJson).asJsonArray.asSequence().forEach { item ->
            val bean = GsonUtils.getGson().fromJson(item, ZpfjListBeanItem::class.java)

            val id = bean.id ?: ""
            val token = UserManager.getUserToken()
            val url =
                UrlConstants.getImageUrl2(id, tableName, token)
            // Items whose fjlx equals the video type are downloaded as video files; every other
            // type goes through the image path.
            val source = if (bean.fjlx == MediaType.MEDIA_VIDEO.type) {
                getVideoMediaBeans(url, bean, layerName, tableName, relationId)
            } else {
                getImageMediaBeans(context, url, bean, layerName, tableName, relationId)
            }
            if (source != null) {
                sources.addAll(source)
            }
        }
        // Existing rows come back with their old ids and refreshed metadata, new files with a bean
        // built from an empty MediaBean, and all are written in one batch.
        MainDbDao.syncUpdateMediaList(sources)
    }

    /**
     * 获取单条参考影像数据
     */
    @SuppressLint("CheckResult")
    private fun getReferenceImageMediaBean(
        context: Context,
        url: String,
        mBean: ZpfjListBeanItem,
        layerName: String,
        projectId: String
    ): ReferenceMediaDaoBean? {
        // 判断数据库中是否存在，存在则跳过生成数据
        val queryCon1 = MainDbDao.syncQueryReferenceMedia(
            ReferenceMediaDaoBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            ReferenceMediaDaoBeanDao.Properties.GeoId.eq(mBean.ywid),
            ReferenceMediaDaoBeanDao.Properties.FjId.eq(mBean.id)
        )
        // A reference image already recorded for this user, ywid and id is skipped, so repeated
        // receipts do not download it twice.
        if (queryCon1.size > 0) {
            return null
        }

        var bitmap: Bitmap? = null
        try {
            // submit().get() blocks the calling thread until Glide delivers the bitmap or fails;
            // skipping the memory cache makes each call load anew rather than reuse a bitmap held
            // in memory.
            bitmap = Glide.with(context).asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .load(url)
                .submit().get()
        } catch (e: Exception) {
            GLogUtils.tag(
                "ZALNERO_MEDIA", 5,
                arrayOf<Any>(
                    "图片保存失败:失败原因" + e,
                    "url地址:" + url,
                    "项目名称:" + layerName,
                    "业务id:" + mBean.ywid
                ),
                true
            )
            // Any load failure is logged with URL, layer and ywid and yields no bean.
            return null
        }

        // Reference images are named by the current time in milliseconds, not by the server file
        // name.
        var file = File(DirectoryConfig.getInstance().filePhotoPath + "/"
                + System.currentTimeMillis() + ".jpg")
        if (ImageUtils.save(
                bitmap,
                file,
                Bitmap.CompressFormat.JPEG,
                true
            )
        ) {
            if (file.exists()) {
                val compressFile = BaseUtils.syncCompressImage(
                    context,
                    file.path,
                    DirectoryConfig.getInstance().filePhotoPath
                )
                // 压缩成功则删除原图，改用压缩后的文件 (a small image comes back uncompressed, as the same file)
                if (compressFile != null && compressFile.exists() && compressFile != file) {
                    // The uncompressed original is removed only when compression produced a
                    // different file, so the kept file is never deleted.
                    file.delete()
                    file = compressFile
                }
            }
            // Runs on whichever file is kept, compressed or original.
            MediaDataManager.backMediaFile(file)
            // The bean keeps both the local file URI and the server URL the image came from.
            return getReferenceMediaBean(
                UriUtils.file2Uri(file).toString()
                , mBean, layerName, projectId, url
            )
        }
        // Reached when ImageUtils.save fails; nothing is recorded.
        return null
    }

    /**
     * 获取多次属性更新产生的影像数据
     */
    private fun getImageMediaBeans(
        context: Context,
        url: String,
        mBean: ZpfjListBeanItem,
        layerName: String,
        tableName: String,
        relationId: String
    ): List<MediaBean>? {
        // Existing media is matched by user, ywid and file name, not by server id.
        val queryCon1 = MainDbDao.syncQueryMedia(
            MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            MediaBeanDao.Properties.GeoId.eq(mBean.ywid),
            MediaBeanDao.Properties.FileName.eq(mBean.filename)
        )
        if (queryCon1.size != 0) {
            // 已存在
            val s = queryCon1
            // For media already recorded the file is not fetched again: a null uri keeps each old
            // path while the other metadata is refreshed from the server item.
            return getNewMedia(
                null,
                s,
                mBean,
                layerName,
                tableName,
                relationId,
                false
            )
        }

        // Rejects file names such as "../x.jpg" that would resolve outside the photo directory,
        // before anything is downloaded or written.
        if (!isInsideDir(DirectoryConfig.getInstance().filePhotoPath, mBean.filename)) {
            return null
        }

        var bitmap: Bitmap? = null
        try {
            bitmap = Glide.with(context).asBitmap()
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .load(url)
                .submit().get()
        } catch (e: Exception) {
            GLogUtils.tag(
                "ZALNERO_MEDIA", 5,
                arrayOf<Any>(
                    "图片保存失败:失败原因" + e + "\n",
                    "url地址:" + url + "\n",
                    "项目名称:" + layerName + "\n",
                    "业务id:" + mBean.ywid + "\n"
                ),
                true
            )
            return null
        }

        // Unlike reference images, task photos keep the server file name, so the FileName lookup
        // above matches them on the next receipt.
        val file = File(DirectoryConfig.getInstance().filePhotoPath + "/" +
                mBean.filename)
        if (ImageUtils.save(
                bitmap,
                file,
                Bitmap.CompressFormat.JPEG,
                true
            )
        ) {
            // A single default-constructed MediaBean is passed as the old record so exactly one
            // bean is built; its id, url, taskType and other kept fields therefore come from that
            // empty bean.
            return getNewMedia(
                UriUtils.file2Uri(file).toString(),
                arrayListOf(MediaBean()),
                mBean,
                layerName,
                tableName,
                relationId,
                false
            )
        }
        return null
    }

    /**
     * 处理视频影像下载
     */
    private fun getVideoMediaBeans(
        url: String?,
        mBean: ZpfjListBeanItem,
        layerName: String,
        tableName: String,
        relationId: String
    ): List<MediaBean>? {

        // This path is checked after the download to decide whether a bean is built.
        val videoFilePath =
            DirectoryConfig.getInstance().fileVideoPath + "/" + mBean.filename

        val queryCon1 = MainDbDao.syncQueryMedia(
            MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            MediaBeanDao.Properties.GeoId.eq(mBean.ywid),
            MediaBeanDao.Properties.FileName.eq(mBean.filename)
        )
        if (queryCon1.isNotEmpty()) {
            // 已存在
            return getNewMedia(
                null,
                queryCon1,
                mBean,
                layerName,
                tableName,
                relationId,
                true
            )
        }

        // Same directory check as for images, against the video directory.
        if (!isInsideDir(DirectoryConfig.getInstance().fileVideoPath, mBean.filename)) {
            return null
        }

        // A null url builds nothing and returns null.
        url?.let {
            // 视频下载
            DownloadTask
                .Builder(
                    it,
                    DirectoryConfig.getInstance().fileVideoPath,
                    mBean.filename
                )
                .build()
                .execute(object : DownloadListener2() {
                    // The listener callbacks are empty; the result is judged only by whether the
                    // file exists afterwards, and a missing file returns no bean.
                    override fun taskStart(task: DownloadTask) {
                    }

                    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                    }
                })
            if (File(videoFilePath).exists()) {
                return getNewMedia(
                    UriUtils.file2Uri(File(videoFilePath)).toString(),
                    arrayListOf(MediaBean()),
                    mBean,
                    layerName,
                    tableName,
                    relationId,
                    true
                )
            }
        }
        return null
    }

    /**
     * 更新老影像数据或者新建影像数据
     */
    private fun getNewMedia(
        uri: String?,
        oldMedias: List<MediaBean>,
        newBean: ZpfjListBeanItem,
        layerName: String,
        tableName: String,
        relationId: String,
        isVideo: Boolean
    ): List<MediaBean> {
        // One new bean per old record, so the result has the same length as oldMedias.
        val oldSources = ArrayList<MediaBean>()
        // Arguments go to the MediaBean constructor by position, so their order must match its
        // parameter list. Old id, url, taskType and the yaw through fwjAccuracy values are kept;
        // uri replaces the path when given; empty angle and position texts become "0"; isDelete
        // defaults to "false"; jyxx keeps the old value unless the server sends one.
        oldMedias.forEach { oldMedia ->
            val mediaBean = MediaBean(
                oldMedia.id,
                UserManager.getUserAccount(),
                newBean.ywid,
                relationId,
                0,
                newBean.id,
                uri ?: oldMedia.path,
                newBean.filename,
                newBean.fjlx.toString(),
                if (newBean.fwj.isNullOrEmpty()) "0" else newBean.fwj,
                if (newBean.fyj.isNullOrEmpty()) "0" else newBean.fyj,
                if (newBean.cqj.isNullOrEmpty()) "0" else newBean.cqj,
                if (newBean.posx.isNullOrEmpty()) "0" else newBean.posx,
                if (newBean.posy.isNullOrEmpty()) "0" else newBean.posy,
                newBean.createtime,
                null,
                newBean.ywlx.toString(),
                newBean.pzzplx,
                "1",
                oldMedia.url,
                if (oldMedia.isDelete.isNullOrEmpty()) "false" else oldMedia.isDelete,
                newBean.zpfjid,
                newBean.creatorrealname,
                if (newBean.jyxx.isNullOrEmpty()) oldMedia.jyxx else newBean.jyxx,
                newBean.jylx,
                tableName,
                layerName,
                newBean.psgd.toString(),
                newBean.psAltitude.toString(),
                newBean.takeOffLon.toString(),
                newBean.takeOffLat.toString(),
                newBean.takeOffRelHeight.toString(),
                newBean.takeOffAltitude.toString(),
                oldMedia.taskType,
                oldMedia.yaw, oldMedia.focal,
                oldMedia.satelliteCount, oldMedia.locationAccuracy, oldMedia.fwjAccuracy
            )
            oldSources.add(mediaBean)
        }

        return oldSources
    }

    /**
     * 生成新的参考影像数据
     */
    private fun getReferenceMediaBean(
        uri: String?,
        newBean: ZpfjListBeanItem,
        layerName: String,
        projectId: String,
        serverUrl: String
    ): ReferenceMediaDaoBean {
        // Fields are copied raw from the server item; unlike getNewMedia, empty angles or
        // positions are not replaced with "0".
        val mediaBean = ReferenceMediaDaoBean()
        mediaBean.userId = UserManager.getUserAccount()
        mediaBean.geoId = newBean.ywid
        mediaBean.fjId = newBean.id
        mediaBean.fileName = newBean.filename
        mediaBean.ywlx = newBean.ywlx.toString()
        mediaBean.mediaTypeId = newBean.pzzplx
        // source is "1", the same value getNewMedia writes.
        mediaBean.source = "1"

        mediaBean.fwj = newBean.fwj
        mediaBean.fyj = newBean.fyj
        mediaBean.cqj = newBean.cqj
        mediaBean.lon = newBean.posx
        mediaBean.lat = newBean.posy
        mediaBean.creator = newBean.creatorrealname
        mediaBean.createTime = newBean.createtime
        mediaBean.fjlx = newBean.fjlx.toString()

        // A null uri leaves localPath unset.
        if (uri != null) {
            mediaBean.localPath = uri
        }

        mediaBean.projectName = layerName
        mediaBean.projectId = projectId
        mediaBean.serverUrl = serverUrl
        return mediaBean
    }

    /**
     * Returns whether dir/name, after resolving ".." and links, still lies in dir; any exception
     * while resolving counts as outside.
     */
    private fun isInsideDir(dir: String, name: String?): Boolean {
        return try {
            // The base path gets a trailing separator so that a sibling such as /photos2 is not
            // taken as inside /photos by the prefix test.
            val basePath = File(dir + "/").canonicalPath.let {
                if (it.endsWith(File.separator)) it else it + File.separator
            }
            File(dir + "/" + name).canonicalPath.startsWith(basePath)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检测该图斑是否已经与其他图斑合并成新图斑，如果是返回true，否则返回false
     */
    private fun checkIsMargeTask(
        geoId: String,
        layerName: String
    ): Boolean {
        // Finds merge-result features in this layer whose edit_root_node text contains geoId;
        // single quotes in geoId are doubled so the id stays inside the SQL string literal, and
        // only attributes are loaded.
        val mapView = MapTools.getVectorDataSource(MapApplication.mapView!!, layerName)?.let {
            FcsHelper.queryFeatureModel(
                it,
                "\"edit_type\" = '${MapEditState.STATE_GEOMETRY_MARGE.type}' " +
                        "and \"edit_root_node\" like '%${geoId.replace("'", "''")}%'",
                QueryMode.ONLY_ATTRS
            )
        }

        // A missing layer or no match means the task was not merged.
        mapView?.let {
            if (it.isEmpty()) {
                return false
            }

            // The LIKE match is by substring, so the list is split on commas and compared exactly:
            // geoId "12" matches "112,5" in the query but not in this check, while "5,12" returns
            // true.
            it.forEach { fm ->
                val rootNode = fm.attributes["edit_root_node"]
                val rootList = if (rootNode == null) {
                    ArrayList()
                } else {
                    rootNode.toString().split(",")
                }
                // 判断 rootNode 中是否有包含这个任务
                if (rootList.isNotEmpty() && rootList.contains(geoId)) {
                    return true
                }
            }
        }
        return false
    }
}
