/*
 * Keeps map features that share a relationNo value in step with each other and with the local
 * media table. Three public sync methods each run a private worker on the IO scheduler and pass
 * its Boolean to a callback on the main thread. Each worker starts from
 * queryAllFcsAssociationData, which scans every layer in the layer config for features carrying
 * the given number. Media rows go through MainDbDao, and every media query is filtered by the
 * current user account; copies made for other features get source "2", so later edits can tell
 * them from the originals. Every map access dereferences MapApplication.mapView with !!, so these
 * calls need the map view to exist.
 */
package com.zalnero.geoartery.manager

import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment

import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.GLogUtils
import com.zalnero.geoartery.bean.task.MyTaskDeleteBean
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.util.toCloneMediaBean
import com.zalnero.geoartery.util.BusinessTools
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.enums.QueryMode
import com.zalnero.map.tool.MapTools

import io.reactivex.Observable

/**
 * 任务关联管理类
 */
object TaskAssociationManager {

    /**
     * 任务属性页新增的同步媒体数据
     */
    fun synMediaDataInTaskProperties(
        context: Fragment,
        geoId: String,
        taskAssociationId: String,
        mediaBean: MediaBean,
        action: (Boolean) -> Unit = {}
    ) {
        // The work runs on the IO scheduler and the result arrives on main. When the work throws,
        // action is called with false.
        Observable.create<Boolean> {
            // The worker runs inside create, so an exception it throws reaches the error branch
            // instead of escaping the caller.
            it.onNext(beginSynMediaDataInTaskProperties(geoId, taskAssociationId, mediaBean))
        }.compose(RxSchedulers.observableIO2Main(context))
            .subscribe({
                action.invoke(it)
            }) {
                action.invoke(false)
            }
    }

    /**
     * 任务指派页的同步媒体数据
     */
    fun synMediaDataInInAssignTask(
        context: Context,
        taskAssociationId: String,
        action: (Boolean) -> Unit = {}
    ) {
        // Same threading as above; action is called with false on error.
        Observable.create<Boolean> {
            it.onNext(beginSynMediaDataInAssignTask(taskAssociationId))
        }.compose(RxSchedulers.observableIO2Main(context))
            .subscribe({
                action.invoke(it)
            }) {
                action.invoke(false)
            }
    }

    /**
     * 更新关联任务媒体数据同步
     */
    fun synUpdateMediaData(
        context: Context,
        taskAssociationId: String,
        fileName: String,
        action: (Boolean) -> Unit = {}
    ) {
        // Same threading as above; action is called with false on error.
        Observable.create<Boolean> {
            it.onNext(beginSynUpdateMediaData(taskAssociationId, fileName))
        }.compose(RxSchedulers.observableIO2Main(context))
            .subscribe({
                action.invoke(it)
            }) {
                action.invoke(false)
            }
    }

    /**
     * 取消关联任务
     *
     * @param geoIdList list of geo_id
     */
    fun cancelAssociationTask(layerName: String, geoIdList: List<String>): Boolean {
        // Only the last geoId's changeFeatureModelAttr result survives the loop, so the return
        // value reflects that feature alone; an empty geoIdList returns false.
        var result = false
        geoIdList.forEach {
            val vecDataSource = MapTools.getVectorDataSource(
                MapApplication.mapView!!,
                layerName
            )
            // The old relationNo must be read before it is cleared below, because
            // checkIsUpdateData needs it. With no data source the number is "", and
            // checkIsUpdateData then returns at once.
            val number = if (vecDataSource == null) "" else FcsHelper.queryFeatureModel(
                vecDataSource, FcsHelper.getQueryWhere("id", it), QueryMode.ONLY_ATTRS
            )[0].attributes["relationNo"].toString()
            result =
                FcsHandleHelper.changeFeatureModelAttr(
                    layerName,
                    it,
                    "relationNo",
                    ""
                )
            // Media rows of this feature for the current user lose their association id, so later
            // association syncs no longer match them.
            MainDbDao.syncUpdateMediaList(
                MainDbDao.syncQueryMedia(
                    MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                    MediaBeanDao.Properties.GeoId.eq(it)
                ).map {
                    // This it is the media row; it shadows the geoId of the outer loop.
                    it.taskAssociationId = ""
                    it
                }
            )

            // This runs after relationNo is cleared, so the feature is no longer counted. Example:
            // three features share "A" and one is cancelled, leaving two, so the label stays "1";
            // cancelling one of two leaves one, so the label becomes "".
            checkIsUpdateData(number)
        }
        return result
    }

