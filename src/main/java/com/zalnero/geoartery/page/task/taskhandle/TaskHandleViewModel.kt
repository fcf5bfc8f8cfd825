/*
 * Loads a task feature and its media for a task-handling screen, measures the distance from the
 * device to a geometry, uploads a task report, and gathers tasks that share an association number
 * across configured layers. Results reach the UI through the LiveData fields or through callbacks.
 * Reporting runs as a chain: reportTask runs local checks, checkAskForUpload asks the server
 * whether uploading is allowed, reportDataHandle packs the features into one file and picks one of
 * three upload endpoints by edit type, and reportSuccessHandle or reportFailHandle publish the
 * outcome. Work runs on RxJava IO schedulers or on viewModelScope with Dispatchers.IO, which is
 * why LiveData is updated through postValue.
 */
package com.zalnero.geoartery.page.task.taskhandle

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.Config
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.AskForUploadBean
import com.zalnero.geoartery.bean.task.BatchUploadBean
import com.zalnero.geoartery.bean.task.TaskAssociationBean
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.CloseMapStateEvent
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.TaskActivity
import com.zalnero.geoartery.page.task.helper.TaskCheckHelper
import com.zalnero.geoartery.page.task.helper.TaskReportHelper
import com.zalnero.geoartery.util.isTaskFinishState
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.bean.MediaMarkerModel
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.event.AzimuthEvent
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class TaskHandleViewModel : BaseViewModel() {
    /**
     * Set only by readTaskHandleFcsData, and only when the lookup finds a feature; a failed lookup
     * leaves the previous value in place.
     */
    var taskFeatureModel: MutableLiveData<FeatureModel> = MutableLiveData()
    /**
     * Filled by readMediaDbData with the current user's media for one geoId that are not flagged
     * as deleted.
     */
    var taskMedias: MutableLiveData<List<MediaBean>> = MutableLiveData()
    /**
     * Receives one value per returned model in reportSuccessHandle and a false from
     * reportFailHandle. A single upload can therefore post several values, and because postValue
     * coalesces, observers may see only the last one.
     */
    var reportTaskResult: MutableLiveData<Boolean> = MutableLiveData()
    var taskAssociationData: MutableLiveData<List<TaskAssociationBean>> = MutableLiveData()

    /**
     * Returns 0.0 both when no location fix or geometry is available and when the points coincide,
     * so callers cannot tell "unknown" from "zero distance".
     */
    fun getGeometryDistance(geometry: Geometry?): Double {
        var distance = 0.0
        val location = GLocationManager.getInstance().location
        if (location == null || geometry == null) return distance
        val mapView = MapApplication.mapView

        // The WGS84 fix is passed as longitude then latitude (x, y) and converted into map
        // coordinates before building the point, so the distance is computed in the Config.EPSG
        // system rather than in degrees.
        distance = GeometryTools.getDistance(
            PointGeometry(
                mapView?.fromWgs84(
                    MapPos(
                        location.longitude,
                        location.latitude
                    )
                )
            ),
            geometry, Config.EPSG
        )
        return distance
    }

    /**
     * 获取任务处理详情数据
     */
    fun readTaskHandleFcsData(fragment: Fragment, id: String, layerName: String) {
        // Does nothing when no map view exists.
        MapApplication.mapView ?: return
        // The lookup runs off the main thread (observableIO2IO), so the result is posted. The
        // stream emits true whether or not a feature was found, and both observer handlers are
        // empty, so the feature itself arrives only through taskFeatureModel.
        Observable.create<Boolean> {
            val model = FcsHandleHelper.getFeature(id, layerName)
            model?.let { taskFeatureModel.postValue(model) }
            it.onNext(true)
            it.onComplete()
        }.compose(RxSchedulers.observableIO2IO(fragment))
            .subscribe(object : ProgressEasyObserver<Boolean>(fragment.requireContext(), null) {
                override fun onSuccess(result: Boolean) {
                }

                override fun onFailure(e: Throwable, errorMsg: String?) {
                }
            })
    }

    /**
     * 获取多媒体数据
     */
    fun readMediaDbData(geoId: String) {
        // Filters by the logged-in account, the given geoId, and an IsDelete column that is not
        // the string "true". The list is posted from the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            val list = MainDbDao.syncQueryMedia(
                MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                MediaBeanDao.Properties.GeoId.eq(geoId), MediaBeanDao.Properties.IsDelete.notEq("true")
            )
            taskMedias.postValue(list)
        }
    }

    /**
     * 处理任务上报
     */
    fun reportTask(context: Context, layerName: String, geoId: String, taskFeatureModel: FeatureModel?) {
        // These attributes come from the in-memory model passed in and are used only for the three
        // checks below. They are replaced further down by the stored feature's attributes.
        var attributes = taskFeatureModel?.attributes
        if (attributes == null) {
            ToastUtils.showToast("数据异常")
            return
        }
        // The checks run in a fixed order: required fields, then permission to report, then media.
        // Each failure shows a message and stops the report before any network call.
        if (TaskReportHelper.checkFillContent(layerName, attributes).not()) {
            ToastUtils.showToast("请填完所有必填数据！")
            return
        }
        if (TaskReportHelper.checkIsTaskReport(layerName, attributes).not()) {
            ToastUtils.showShort("当前项目没有App新建任务权限，无法进行上报！")
            return
        }
        val msgData = mutableListOf<String>()
        msgData.addAll(TaskReportHelper.getCheckMediaResultData(layerName, attributes))
        // Media problems are joined one per line and the trailing newline is dropped. For example,
        // messages "a" and "b" build "a\nb\n" (length 4), and substring(0, 3) gives "a\nb".
        if (msgData.count() > 0) {
            val sb = StringBuilder()
            for (msg in msgData) {
                sb.append(msg).append("\n")
            }
            val showMsg = sb.toString().substring(0, sb.length - 1)
            DialogUtil.showPositiveDialog(context, "提示", showMsg) { dialog, _ -> dialog?.dismiss() }
            return
        }
        // The feature is re-read from storage so that the TAG and edit_type checks use the stored
        // state rather than whatever the screen holds.
        val taskModel = FcsHandleHelper.getFeature(geoId, layerName)

        if (taskModel == null) {
            ToastUtils.showToast("数据错误，请重试")
            return
        } else {
            attributes = taskModel.attributes
        }
        // Only tasks whose stored TAG equals TAG_YHC may be uploaded.
        if (attributes["TAG"] != TaskTag.TAG_YHC.value) {
            ToastUtils.showToast("${TaskTag.TAG_YHC.showValue}状态的任务才可上报！")
            return
        }
        val uploadList = mutableListOf<FeatureModel>()
        // A missing edit_type becomes "", which falls through to the plain single-feature branch.
        val editType = attributes["edit_type"]?.toString() ?: ""
        // Merged and plain tasks both upload just this one feature. Cut tasks are never uploaded
        // from here: the dialog opens TaskActivity with the layer, its project id, 2 and TAG_YHC
        // so that main and sub parcels can be chosen together, then posts CloseMapStateEvent.
        if (editType == MapEditState.STATE_GEOMETRY_MARGE.type.toString()) {
            uploadList.add(taskModel)
        } else if (editType == MapEditState.STATE_GEOMETRY_CUT.type.toString()) {
            DialogUtil.showPositiveDialog(context, "", "切割后的任务需要将主图斑和子图斑选中同时上报！", "去上报", "取消",
                { _, _ ->
                    TaskActivity.startActivity(
                        context,
                        layerName,
                        CurrencyConfigHelper.getTaskProjectIdByLayerName(layerName),
                        2,
                        TaskTag.TAG_YHC.value
                    )
                    EventBus.getDefault().post(CloseMapStateEvent())
                }, null)
            return
        } else {
            uploadList.add(taskModel)
        }
        // editType is passed along so that reportDataHandle can choose the matching endpoint.
        checkAskForUpload(context, uploadList, layerName, editType)
    }

    private fun checkAskForUpload(
        context: Context,
        data: MutableList<FeatureModel>, layerName: String, type: String
    ) {
        // Callbacks arrive on the main thread (observableIO2Main). When the server allows the
        // upload, packaging moves to an IO coroutine. Otherwise the server's message is shown,
        // falling back to a fixed text when that message is null.
        RxHttp.getInstance().getApi(ApiService::class.java)
            .checkAskForUpload(UserManager.getUserToken())
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressEasyObserver<Result<AskForUploadBean>>(context, null) {
                override fun onSuccess(result: Result<AskForUploadBean>) {
                    if (result.result.canUpload) {
                        viewModelScope.launch(Dispatchers.IO) {
                            showLoading(true)
                            reportDataHandle(context, data, layerName, type)
                        }
                    } else {
                        DialogUtil.showConfirmDialog(context, result.result.msg ?: "上报失败，清稍后重试")
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String?) {
                    DialogUtil.showConfirmDialog(context, errorMsg ?: "上报失败，清稍后重试")
                }
            })
    }

    /**
     * 上报数据处理
     */
    private fun reportDataHandle(context: Context, data: MutableList<FeatureModel>, layerName: String, t: String) {
        // An empty list only hides the loading indicator. Every early exit below also calls
        // showLoading(false), because checkAskForUpload turned it on.
        if (data.size == 0) {
            showLoading(false)
            return
        }
        var type = t
        // All features are written into a single upload file. A null or nonexistent file aborts
        // with the task_report_error string.
        val upDataFile = TaskReportHelper.handleUpDataToFile(data, layerName)
        if (upDataFile == null || upDataFile.exists().not()) {
            ToastUtils.showToast(context.resources.getString(R.string.task_report_error))
            showLoading(false)
            return
        }
        val fileLen = FileUtils.getLength(upDataFile)
        // The limit is 1024 * 1024 * 200 = 209,715,200 bytes. A 210,000,000-byte file is rejected
        // and the user is asked to remove evidence media.
        if (fileLen > 1024 * 1024 * 200L) {
            ToastUtils.showToast("当前上报文件不能超过200M，请适当删减举证媒体文件！")
            showLoading(false)
            return
        }
        // The file is sent as one multipart part named "file" that carries the file's own name.
        val mediaRequestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), upDataFile)
        val body = MultipartBody.Part.createFormData("file", upDataFile.name, mediaRequestFile)
        //如果当新建状态的任务编辑的话类型设置为空
        if (TaskCheckHelper.parentOrItselfTaskIsCreate(data[0].attributes)) {
            type = ""
        }

        // All three branches send the same token and body and share the same success and failure
        // handlers; only the endpoint called differs.
        if (type == MapEditState.STATE_GEOMETRY_MARGE.type.toString()) {
            //合并任务上报
            RxHttp.getInstance().getApi(ApiService::class.java, 360)
                .taskBatchUploadMarge(UserManager.getUserToken(), body)
                .compose(RxSchedulers
                    .observableIO2Main(context))
                .subscribe(object : ProgressObserver<Result<BatchUploadBean>>(context, false) {
                    override fun onSuccess(result: Result<BatchUploadBean>) {
                        reportSuccessHandle(context, result, layerName)
                    }

                    override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                        reportFailHandle(errorMsg, online)
                    }
                })
        } else if (type == MapEditState.STATE_GEOMETRY_CUT.type.toString()) {
            //切割任务上报
            RxHttp.getInstance().getApi(ApiService::class.java, 360)
                .taskBatchUploadCut(UserManager.getUserToken(), body)
                .compose(RxSchedulers
                    .observableIO2Main(context))
                .subscribe(object : ProgressObserver<Result<BatchUploadBean>>(context, false) {
                    override fun onSuccess(result: Result<BatchUploadBean>) {
                        reportSuccessHandle(context, result, layerName)
                    }

                    override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                        reportFailHandle(errorMsg, online)
                    }
                })
        } else {
            //普通任务上报
            RxHttp.getInstance().getApi(ApiService::class.java, 360)
                .taskBatchUpload(UserManager.getUserToken(), body)
                .compose(RxSchedulers
                    .observableIO2Main(context))
                .subscribe(object : ProgressObserver<Result<BatchUploadBean>>(context, false) {
                    override fun onSuccess(result: Result<BatchUploadBean>) {
                        reportSuccessHandle(context, result, layerName)
                    }

                    override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                        reportFailHandle(errorMsg, online)
                    }
                })
        }
    }

    private fun reportSuccessHandle(
        context: Context,
        result: Result<BatchUploadBean>,
        layerName: String
    ) {
        // Runs on IO, so LiveData updates use postValue. A null inner result list posts nothing at
        // all.
        viewModelScope.launch(Dispatchers.IO) {
            val batchData = result.result.result
            batchData?.let {
                for (model in batchData) {
                    // A failed item with code -999 is treated as uploaded, and a warning toast
                    // carries the server's message.
                    val isException = model.success.not() && model.code == -999
                    // An item counts only when it has a non-empty id and either succeeded or hit
                    // the -999 case. Any other item posts false and shows its message.
                    if (model.id.isNullOrEmpty().not() && (model.success || isException)) {

                        // For each accepted task, its SPUtils entry is cleared and the stored
                        // feature is updated with only rwbh and TAG = TAG_YSB (with null
                        // geometry). Its local evidence data is then deleted through
                        // TaskReportHelper.deleteData.
                        SPUtils.getInstance().remove(model.id)
                        val attributes = hashMapOf<String, Any>()
                        attributes["rwbh"] = model.taskNumber.toString()
                        attributes["TAG"] = TaskTag.TAG_YSB.value
                        val spatialFeatureModel = FeatureModel(null, attributes)
                        FcsHandleHelper.changeFeatureModel(layerName, model.id ?: "", spatialFeatureModel)
                        //删除举证数据
                        TaskReportHelper.deleteData(model.id)
                        if (isException) {
                            ToastUtils
                                .showToast("${model.taskNumber}数据存在异常(${model.msg})，数据会当做成功处理；")
                        } else {
                            ToastUtils.showToast("任务${model.taskNumber}${context.resources.getString(R.string.task_report_success)}")
                        }
                        reportTaskResult.postValue(true)
                    } else {
                        reportTaskResult.postValue(false)
                        // A null task number leaves just a leading space before the server
                        // message.
                        ToastUtils.showToast("${model.taskNumber ?: ""} ${model.msg}")
                    }
                }
            }
        }
    }

    private fun reportFailHandle(
        errorMsg: String,
        online: Boolean
    ) {
        var msg = errorMsg
        // When the failure is reported as offline, the server message is replaced by a fixed
        // offline notice; otherwise errorMsg is shown as is.
        if (online.not()) {
            msg = "离线模式，任务不支持上报"
        }
        ToastUtils.showShort(msg)
        reportTaskResult.postValue(false)
    }

    /**
     * Only media with ywlx "2" whose fjlx equals the photo type become markers. Each marker uses
     * fwj as its azimuth and lon/lat converted to map coordinates by MapTools.getMapPos.
     * AzimuthEvent.Show is posted even when no media qualifies, carrying an empty list.
     */
    fun updateMapMediaMarker(geoId: String, mediaData: List<MediaBean>) {
        val model = mutableListOf<MediaMarkerModel>()
        mediaData.forEach {
            if (it.ywlx == "2" && it.fjlx == com.zalnero.map.enums.MediaType.MEDIA_PHOTO.type.toString()) {
                model.add(
                    MediaMarkerModel(
                        it.id.toString(), geoId,
                        com.zalnero.map.enums.MediaType.MEDIA_PHOTO.type,
                        1,
                        it.fwj.toFloat(),
                        MapTools.getMapPos(
                            MapApplication.mapView as com.zalnero.android.map.MapView,
                            it.lon.toDouble(),
                            it.lat.toDouble()
                        ).x,
                        MapTools.getMapPos(
                            MapApplication.mapView as com.zalnero.android.map.MapView,
                            it.lon.toDouble(),
                            it.lat.toDouble()
                        ).y,
                        false
                    )
                )
            }
        }
        EventBus.getDefault().post(AzimuthEvent.Show(model))
    }

    /**
     * 请求关联任务的任务信息
     * @param taskAssociationId 关联id
     */
    fun queryAssociationTaskDataAll(
        taskAssociationId: String,
        action: (List<TaskAssociationBean>) -> Unit = {}
    ) {

        // An empty association id calls the action at once with an empty list, on the caller's
        // thread and without starting any background work.
        if (taskAssociationId.isEmpty()) {
            action.invoke(ArrayList())
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val data = mutableListOf<TaskAssociationBean>()
            // Every configured layer is searched for features whose relationNo matches. Layers
            // without a vector data source and layers with no matches are skipped.
            for (item in CurrencyConfigHelper.getLayerConfig().config) {
                val query = FcsHelper.getQueryWhere("relationNo", taskAssociationId)
                val vectorDataSource =
                    MapTools.getVectorDataSource(
                        MapApplication.mapView as com.zalnero.android.map.MapView,
                        item.layerName
                    )
                    ?: continue
                val featureModels = FcsHelper.queryFeatureModel(vectorDataSource, query)
                if (featureModels.isNullOrEmpty()) {
                    continue
                }
                for (featureModel in featureModels) {
                    // Each attribute is read with toString, so a missing key becomes the text
                    // "null". The last flag is true only when the TAG is not a finished state and
                    // edit_type is absent or empty.
                    data.add(
                        TaskAssociationBean(
                            featureModel.attributes["relationNo"].toString(),
                            featureModel.attributes["geoShowAssociationLabel"].toString(),
                            featureModel.attributes["geolscdtb"].toString(),
                            featureModel.attributes["rwbh"].toString(),
                            featureModel.attributes["lclzsj"].toString(),
                            item.layerName,
                            featureModel.attributes["TAG"].toString(),
                            featureModel.attributes["id"].toString(),
                            featureModel.geometry,
                            FcsHandleHelper.getTagColor(item.layerName, (featureModel.attributes["TAG"].toString())),
                            featureModel.attributes["TAG"].toString().isTaskFinishState()
                                .not() && featureModel.attributes["edit_type"]?.toString().isNullOrEmpty()
                        )
                    )
                }
            }
            // The collected list is handed to the action on the main thread, even when no layer
            // matched.
            withContext(Dispatchers.Main) {
                action.invoke(data)
            }
        }
    }

}
