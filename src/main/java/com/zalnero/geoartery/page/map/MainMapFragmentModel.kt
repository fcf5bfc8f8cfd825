/*
 * The ViewModel behind the main map screen: it loads camera markers into LiveData, sets up the
 * media picker, and keeps task attributes and attached media consistent when a task polygon is
 * cut, merged or reshaped. It also converts pushed messages, cancels task associations on the
 * server and stores track points. The cut, merge and edit flows all pass through replaceEditAttrs,
 * which stamps the area and the edit lineage (edit_root_node, edit_type) onto an attribute map.
 * Before a feature is first changed, its original geometry, attributes and media rows are copied
 * into a backup feature class and a media backup table. initMedia fills mGlobalSetting, which
 * destroy later releases.
 */
package com.zalnero.geoartery.page.map

import android.annotation.SuppressLint
import android.content.Context

import androidx.collection.arrayMapOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.manager.ActivityManager
import com.zalnero.base.util.BaseUtils
import com.zalnero.base.util.CommonUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.page.map.BaseMapViewModel
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.monitor.MonitorListBean
import com.zalnero.geoartery.bean.task.TaskCancelBean
import com.zalnero.geoartery.bean.task.TaskReturnResult
import com.zalnero.geoartery.bean.websocket.WebSocketMessageBean
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.dao.MessageBeanDao
import com.zalnero.geoartery.greendao.db.MediaBackupBean
import com.zalnero.geoartery.greendao.db.MessageBean
import com.zalnero.geoartery.greendao.db.TrackPointBean
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.TaskAssociationManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.taskdialog.taskattrscutdialog.OnTaskAttrsCutDialogListener
import com.zalnero.geoartery.page.task.taskdialog.taskattrscutdialog.TaskAttrsCutDialog
import com.zalnero.geoartery.util.BusinessTools
import com.zalnero.geoartery.util.easyClone
import com.zalnero.geoartery.util.replaceGeoIdAndRemoveIdAndRemoveAssociationId
import com.zalnero.geoartery.util.squareMeterToAcre
import com.zalnero.geoartery.util.toMediaBackupBean
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.CutGeometryModel
import com.zalnero.map.bean.MonitorMarkerModel
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.manager.GeometryMargeMgr
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.VectorElementTools
import com.zalnero.map.tool.getMetaDataElementString
import com.zalnero.media.constants.MimeType
import com.zalnero.media.engine.Glide4Engine
import com.zalnero.media.entity.SaveStrategy
import com.zalnero.media.settings.AlbumSetting
import com.zalnero.media.settings.CameraSetting
import com.zalnero.media.settings.GlobalSetting
import com.zalnero.media.settings.MultiMediaSetting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Suppresses the lint warning for the Disposable values returned by the Rx subscribe calls below,
 * which are not kept.
 */
@SuppressLint("CheckResult")
class MainMapFragmentModel : BaseMapViewModel() {

    //地图选择照片控件
    private var mGlobalSetting: GlobalSetting? = null

    //用户消息数据
    val messageModel: MutableLiveData<List<MessageBean>> = MutableLiveData()

    /**
     * Camera markers built by getMonitorList, with positions already converted to map coordinates;
     * each successful load replaces the whole list.
     */
    val monitorModel: MutableLiveData<List<MonitorMarkerModel>> = MutableLiveData()

    /**
     * 查询本地消息
     */
    private fun queryMessage(): MutableList<MessageBean>? {
        // Returns stored messages of type NewTask for the current user account; messages are keyed
        // by account here and in msgDataConvert, not by user id.
        return MainDbDao.syncQueryMessage(MessageBeanDao.Properties.Type.eq("NewTask"),
            MessageBeanDao.Properties.UserId.eq(UserManager.getUserAccount()))
    }