    /**
     * 把媒体数据复制到同一关联编号下的其他任务
     */
    private fun beginSynMediaDataInTaskProperties(
        geoId: String,
        taskAssociationId: String,
        mediaBean: MediaBean
    ): Boolean {
        // An empty id would match features whose relationNo is blank, so the method stops here.
        if (taskAssociationId.isEmpty()) {
            return false
        }
        // Reported (TAG_YSB) features are excluded, so media is never copied onto them.
        val model = queryAllFcsAssociationData(taskAssociationId)
        if (model.isEmpty()) {
            Log.e("TaskAssociation", "synMediaData: 无关联任务")
            return false
        }
        val mediaBeanList = ArrayList<MediaBean>()
        // The feature the media came from is dropped so it does not receive a copy of its own
        // media.
        val associationList = model.asSequence().filter {
            it.attributes["id"].toString() != geoId
        }.toMutableList().also {
            if (it.isEmpty()) {
                Log.e("TaskAssociation", "synMediaData: 无剔除后的关联任务")
                return false
            }
        }
        associationList.forEach {
            // A copy is made only if the target layer's config lists the media type and the
            // target's relationNo equals the association id stored on the media row.
            if (isExistTaskMediaType(it.attributes["xmmc"].toString(), mediaBean.mediaTypeId)) {
                if (it.attributes["relationNo"]?.toString() == mediaBean.taskAssociationId) {
                    val newMediaBean = mediaBean.toCloneMediaBean()
                    // The id is cleared so the copy does not carry the source row's key.
                    newMediaBean.id = null
                    newMediaBean.geoId = it.attributes["id"].toString()
                    mediaBeanList.add(newMediaBean)
                }
            }
        }
        MainDbDao.syncUpdateMediaList(mediaBeanList)
        // Tags are re-evaluated for every other associated feature, even where no media was
        // copied; updateFcsTag acts only on TAG_WHC features.
        associationList.forEach {
            val tag = it.attributes["TAG"].toString()
            updateFcsTag(
                it.attributes["xmmc"].toString(),
                it.attributes["id"].toString(),
                tag,
                it.attributes
            )
        }
        // True means other associated features existed, even if no media type matched and nothing
        // was copied.
        return true
    }

