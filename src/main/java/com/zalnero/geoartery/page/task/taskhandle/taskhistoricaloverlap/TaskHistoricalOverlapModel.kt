/*
 * Loads features from a map vector layer by a comma-separated id string, turns them into list
 * items, and reports one feature to the server. The query runs off the main thread and posts its
 * list into historicalOverlapData. Reporting first asks the server whether upload is allowed, then
 * builds a file from the feature, uploads it, and retags each accepted feature locally. After
 * handling an upload, the list is reloaded with the id string saved by the last query, so
 * loadTaskHistoricalOverlap should run before a report for that refresh to show the same records.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskhistoricaloverlap

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.bean.task.AskForUploadBean
import com.zalnero.geoartery.bean.task.BatchUploadBean
import com.zalnero.geoartery.bean.task.TaskAssociationBean
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.helper.TaskReportHelper
import com.zalnero.geoartery.util.isTaskFinishState
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.MapTools

import io.reactivex.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TaskHistoricalOverlapModel : BaseViewModel() {
    /**
     * Id string from the most recent query, kept so reportSuccessHandle can reload the same set
     * after an upload; it is empty until the first query runs.
     */
    private var historicalOverlapNumber: String = ""
        /**
         * Set with postValue, so it can be updated from the Rx callback or any background thread.
         */
        val historicalOverlapData = MutableLiveData<List<TaskAssociationBean>>()

    /**
     * 查询历史任务记录
     */
    fun loadTaskHistoricalOverlap(context: Fragment, layerName: String, historicalOverlapNumber: String) {
        // The emitter calls onNext once with the whole list and never calls onComplete; an
        // exception thrown by the query reaches the error callback and is shown as a toast.
        Observable.create<List<TaskAssociationBean>> {
            val list = queryHistoricalOverlapTaskDataAll(layerName, historicalOverlapNumber)
            it.onNext(list)
        }.compose(RxSchedulers.observableIO2Main(context))
            .subscribe({
                historicalOverlapData.postValue(it)
            }, {
                ToastUtils.showShort("历史任务查询失败：${it.message ?: ""}")
            })
    }

    /**
     * 接口校验上报前置条件
     */
    fun checkAskForUpload(context: Fragment, layerName: String, geoId: String) {
        RxHttp.getInstance().getApi(ApiService::class.java)
            .checkAskForUpload(UserManager.getUserToken())
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<AskForUploadBean>>(context.requireContext()) {
                override fun onSuccess(result: Result<AskForUploadBean>) {
                    // When canUpload is false, the server message is shown, or a default text if
                    // msg is null, and no upload is attempted.
                    if (result.result.canUpload) {
                        requestReportTask(context, layerName, geoId)
                    } else {
                        DialogUtil.showConfirmDialog(context.requireContext(), result.result.msg ?: "上报失败，清稍后重试")
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    DialogUtil.showConfirmDialog(context.requireContext(), errorMsg)
                }
            })
    }

    /**
     * 上报当前任务
     */
    fun requestReportTask(context: Fragment, layerName: String, geoId: String) {
        // Loading is hidden on every exit path: upload failure, failed file creation, or the end
        // of reportSuccessHandle.
        showLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher because the layer query and writing the report file block.
            val fcsData = getFcsData(layerName, geoId)
            val file = TaskReportHelper.handleUpDataToFile(fcsData, layerName)
            if (file != null && file.exists()) {
                val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                val body = MultipartBody.Part.createFormData("file", file.name, fileBody)
                // Passes 360 to getApi for this upload call; unlike the check call, this chain
                // adds no IO-to-main scheduler transform.
                RxHttp.getInstance().getApi(ApiService::class.java, 360)
                    .taskBatchUpload(UserManager.getUserToken(), body)
                    .subscribe(object : ProgressObserver<Result<BatchUploadBean>>(context.requireContext(), false) {
                        override fun onSuccess(result: Result<BatchUploadBean>) {
                            reportSuccessHandle(context, result, layerName)
                        }

                        override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                            showLoading(false)
                            ToastUtils.showShort("任务上报失败：$errorMsg")
                        }
                    })
            } else {
                // Switches to Main so the loading state and the toast are updated on the UI
                // thread.
                launch(Dispatchers.Main) {
                    showLoading(false)
                    ToastUtils.showShort("任务上报失败：上报文件生成失败")
                }
            }
        }
    }

    /**
     * 查询关联数据
     */
    private fun queryHistoricalOverlapTaskDataAll(layerName: String, historicalOverlapNumber: String): List<TaskAssociationBean> {
        this.historicalOverlapNumber = historicalOverlapNumber
        val list = mutableListOf<TaskAssociationBean>()
        // An empty string returns an empty list; otherwise each comma-separated piece is queried
        // as an id. For example, "12,15" runs two queries, and an id that matches several features
        // adds all of them.
        if (historicalOverlapNumber.isEmpty()) return list
        historicalOverlapNumber.split(",").forEach {
            // A missing attribute becomes the text "null" through toString. The last constructor
            // argument is true only when TAG is not a finished state and edit_type is null or
            // empty.
            getFcsData(layerName, it).forEach { model ->
                val tempBean = TaskAssociationBean(
                    model.attributes["relationNo"].toString(),
                    model.attributes["geoShowAssociationLabel"].toString(),
                    model.attributes["geolscdtb"].toString(),
                    model.attributes["rwbh"].toString(),
                    model.attributes["lclzsj"].toString(),
                    layerName,
                    model.attributes["TAG"].toString(),
                    model.attributes["id"].toString(),
                    model.geometry,
                    FcsHandleHelper.getTagColor(layerName, model.attributes["TAG"].toString()),
                    !model.attributes["TAG"].toString().isTaskFinishState() && model.attributes["edit_type"]?.toString().isNullOrEmpty()
                )
                list.add(tempBean)
            }
        }
        return list
    }

    /**
     * 上报结果处理->处理上报结果
     */
    private fun reportSuccessHandle(fragment: Fragment, result: Result<BatchUploadBean>, layerName: String) {
        val sb = StringBuilder()
        result.result.result?.forEach {
            // A failed item with code -999 is treated as an audit exception: it is handled as a
            // success but still produces a warning line.
            val auditException = it.success.not() && it.code != null && it.code == -999
            // Failure text is added when the id is missing, or when the item failed with any code
            // other than -999. For example, success=false, code=-999, id="a" takes the else
            // branch, retags the feature and appends a warning.
            if (it.id.isNullOrEmpty() || (it.success.not() && auditException.not())) {
                sb.append("${it.taskNumber}上报失败,失败原因:${it.msg ?: ""}" + "；\n")
            } else {
                // Removes the stored entry keyed by the feature id. It then writes rwbh and the
                // TAG_YSB tag onto the local feature, passing no geometry.
                SPUtils.getInstance().remove(it.id!!)
                val attributes = hashMapOf<String, Any>("rwbh" to "${it.taskNumber}", "TAG" to TaskTag.TAG_YSB.value)
                val newFeatureModel = FeatureModel(null, attributes)
                FcsHandleHelper.changeFeatureModel(layerName, it.id!!, newFeatureModel)
                if (auditException) {
                    sb.append("${it.taskNumber}数据存在异常(${it.msg})，数据会当做成功处理；\n")
                }
            }
        }
        // Reloads with the saved id string, so the list reflects the new tags; this starts before
        // the dialog is shown.
        loadTaskHistoricalOverlap(fragment,layerName,historicalOverlapNumber)
        viewModelScope.launch(Dispatchers.Main) {
            // The text is empty only when every item succeeded with no warnings, or when the
            // result list was null.
            if (sb.isEmpty()) sb.append("任务上报成功~")
            showLoading(false)
            DialogUtil.showConfirmDialog(fragment.requireContext(), sb.toString())
        }
    }

    /**
     * 使用id获取单个数据
     */
    private fun getFcsData(layerName: String, id: String): MutableList<FeatureModel> {
        val fcs = mutableListOf<FeatureModel>()
        // Matches on the id attribute. If the layer has no vector data source, an empty list is
        // returned; a null mapView throws.
        val where = FcsHelper.getQueryWhere("id", id)
        MapTools.getVectorDataSource(MapApplication.mapView!!, layerName)?.let {
            fcs.addAll(FcsHelper.queryFeatureModel(it, where))
        }
        return fcs
    }

    /**
     *
     * 查询结果更新到FCS数据
     * 返回成功失败
     */
    fun updateFcsData(layerName: String, geoId: String): Boolean {
        val where = FcsHelper.getQueryWhere("id", geoId)
        // Returns false when the layer has no vector data source. Otherwise it sets lscdrwsfbdc to
        // 1 and re-queries with the same where clause only to log the stored value; the return
        // value is the update result, not the read-back.
        val vectorDataSource = MapTools.getVectorDataSource(MapApplication.mapView!!, layerName) ?: return false
        val updateFeatureResult = FcsHelper.updateFeature(vectorDataSource,where,null,hashMapOf("lscdrwsfbdc" to 1L))
        val fcsList = FcsHelper.queryFeatureModel(vectorDataSource, where)
        if(fcsList.isNotEmpty()){
            GLogUtils.tag("ZALNERO_FCS", 3, arrayOf("历史重叠图斑任务执行更改Fcs数据操作。更新结果：$updateFeatureResult", "再次查询核对数据：${fcsList[0].attributes["lscdrwsfbdc"]?.toString() ?: "空值"}"), true)
        }
        return updateFeatureResult
    }
}