    /**
     * 查询摄像头infoWindow
     */
    fun getMonitorList(context: Context, userLoginName: String, token: String) {
        // The request is composed with the IO-to-main schedulers, and ProgressObserver is bound to
        // the given context.
        RxHttp.getInstance().getApi(ApiService::class.java)
            .getMonitorList(userLoginName, token)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<MonitorListBean>>(context) {
                override fun onSuccess(result: Result<MonitorListBean>) {
                    val monitorData = arrayListOf<MonitorMarkerModel>()
                    // A null camera list leaves monitorData empty, so observers receive an empty
                    // marker list. MapTools.getMapPos is called twice per camera, once for x and
                    // once for y, and mapView!! throws if the map view is not set.
                    result.result.result?.forEach { item ->
                        monitorData.add(MonitorMarkerModel(item.CameraCode,item.CameraId,
                            MapTools.getMapPos(MapApplication.mapView!!, item.CameraLon, item.CameraLat).x,
                            MapTools.getMapPos(MapApplication.mapView!!, item.CameraLon, item.CameraLat).y,
                            item.CameraType, item.IsOnline))
                    }
                    // Setting value replaces the previous markers entirely rather than merging
                    // with them.
                    monitorModel.value = monitorData
                }

                // On failure only a toast is shown; monitorModel keeps whatever markers it already
                // had.
                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showLong(errorMsg)
                }
            })
    }

    fun initMedia(fragment: MainMapFragment) {
        // Keeps the part of the path from the first "GeoArtery" onward. For example,
        // "/storage/emulated/0/GeoArtery/photo" becomes "GeoArtery/photo". If the path lacks that
        // segment, indexOf returns -1 and subSequence throws.
        val photoSavePath =  DirectoryConfig.getInstance().filePhotoPath.subSequence(
            DirectoryConfig.getInstance().filePhotoPath.indexOf("GeoArtery"),
            DirectoryConfig.getInstance().filePhotoPath.length) as String
        val videoSavePath =  DirectoryConfig.getInstance().fileVideoPath.subSequence(
            DirectoryConfig.getInstance().fileVideoPath.indexOf("GeoArtery"),
            DirectoryConfig.getInstance().fileVideoPath.length) as String
        //相机参数
        val curCameraSetting = CameraSetting().apply {
            //是否支持拍摄图片
            this.mimeTypeSet(MimeType.ofAll())

        }
        //初始化参数信息
        AlbumSetting(false).mimeTypeSet(MimeType.ofAll())
            //是否可以选择照片
            .countable(false)

        // Held in a field so that destroy can release it.
        mGlobalSetting = MultiMediaSetting.from(fragment)
            .choose(MimeType.ofAll())
        mGlobalSetting!!.defaultPosition(1)//默认显示位置为 照片
        mGlobalSetting!!.isCutscenes(false)//是否开启裁切
        mGlobalSetting!!.isImageEdit(false)//是否开启图片编辑（裁切失效）
        mGlobalSetting!!.cameraSetting(curCameraSetting)//相机参数
        mGlobalSetting!!
            //图片保存位置
            .pictureStrategy(SaveStrategy(true, CommonUtils.getProvider(), photoSavePath))
            //视频保存位置
            .videoStrategy(SaveStrategy(true, CommonUtils.getProvider(), videoSavePath))
            .imageEngine(Glide4Engine())
            .setOnMainListener{message ->
                ToastUtils.showLong(message)
            }
            .maxSelectablePerMediaType(null, 1, 0, 0, 0, 0, 0)
    }

    /**
     * 任务属性保证一致性
     */
    fun taskAttrsCut(
        context: Context,
        cutVectorElement: VectorElement,
        newGeometries: ArrayList<CutGeometryModel>,
        layerName: String,
        callback: ((geometries: ArrayList<CutGeometryModel>) -> Unit)
    ) {
        // The dialog lists the piece tags in the order of newGeometries, and the chosen index
        // select is mapped back through taskTags. The two lists must therefore stay in the same
        // order.
        val taskTags = newGeometries.map { it.tag }
        TaskAttrsCutDialog(context).setDataList(
            taskTags as MutableList<String>
        ).setOnSureListener(object : OnTaskAttrsCutDialogListener {
            // select picks the piece that keeps the original id. isSelectAll decides whether the
            // other pieces receive copies of the photos.
            override fun onSureListener(select: Int, isSelectAll: Boolean) {
                //获取矢量属性
                val oldAttrs = VectorElementTools.getVectorElementAttribute(cutVectorElement)
                // Removed once from the shared source map, so none of the clones made below carry
                // it.
                oldAttrs.remove("OID")//去除OID
                val oldId = oldAttrs["id"].toString()
                val rwbh = oldAttrs["rwbh"].toString()
                // If the feature was edited before, its existing root is reused; otherwise its own
                // id becomes the root. This keeps lineage pointing at the untouched original
                // across repeated cuts.
                val rootId = oldAttrs["edit_root_node"]?.toString().takeIf {
                    !it.isNullOrEmpty()
                } ?: oldId
                //获取被剪切前所有照片
                val allMediaList = MainDbDao.syncQueryMedia(
                    MediaBeanDao.Properties.GeoId.eq(cutVectorElement.getMetaDataElementString("id"))
                )
                //检测是否存在备份，不在备份里的创建备份
                if (oldAttrs["edit_root_node"]?.toString().isNullOrEmpty()) {
                    // Backup happens only for a never-edited feature. If the backup feature class
                    // cannot be opened, let skips the backup entirely.
                    val backupFcs =  FcsHelper.getFeatureClass(
                        DirectoryConfig.getInstance().getTaskBackupFcsPath(layerName),
                        AppManager.fcsPassword
                    )
                    backupFcs?.let { fcs ->
                        val backupFeatures = FcsHelper.queryFeature(fcs,FcsHelper.getQueryWhere("id",rootId))
                        // A feature whose root id is already in the backup class is not backed up
                        // again. Media rows and geometry are backed up together.
                        if (backupFeatures.size<=0){
                            MainDbDao.syncInsertMediaBackUpList(allMediaList.toMediaBackupBean())
                            FcsHelper.addFeatureWithKernel(
                                gsFeatureClass = fcs,
                                geometry = cutVectorElement.geometry,
                                attrs = oldAttrs
                            )
                        }
                    }
                }
                //获取相对应的照片
                val mediaList =
                    allMediaList.filter { it.isDelete != "true" }
                //获取选择被保留几何
                val currentTag = taskTags[select]
                // A missing key becomes an empty string, which skips the suffixing below.
                val oldJcbh = oldAttrs["jcbh"]?.toString() ?: ""
                val oldZtjcbh = oldAttrs["ztjcbh"]?.toString() ?: ""
                //记录字段值：被保留几何编号为1，其余从2起依次递增
                var num = 2
                // Each piece gets a cloned attribute map, so changes to one piece never leak into
                // another or into oldAttrs.
                newGeometries.forEach { newGeometry ->
                    val currentId: String
                    val nextNum: Int
                    // The kept piece stores the pending counter in nextNum and sets num to 1 for
                    // itself, so the counter resumes after it. Example: tags A, B, C with B
                    // selected gives A _2, B _1, C _3. If several pieces share the selected tag,
                    // each keeps oldId and gets _1.
                    if (newGeometry.tag == currentTag) {
                        //被保留的几何保持原来ID
                        currentId = oldId
                        nextNum = num
                        num = 1
                    } else {
                        currentId = BaseUtils.createUUID()
                        //字段值叠加
                        nextNum = num + 1
                    }
                    // Built from the same num used for jcbh and ztjcbh, so all three suffixes
                    // match for a piece.
                    val currentRwbh = "${rwbh}_${num}"
                    //克隆一份新属性，与原来的区分开
                    val currentAttrs = oldAttrs.easyClone()

                    // jcbh and ztjcbh get suffixes only when the source feature had a value for
                    // them.
                    if (oldJcbh.isNotEmpty()){
                        currentAttrs["jcbh"] = "${oldJcbh}_${num}"
                    }
                    if (oldZtjcbh.isNotEmpty()){
                        currentAttrs["ztjcbh"] = "${oldZtjcbh}_${num}"
                    }

                    currentAttrs["id"] = currentId
                    // Each piece's own geometry is passed, so the area fields are recomputed per
                    // piece. Every piece points at the same rootId and is marked as a cut.
                    replaceEditAttrs(
                        currentAttrs,
                        newGeometry.geometry,
                        rootId,
                        MapEditState.STATE_GEOMETRY_CUT.type.toString()
                    )
                    //处理照片主键和重置关联属性
                    if (newGeometry.tag != currentTag) {
                        // New pieces are flagged as app-created and their association fields are
                        // cleared, so they start unlinked.
                        currentAttrs["isAppCreate"] = "true"
                        currentAttrs["relationNo"] = ""
                        currentAttrs["geolscdtb"] = ""
                        currentAttrs["lscdrwsfbdc"] = 0
                        // The same filtered mediaList is passed for every new piece. When
                        // isSelectAll is false, new pieces get no media and only the kept piece
                        // retains the original photos.
                        if (isSelectAll) {
                            //复制插入
                            mediaList.replaceGeoIdAndRemoveIdAndRemoveAssociationId(currentId)
                            MainDbDao.syncInsertMediaList(mediaList)
                        }

                    }
                    currentAttrs["rwbh"] = currentRwbh
                    // Computed last because the tag is derived from the finished attribute map.
                    currentAttrs["TAG"] =
                        BusinessTools.getTaskCurrentTag(layerName, currentAttrs)
                    // The attributes are attached to the same CutGeometryModel objects that the
                    // callback receives.
                    newGeometry.setAttrs(currentAttrs)
                    // Restores the counter, which was held back while the kept piece used 1.
                    num = nextNum
                }
                // The callback runs only from the dialog's confirm handler, after every piece has
                // its attributes.
                callback.invoke(newGeometries)
            }

        }).show()

    }

    /**
     * 任务属性合并一致性
     */
    fun taskAttrsMarge(
        context: Context,
        newGeometry: Geometry,
        oldVectorElements: List<GeometryMargeMgr.GeometryMargeModel>,
        layerName: String,
        callback: ((attrs: HashMap<String, Any>) -> Unit)
    ) {
        // Only the first two entries of oldVectorElements are used, so at least two are required;
        // tag!! throws on a null tag. The dialog index which chooses whose attributes survive.
        DialogUtil.showListDialog(
            context,
            "请选择合并后被继承属性的任务",
            oldVectorElements.map { it.tag!! }
        ) { _, which ->
            //被删除的几何
            val oldGeometry1 = oldVectorElements[0].vectorElement
            // which 0 picks the first source; any other index picks the second.
            val oldGeometry2 = oldVectorElements[1].vectorElement
            //选择哪个被继承
            val choiceGeometry =
                if (which == 0) oldGeometry1 else oldGeometry2 //拿到被继承的几何
            //获取被继承属性的矢量属性
            val attrs = VectorElementTools.getVectorElementAttribute(choiceGeometry)
            //处理用户编辑属性
            //取根据id
            val rootId1 = oldGeometry1.getMetaDataElementString("edit_root_node")
            val rootId2 = oldGeometry2.getMetaDataElementString("edit_root_node")
            // Each source contributes its root if it has one, otherwise its own id. For example,
            // rootId1 "r1" and an unedited second source with id "g2" give relationIds "r1,g2", so
            // a merged feature's edit_root_node can hold two ids.
            val oldId1 = rootId1.takeIf { !it.isNullOrEmpty() }
                ?: oldGeometry1.getMetaDataElementString("id")
            val oldId2 = rootId2.takeIf { !it.isNullOrEmpty() }
                ?: oldGeometry2.getMetaDataElementString("id")
            val relationIds = "$oldId1,$oldId2"
            // The chosen source's map keeps its id, and its area is recomputed for the merged
            // geometry.
            replaceEditAttrs(attrs, newGeometry, relationIds, MapEditState.STATE_GEOMETRY_MARGE.type.toString())
            // Media are looked up by each source's current id, not by its root.
            val media1 = MainDbDao.syncQueryMedia(MediaBeanDao.Properties.GeoId.eq(
                oldGeometry1.getMetaDataElementString("id")
            ))
            val media2 = MainDbDao.syncQueryMedia(MediaBeanDao.Properties.GeoId.eq(
                oldGeometry2.getMetaDataElementString("id")
            ))
            //合并涉及浅色，和删除
            if (rootId1.isNullOrEmpty() || rootId2.isNullOrEmpty()) {
                val backupFcs =
                    FcsHelper.getFeatureClass(
                        DirectoryConfig.getInstance().getTaskBackupFcsPath(layerName),
                        AppManager.fcsPassword
                    )
                // Collected across both sources and inserted once. If the backup class cannot be
                // opened, an empty list is inserted.
                val backupDatas = arrayListOf<MediaBackupBean>()
                backupFcs?.let { fcs ->
                    if (rootId1.isNullOrEmpty()){//备份原始
                        FcsHelper.addFeatureWithKernel(
                            gsFeatureClass = fcs,
                            geometry = oldGeometry1.geometry,
                            attrs = VectorElementTools.getVectorElementAttribute(oldGeometry1)
                        )
                        backupDatas.addAll(media1.toMediaBackupBean())
                    }
                    if (rootId2.isNullOrEmpty()){//备份原始
                        FcsHelper.addFeatureWithKernel(
                            gsFeatureClass = fcs,
                            geometry = oldGeometry2.geometry,
                            attrs = VectorElementTools.getVectorElementAttribute(oldGeometry2)
                        )
                        backupDatas.addAll(media2.toMediaBackupBean())
                    }
                }
                MainDbDao.syncInsertMediaBackUpList(backupDatas)
            }
            //照片对应任务id合并
            media1.addAll(media2)
            media1.forEach {
                it.geoId = attrs["id"].toString()
            }
            MainDbDao.syncUpdateMediaList(media1)
            // Recomputed after replaceEditAttrs because the tag is derived from the final
            // attributes.
            attrs["TAG"] =
                BusinessTools.getTaskCurrentTag(layerName, attrs)
            callback.invoke(attrs)
        }
    }

    /**
     * 任务编辑属性同步浅色库
     */
    fun taskGeometryEditFinish(
        mapView: com.zalnero.android.map.MapView,
        geoId: String,
        layerName: String,
        newGeometry: Geometry,
        oldGeometry: Geometry,
        isRedraw: Boolean
    ) {
        //获取矢量数据源
        val fcs = MapTools.getVectorDataSource(mapView, layerName) ?: return
        //备份几何
        val backupFcs = FcsHelper.getFeatureClass(
            DirectoryConfig.getInstance().getTaskBackupFcsPath(layerName),
            AppManager.fcsPassword
        )
        //检测是否存在备份，不在备份里的创建备份
        backupFcs?.let { backupfeatureClass ->
            val backupFeatures = FcsHelper.queryFeature(
                backupfeatureClass,
                FcsHelper.getQueryWhere("id", geoId)
            )
            // Only the first edit of a feature creates a backup. Media are selected by geoId, user
            // id and project name, and the original attributes come from the live layer paired
            // with oldGeometry. [0] throws if geoId is missing from the layer.
            if (backupFeatures.size <= 0) {
                val oldMediaList = MainDbDao.syncQueryMedia(
                    MediaBeanDao.Properties.GeoId.eq(geoId),
                    MediaBeanDao.Properties.UserId.eq(UserManager.getUserId()),
                    MediaBeanDao.Properties.ProjectName.eq(layerName)
                )
                MainDbDao.syncInsertMediaBackUpList(oldMediaList.toMediaBackupBean())
                FcsHelper.addFeatureWithKernel(
                    backupfeatureClass,
                    oldGeometry,
                    FcsHelper.queryFeatureModel(
                        fcs,
                        FcsHelper.getQueryWhere("id", geoId)
                    )[0].attributes
                )
            }
        }
        //其他编辑保存旧业务属性
        val attrsWhere = HashMap<String, Any>()
        // attrsWhere carries only the fields to overwrite; isRepainting is set only when the shape
        // was redrawn.
        if (isRedraw) {
            attrsWhere["isRepainting"] = "true"
        }
        // For a plain edit, the root node written is geoId itself.
        replaceEditAttrs(
            attrsWhere,
            newGeometry,
            geoId,
            MapEditState.STATE_GEOMETRY_EDIT.type.toString()
        )
        // Writes the new geometry and only the fields in attrsWhere to the feature whose id
        // matches.
        FcsHelper.updateFeature(
            fcs,
            FcsHelper.getQueryWhere("id", geoId),
            newGeometry,
            attrsWhere
        )
    }

    /**
     * 替换编辑属性
     */
    fun replaceEditAttrs(
        attrs: HashMap<String, Any>,
        geometry: Geometry,
        rootNodeId: String,
        editType: String
    ) {
        // The area comes from the polygon in GeoArteryConfig.EPSG, and squareMeterToAcre treats it
        // as square metres. zdmj is the area formatted to two decimals, so 1234.567 becomes
        // 1234.57. The map is changed in place, and any earlier values of these four keys are
        // overwritten.
        val area = GeometryTools.getPolygonArea(geometry, GeoArteryConfig.EPSG)
        //更新面积
        attrs["zdmj"] = NumberUtils.format(area, 2)
        attrs["geo_tbmj_acre"] = area.squareMeterToAcre()
        attrs["edit_root_node"] = rootNodeId
        attrs["edit_type"] = editType
    }

    /**
     * 接收消息转换为bean
     */
    fun msgDataConvert(msgTxt: String): MessageBean? {
        // A text containing "TaskNumber" anywhere is treated as a task message. If the JSON does
        // not parse, the result is null.
        return if (msgTxt.contains("TaskNumber")) {
            GsonUtils.jsonToBean(msgTxt, MessageBean::class.java)?.apply {
                userId = UserManager.getUserAccount()
                // Reusing the id of a stored message with the same task number and account makes
                // syncUpdateMessage overwrite that row instead of adding a second one.
                val query = MainDbDao.syncQueryMessage(
                    MessageBeanDao.Properties.TaskNumber.eq(taskNumber),
                    MessageBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
                )
                if (query.size > 0) {
                    id = query[0].id
                }
                MainDbDao.syncUpdateMessage(this)
            }
        }else{
           // A failing CameraEvent shows its message. The let block ends in null, so this branch
           // always returns null, including for other events.
           GsonUtils.jsonToBean(msgTxt, WebSocketMessageBean::class.java)?.let {
                if (it.eventName == "CameraEvent"){
                    if (!it.success){ToastUtils.showLong(it.msg)}
                }
                null
            }
        }
    }


    fun getMessageNumber(context: Context) {
    }

    /**
     * 取消关联任务
     */
    @SuppressLint("CheckResult")
    fun cancelAssociationTask(
        context: Context, token: String, bean: TaskCancelBean
    ) {
        // Serialised to a JSON body of the form {"projId": ..., "ids": [...]}.
        val map = arrayMapOf(
            "projId" to bean.projectId,
            "ids" to bean.geoIdList
        )
        val json = "application/json; charset=utf-8"
        val body = RequestBody.create(
            MediaType.parse(json),
            GsonUtils.getGson().toJson(map)
        )
        // The progress observer is bound to the last activity, not to the context passed in.
        RxHttp.getInstance().getApi(ApiService::class.java)
            .CancelAssociationTask(token, body).compose(
                RxSchedulers.observableIO2Main(context)
            ).subscribe(object : ProgressObserver<Result<MutableList<TaskReturnResult>>>(
                ActivityManager.getInstance().lastActivity
            ) {
                override fun onSuccess(result: Result<MutableList<TaskReturnResult>>) {
                    // The outcome is read only from the first entry of the returned list.
                    if (result.result[0].success) {
                        //取消关联成功，删除本地几何关联关系
                        val isDel =
                            TaskAssociationManager.cancelAssociationTask(
                                bean.layerName,
                                bean.geoIdList
                            )
                        // The toast reports the local removal result, but the success event is
                        // posted whether or not that removal succeeded.
                        ToastUtils.showShort(if (isDel) "取消关联成功" else "取消关联失败")
                        EventBus.getDefault().post(TaskEvent.CancelAssociationTaskSuccessEvent())
                    } else {
                        ToastUtils.showShort(result.result[0].msg)
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showShort(errorMsg)
                }
            })
    }

    fun saveUserTrack(locusId:String,locTime:String,longitude:Double,latitude:Double) {
        // The insert runs on the IO dispatcher inside viewModelScope, so it is cancelled if the
        // ViewModel is cleared first. locTime is parsed with TimeUtils' default pattern, and the
        // null id lets the database assign one.
        viewModelScope.launch(Dispatchers.IO) {
            MainDbDao.syncInsertTrackPoint(
                TrackPointBean(
                    null, UserManager.getUserAccount(), locusId, TimeUtils.string2Millis(locTime), longitude, latitude
                )
            )
        }
    }


    /**
     * 销毁内存
     */
    fun destroy() {
        //清空照片选择
        mGlobalSetting?.onDestroy()
    }


}