    /**
     * Gives every unreported associated feature a copy of each file that any associated feature
     * holds. Example: F1 has a.jpg and F2 has b.jpg, both with relationNo R; F1 gets b.jpg and F2
     * gets a.jpg, each only if its layer allows that media type.
     */
    private fun beginSynMediaDataInAssignTask(taskAssociationId: String): Boolean {
        if (taskAssociationId.isEmpty()) {
            return false
        }
        // false includes reported features, so their media can serve as sources even though copies
        // go only to unreported features below.
        queryAllFcsAssociationData(taskAssociationId, false).also {
            if (it.isEmpty()) {
                Log.e("TaskAssociation", "synMediaData: 无关联任务")
                return false
            }
        }.mapTo(ArrayList()) { fc ->
            return@mapTo MainDbDao.syncQueryMedia(
                MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                MediaBeanDao.Properties.GeoId.eq(fc.attributes["id"]),
                MediaBeanDao.Properties.IsDelete.notEq(true.toString())
            )
        }.flatten().toMutableList().also {
            // Returns false when no associated feature has undeleted media, leaving the map
            // untouched.
            if (it.isEmpty()) {
                Log.e("TaskAssociation", "synMediaData: 无媒体数据")
                return false
            }
        }.also {
            val mediaBeanList = ArrayList<MediaBean>()
            it.asSequence().map { media ->
                media.fileName
            }.toMutableList().also { fileNameList ->
                queryAllFcsAssociationData(taskAssociationId).forEach {
                    val geoIdMediaList = getGeoIdMediaData(
                        taskAssociationId,
                        it.attributes["id"]?.toString() ?: ""
                    )
                    // distinct stops a file held by several features from being copied twice onto
                    // one target.
                    fileNameList.distinct().forEach { fileName ->
                        if (!geoIdMediaList.contains(fileName)) {
                            // Read here because inside getMediaData's also block below, it refers
                            // to the media list, not the feature.
                            val nId = it.attributes["id"].toString()
                            val nXmmc = it.attributes["xmmc"].toString()
                            getMediaData(fileName).also {
                                if (it.isNotEmpty()) {
                                    // The first row found for the file name is reused as the
                                    // template and rewritten in place instead of being cloned.
                                    val mediaBean = it[0]
                                    if (isExistTaskMediaType(nXmmc, mediaBean.mediaTypeId)) {
                                        mediaBean.id = null
                                        mediaBean.geoId = nId
                                        mediaBean.taskAssociationId = taskAssociationId
                                        // source "2" marks this row as a copy;
                                        // beginSynUpdateMediaData deletes such rows outright
                                        // instead of flagging them.
                                        mediaBean.source = "2"
                                        mediaBean.projectName = nXmmc
                                        mediaBean.projectId = getProjectId(nXmmc)
                                        mediaBeanList.add(mediaBean)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            MainDbDao.syncUpdateMediaList(mediaBeanList)
        }

        return true
    }

    /**
     * Removes one file from every unreported associated feature. Example: x.jpg is an original on
     * F1 and a copy (source "2") on F2; the F2 row is deleted and the F1 row is flagged with
     * isDelete "true".
     */
    private fun beginSynUpdateMediaData(taskAssociationId: String, fileName: String): Boolean {
        if (taskAssociationId.isEmpty()) {
            return false
        }
        queryAllFcsAssociationData(taskAssociationId).also {
            if (it.isEmpty()) {
                Log.e("TaskAssociation", "synMediaData: 无关联任务")
                return false
            }
        }.mapTo(ArrayList()) { fc ->
            return@mapTo getMediaData(
                fc.attributes["id"]?.toString() ?: "", taskAssociationId, fileName
            )
        }.flatten().toMutableList().also {
            val removeMediaList = ArrayList<MediaBean>()
            val deleteMediaList = ArrayList<MediaBean>()
            it.forEach {mediaBean ->
                if (mediaBean.source == "2") {
                    removeMediaList.add(mediaBean)
                } else {
                    mediaBean.isDelete = true.toString()
                    deleteMediaList.add(mediaBean)
                }
            }


            // false means no associated feature held the file under this association id.
            if (removeMediaList.isEmpty() && deleteMediaList.isEmpty()) {
                return false
            }
            MainDbDao.syncDeleteMediaList(removeMediaList)

            MainDbDao.syncUpdateMediaList(deleteMediaList)
        }
        return true
    }

    /**
     * 检测是否为唯一关联任务，不是只做现有的重置工作，是：更新标签显隐
     */
    fun checkIsUpdateData(taskAssociationId: String) {
        // An empty number, as passed by cancelAssociationTask when the layer is missing, skips the
        // label update.
        if (taskAssociationId.isEmpty()) {
            return
        }
        // Reported features are counted too, so a reported partner keeps the label visible.
        val model = queryAllFcsAssociationData(taskAssociationId, false)
        model.forEach {
            // The label shows while at least two local features share the relation number; a
            // feature left alone gives "".
            val show = model.size > 1
            val attrs: HashMap<String, Any> = HashMap()
            attrs["geoShowAssociationLabel"] = if (show) {
                "1"
            } else {
                ""
            }
            // The update matches by relationNo, not by feature id, so one call covers every
            // feature of that layer; further features of the same layer repeat the same update.
            val where =
                FcsHelper.getQueryWhere("relationNo", taskAssociationId)
            val layerName = it.attributes["xmmc"].toString()
            val vecDataSource = MapTools.getVectorDataSource(
                MapApplication.mapView!!,
                layerName
            ) ?: return@forEach
            val result = FcsHelper.updateFeature(
                vecDataSource, where, null, attrs
            )
            GLogUtils.tag("ZALNERO_FCS", 5, values = *arrayOf("更改关联任务标签显隐结果：$result"))
        }
    }

    /**
     * 查询全部关联任务
     */
    fun queryAllFcsAssociationData(taskAssociationId: String): List<FeatureModel> {
        // The public form always excludes reported features.
        return queryAllFcsAssociationData(taskAssociationId, true)
    }

    private fun queryAllFcsAssociationData(
        taskAssociationId: String,
        isSelectReport: Boolean
    ): List<FeatureModel> {
        // An empty id returns an empty list without touching the map.
        if (taskAssociationId.isEmpty()) {
            return ArrayList()
        }
        val associationFcsFeatureModelList = ArrayList<FeatureModel>()
        CurrencyConfigHelper.getLayerConfig().getConfig().also {
            if (it.size > 0) {
                it.forEach layerName@{
                    // Both filters compare relationNo exactly, and the association id is
                    // quote-escaped before it goes into the literal.
                    val where =
                        if (isSelectReport) {
                            //除已上报状况下
                            "\"TAG\" != '${TaskTag.TAG_YSB.value}' and " +
                                    "\"relationNo\" = '${escapeSqlLiteral(taskAssociationId)}'"
                        } else {
                            "\"relationNo\" = '${escapeSqlLiteral(taskAssociationId)}'"
                        }
                    // Layers with no vector data source are skipped; the other layers still add
                    // their results.
                    val vecDataSource =
                        MapTools.getVectorDataSource(
                            MapApplication.mapView!!,
                            it.layerName
                        )
                            ?: return@layerName
                    FcsHelper.queryFeatureModel(
                        vecDataSource, where, QueryMode.ONLY_ATTRS
                    ).also { result ->
                        if (result.isNotEmpty()) {
                            associationFcsFeatureModelList.addAll(result)
                        }
                    }
                }
            }
        }
        return associationFcsFeatureModelList
    }

    /**
     * 批量查询关联任务是否为上报状况
     *
     * @param taskAssociationIdList 关联任务编号列表
     * @return 未上报的关联任务编号列表
     */
    fun checkAssociationTask(taskAssociationIdList: List<String>): List<String> {
        // An id goes into the first list when some layer has no reported feature with it, and into
        // the second when some layer does. The filter below keeps only ids absent from the second
        // list. Example: id R is reported in layer L2 but not in L1, so R ends up in both lists
        // and is dropped.
        val isNotAssociationTaskIdList = ArrayList<String>()
        val isAssociationTaskIdList = ArrayList<String>()
        val task = CurrencyConfigHelper.getLayerConfig().getConfig()
        // With no layer config, or no layer with a data source, nothing is queried and an empty
        // list is returned.
        if (task.size > 0) {
            task.forEach {
                val vecDataSource =
                    MapTools.getVectorDataSource(MapApplication.mapView!!, it.layerName)
                        ?: return@forEach
                taskAssociationIdList.distinct().forEach { tag ->
                    "\"TAG\" = '${TaskTag.TAG_YSB.value}' and \"relationNo\" = '${escapeSqlLiteral(tag)}'".also { where ->
                        FcsHelper.queryFeatureModel(vecDataSource, where).also { model ->
                            if (model.isEmpty()) {
                                if (!isNotAssociationTaskIdList.contains(tag)) {
                                    isNotAssociationTaskIdList.add(tag)
                                }
                            } else {
                                isAssociationTaskIdList.add(tag)
                            }
                        }
                    }
                }
            }
        }
        return isNotAssociationTaskIdList.asSequence().filter { tag ->
            !isAssociationTaskIdList.contains(tag)
        }.toMutableList()
    }

    /**
     * Groups the ids of features sharing the association id by table name, for layers flagged
     * isCurrentTask. Features tagged TAG_YSB or TAG_YDC are left out.
     */
    fun getAssociationTaskIds(taskAssociationId: String): List<MyTaskDeleteBean> {
        val geoIdMap = linkedMapOf<String, MutableList<String>>()

        CurrencyConfigHelper.getLayerConfig().getConfig().forEach {
            if (it.isCurrentTask) {
                val listId: MutableList<String> = arrayListOf()
                val layer =
                    MapTools.getVectorDataSource(MapApplication.mapView!!, it.layerName)
                        ?: return@forEach

                val where = "\"TAG\" != '${TaskTag.TAG_YSB.value}' " +
                        "and \"TAG\" != '${TaskTag.TAG_YDC.value}'" +
                        " and \"relationNo\" = '${escapeSqlLiteral(taskAssociationId)}'"
                val fcs = FcsHelper.queryFeatureModel(layer, where)
                fcs.forEach { model ->
                    listId.add(model.attributes["id"].toString())
                    // The map entry is written only when a feature is found, so layers with no
                    // match add no MyTaskDeleteBean.
                    geoIdMap[it.tableName] = listId
                }
            }
        }
        val myTaskDeleteBeanList = ArrayList<MyTaskDeleteBean>()
        geoIdMap.forEach {
            val bean = MyTaskDeleteBean(it.key, it.value)
            myTaskDeleteBeanList.add(bean)
        }
        return myTaskDeleteBeanList
    }

    /**
     * Same grouping as getAssociationTaskIds, but only TAG_YSB features are left out, so TAG_YDC
     * features are included.
     */
    fun getNotReportedAssociationTaskIds(taskAssociationId: String): List<MyTaskDeleteBean> {
        val geoIdMap = linkedMapOf<String, MutableList<String>>()

        CurrencyConfigHelper.getLayerConfig().getConfig().forEach {
            if (it.isCurrentTask) {
                val listId: MutableList<String> = arrayListOf()
                val where = "\"TAG\" != '${TaskTag.TAG_YSB.value}' " +
                        "and \"relationNo\" = '${escapeSqlLiteral(taskAssociationId)}'"
                val layer =
                    MapTools.getVectorDataSource(MapApplication.mapView!!, it.layerName)
                        ?: return@forEach
                val fcs = FcsHelper.queryFeatureModel(layer, where)
                fcs.forEach { model ->
                    listId.add(model.attributes["id"].toString())
                    geoIdMap[it.tableName] = listId
                }
            }
        }
        val myTaskDeleteBeanList = ArrayList<MyTaskDeleteBean>()
        geoIdMap.forEach {
            val bean = MyTaskDeleteBean(it.key, it.value)
            myTaskDeleteBeanList.add(bean)
        }
        return myTaskDeleteBeanList
    }

    /**
     * 通过 taskAssociationId 获取 taskId
     *
     * @return <FcsFeature>.taskId
     */
    fun getTaskId(
        associationIdList: List<String>,
        layerName: String
    ): List<String> {
        // Each association id is queried on its own, so duplicate ids in the input give duplicate
        // task ids, and a missing data source gives none.
        val taskIdList = ArrayList<String>()
        if (associationIdList.isNotEmpty()) {
            associationIdList.forEach {
                "\"TAG\" != '${TaskTag.TAG_YSB.value}' and \"relationNo\" = '${escapeSqlLiteral(it)}'".also { where ->
                    MapTools.getVectorDataSource(MapApplication.mapView!!, layerName)
                        ?.also { vec ->
                            FcsHelper.queryFeatureModel(vec, where).also { model ->
                                model.forEach { fc ->
                                    taskIdList.add(fc.attributes["rwbh"].toString())
                                }
                            }
                        }
                }
            }
        }
        return taskIdList
    }

    /**
     * Maps a layer name to the tableName of the first config entry with that name; "" when no
     * entry matches.
     */
    private fun getProjectId(layerName: String): String {
        CurrencyConfigHelper.getLayerConfig().getConfig().forEach { filter ->
            if (layerName == filter.layerName) {
                return filter.tableName
            }
        }
        return ""
    }

    /**
     * Only features tagged TAG_WHC are re-evaluated; the TAG attribute is written only when the
     * recomputed tag differs.
     */
    private fun updateFcsTag(
        layerName: String,
        geoId: String,
        tag: String,
        attributes: HashMap<String, Any?>
    ) {
        if (tag == TaskTag.TAG_WHC.value) {
            BusinessTools.getTaskCurrentTag(layerName, attributes).also { result ->
                GLogUtils.tag("ZALNERO_TEST", 3, values = *arrayOf(layerName,geoId,tag,result))
                if (tag != result) {
                    FcsHandleHelper.changeFeatureModelAttr(
                        layerName,
                        geoId,
                        "TAG",
                        result
                    )
                }
            }
        }
    }

    /**
     * Matches the file name across all features and does not filter on IsDelete, so deleted rows
     * are returned as well.
     */
    private fun getMediaData(fileName: String): List<MediaBean> {
        return MainDbDao.syncQueryMedia(
            MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            MediaBeanDao.Properties.FileName.eq(fileName)
        )
    }

    /**
     * Narrows to one feature, one association id and one file name.
     */
    private fun getMediaData(
        geoId: String,
        taskAssociationId: String,
        fileName: String
    ): List<MediaBean> {
        return MainDbDao.syncQueryMedia(
            MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            MediaBeanDao.Properties.GeoId.eq(geoId),
            MediaBeanDao.Properties.TaskAssociationId.eq(taskAssociationId),
            MediaBeanDao.Properties.FileName.eq(fileName)
        )
    }

    /**
     * Returns only file names, which beginSynMediaDataInAssignTask checks to skip files a feature
     * already holds.
     */
    private fun getGeoIdMediaData(taskAssociationId: String, geoId: String): List<String> {
        return MainDbDao.syncQueryMedia(
            MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            MediaBeanDao.Properties.TaskAssociationId.eq(taskAssociationId),
            MediaBeanDao.Properties.GeoId.eq(geoId)
        ).map {
            it.fileName
        }
    }

    /**
     * Doubling single quotes keeps the value inside its SQL string literal, e.g. A'1 becomes A''1.
     */
    private fun escapeSqlLiteral(value: String): String = value.replace("'", "''")

    /**
     * Collects the mediaTypeId of every config entry for the layer and checks whether typeId is
     * among them; an unknown layer gives false.
     */
    private fun isExistTaskMediaType(layerName: String, typeId: Int): Boolean {
        val mediaList = ArrayList<Int>()
        CurrencyConfigHelper.getLayerConfig().getConfig().asSequence()
            .filter { it.layerName == layerName }.map {
                mediaList.add(it.mediaTypeId)
            }.count()
        return mediaList.contains(typeId)
    }
}
