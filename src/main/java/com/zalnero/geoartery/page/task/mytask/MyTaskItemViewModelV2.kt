/*
 * Loads the task list, returns tasks to the server, reports (uploads) tasks and exports them,
 * keeping the local feature store and media tables in step. A return goes through returnTask, then
 * returnAssociationTask for the associated tasks, and ends in returnFinished, which turns loading
 * off and posts two EventBus refresh events. Report and export both start in handleTask. It first
 * rejects cut tasks whose root-node siblings are outside the selection, then checks each task's
 * attributes, permission and media, and passes the tasks that pass to the report or export step.
 * Upload errors from every stage collect in the shared reportErrorBuilder, which reportDataHandle
 * clears before each report run.
 */
package com.zalnero.geoartery.page.task.mytask

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.base.AppBaseViewModel
import com.zalnero.geoartery.bean.task.AskForUploadBean
import com.zalnero.geoartery.bean.task.AttributesErrorMessage
import com.zalnero.geoartery.bean.task.BatchUploadBean
import com.zalnero.geoartery.bean.task.FilterQueryWhereBean
import com.zalnero.geoartery.bean.task.MyTaskBean
import com.zalnero.geoartery.bean.task.MyTaskDeleteBean
import com.zalnero.geoartery.bean.task.TaskAssociationReturnBean
import com.zalnero.geoartery.bean.task.TaskReturnResult
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.dao.ReferenceMediaDaoBeanDao
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.helper.TaskReportHelper
import com.zalnero.geoartery.util.isUserTokenError
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.tool.MapTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * 我的任务viewModel
 */
class MyTaskItemViewModelV2 : AppBaseViewModel() {

    val myTaskDataList: MutableLiveData<List<MyTaskBean>> by lazy { MutableLiveData<List<MyTaskBean>>() }

    fun requestListData(pageSize: Int, pageIndex: Int, tag: String,
                        layerName: String,
                        queryMap: Map<String, FilterQueryWhereBean>) {
        // Loading is switched on from the caller's thread, and the request runs on Dispatchers.IO,
        // so this returns at once. requestListDataBlock takes the paging arguments in a different
        // order from this method's parameters.
        showLoading(true)
        viewModelScope.launch(Dispatchers.IO){
            requestListDataBlock(layerName, tag, queryMap, pageIndex, pageSize)
        }
    }

    fun returnTask(
        context: Context,
        body: MyTaskDeleteBean,
        layerName: String,
        associationTaskReq: List<MyTaskDeleteBean>,
        callback: () -> Unit,
    ) {
        // Adding an empty string makes the token argument a non-null String whatever getUserToken
        // returns. The ProgressObserver gets no context here, unlike the upload path.
        RxHttp.getInstance().getApi(ApiService::class.java, 90).returnTask(UserManager.getUserToken() + "", body)
            .subscribe(object : ProgressObserver<Result<List<TaskReturnResult>>>(null, false) {
                override fun onSuccess(result: Result<List<TaskReturnResult>>) {
                    // Each returned id is deleted locally under the caller's layerName. Then the
                    // associated tasks are returned. On this path the callback is only passed
                    // along, and returnAssociationTask runs it only on a token error.
                    result.result.forEach {
                        deleteLoadData(it.id, layerName)
                    }
                    returnAssociationTask(context, associationTaskReq, callback)
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    // Three outcomes: offline shows only the toast; online without a token error
                    // still returns the associated tasks; a token error runs only the callback, so
                    // returnFinished is not reached.
                    ToastUtils.showShort(if (!online) "离线模式，任务不支持回退" else errorMsg)
                    if (online && !e.isUserTokenError()) {//当userToken失效时不执行
                        returnAssociationTask(context, associationTaskReq, callback)
                    }
                    if (e.isUserTokenError()) callback()
                }
            })
    }

    fun returnAssociationTask(
        context: Context,
        body: List<MyTaskDeleteBean>,
        callback: () -> Unit,
    ) {
        // With an empty list no request is sent and the return ends here.
        if (body.isEmpty()) return returnFinished()
        RxHttp.getInstance().getApi(ApiService::class.java, 90)
            .returnAssociationTask(UserManager.getUserToken(), body)
            .subscribe(object : ProgressObserver<Result<List<TaskAssociationReturnBean>>>(null, false) {
                override fun onSuccess(result: Result<List<TaskAssociationReturnBean>>) {
                    // Only cancelResult entries marked success are deleted locally. Failed ones
                    // stay and are listed in the dialog below.
                    deleteAssociationLoadData(result.result.toMutableList())
                    GLogUtils.tag("ZALNERO_HTTP", 3, "退回任务列表：", GsonUtils.beanToJson(body), isWriteFile = true)
                    val returnFailList = ArrayList<String>()
                    result.result.forEach {//返回的结果是集合下面是集合，所以需要遍历两遍
                        it.cancelResult?.forEach { li ->
                            if (!li.success) returnFailList.add(li.id)
                        }
                    }
                    if (returnFailList.isNotEmpty()) {
                        // The dialog is launched on Dispatchers.Main so it is built on the main
                        // thread whatever thread this callback runs on. returnFinished below does
                        // not wait for it.
                        viewModelScope.launch(Dispatchers.Main) {
                            showTaskAssociationUnableToReturnDialog(context, returnFailList)
                        }
                    }
                    returnFinished()
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showShort(if (!online) "离线模式，任务不支持回退" else errorMsg)
                    // A token error runs the callback instead of returnFinished. Every other
                    // failure, offline included, ends the return normally.
                    if (e.isUserTokenError()) callback() else returnFinished()
                }
            })
    }

    /** The end of a return: loading off; my tasks and the not-received list reload. */
    private fun returnFinished() {
        showLoading(false)
        EventBus.getDefault().post(TaskEvent.UpdateLocalTaskListEvent())
        EventBus.getDefault().post(TaskEvent.UpdateTaskReceiveListEvent())
    }

    /**
     * Each result's projId is matched against the layer config's tableName, and the first match
     * gives the layer name. Example: projId "A" meets an entry with tableName "A" and layerName
     * "L", so its successful ids are deleted under "L". With no match the name stays "".
     */
    private fun deleteAssociationLoadData(beanData: MutableList<TaskAssociationReturnBean>) {
        val layerMap = CurrencyConfigHelper.getLayerConfig().config
        beanData.forEach { listBean ->
            var layerName: String? = ""
            for (item in layerMap) {
                if (listBean.projId == item.tableName) {
                    layerName = item.layerName
                    break
                }
            }
            listBean.cancelResult?.let { cancelResult ->
                cancelResult.forEach { cancelResultBean ->
                    if (cancelResultBean.success)
                        deleteLoadData(cancelResultBean.id, layerName)
                }
            }
        }
    }

    /**
     * 跟据id删除数据，将任务，多媒体，媒体关联表一同删除
     */
    private fun deleteLoadData(geoId: String, layerName: String?) {
        // A null layer name becomes "" only for the feature delete. The media reference filter
        // receives layerName unchanged. Media rows are filtered by geoId and the current user
        // account, so other users' rows with the same geoId remain.
        FcsHandleHelper.deleteFeature(geoId, layerName ?: "")
        MainDbDao.syncDeleteMedia(MediaBeanDao.Properties.GeoId.eq(geoId), MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()))
        MainDbDao.syncDeleteMediaReference(
            ReferenceMediaDaoBeanDao.Properties.GeoId.eq(geoId), ReferenceMediaDaoBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            ReferenceMediaDaoBeanDao.Properties.ProjectName.eq(layerName)
        )
    }

    fun returnAndDeleteTask(context: Context, layerName: String, projectId: String, selectedTasks: MutableList<MyTaskBean>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The view model itself is passed so returnJobBlock can call back into it from the IO
            // coroutine.
            returnJobBlock(selectedTasks, layerName, this@MyTaskItemViewModelV2, projectId, context)
        }
    }

    /**
     * 跟据geoId删除本地任务数据以及关联数据
     */
    fun deleteTaskByGeoId(geoIds: List<String>, layerName: String) {
        // For each id this runs the same three deletes as deleteLoadData, in sequence on the
        // calling thread, with the non-null layerName used for all of them.
        geoIds.let { ids ->
            ids.forEach {
                FcsHandleHelper.deleteFeature(it, layerName)
                MainDbDao.syncDeleteMedia(MediaBeanDao.Properties.GeoId.eq(it), MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()))
                MainDbDao.syncDeleteMediaReference(
                    ReferenceMediaDaoBeanDao.Properties.GeoId.eq(it), ReferenceMediaDaoBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                    ReferenceMediaDaoBeanDao.Properties.ProjectName.eq(layerName)
                )
            }
        }
    }

    fun showTaskAssociationUnableToReturnDialog(context: Context, list: MutableList<String>?) {
        val message = StringBuilder()
        if (!list.isNullOrEmpty()) {
            // Ids are numbered from 1. For example ["a", "b"] gives "1: a\n2: b\n" followed by the
            // closing sentence. A null or empty list gets the general sentence instead.
            list.forEachIndexed { index, s ->
                message.append((index + 1).toString() + ": $s\n")
            }
            message.append("以上任务已存在已上报的关联任务，故无法进行退回操作！")
        } else {
            message.append("目前选中的任务已存在已上报的关联任务，故无法进行退回操作！")
        }
        DialogUtil.showConfirmDialog(context, message.toString())
    }

    fun reportTask(context: Context, layerName: String, selectedTasks: MutableList<MyTaskBean>) {
        // Tasks that pass handleTask's checks go to checkAskForUpload, which asks the server for
        // permission before uploading.
        handleTask(context, layerName, selectedTasks) { ctx, name, featureModels ->
            checkAskForUpload(ctx, name, featureModels)
        }
    }

    private fun getUploadTaskTypeMsg(type: String): String {
        // Merge and cut type strings map to their labels, and any other type string is shown as it
        // is.
        return when (type) {
            MapEditState.STATE_GEOMETRY_MARGE.type.toString() -> "合并任务"
            MapEditState.STATE_GEOMETRY_CUT.type.toString() -> "切割任务"
            else -> type
        }
    }

    /**
     * 将任务数据写入文件后按任务类型上报
     */
    fun requestReportTask(context: Context, data: MutableList<FeatureModel>, layerName: String, type: String) {
        // An empty list returns without writing to reportErrorBuilder.
        if (data.size == 0) return
        // A null or missing file skips the upload and falls through to the generic error line at
        // the end.
        val file = TaskReportHelper.handleUpDataToFile(data, layerName)
        if (file != null && file.exists()) {
            // 上报文件不能超过200M
            if (FileUtils.getLength(file) > 209715200L) {
                reportErrorBuilder.append(getUploadTaskTypeMsg(type) + ":已选择的上报文件不能超过200M，请重新选择任务！\n")
                return
            }
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            val part = MultipartBody.Part.createFormData("file", file.name, body)
            // The endpoint is chosen by the same type strings as getUploadTaskTypeMsg. Anything
            // other than merge or cut goes to the plain batch upload.
            val upload = when (type) {
                MapEditState.STATE_GEOMETRY_MARGE.type.toString() ->
                    RxHttp.getInstance().getApi(ApiService::class.java, 360).taskBatchUploadMarge(UserManager.getUserToken(), part)
                MapEditState.STATE_GEOMETRY_CUT.type.toString() ->
                    RxHttp.getInstance().getApi(ApiService::class.java, 360).taskBatchUploadCut(UserManager.getUserToken(), part)
                else ->
                    RxHttp.getInstance().getApi(ApiService::class.java, 360).taskBatchUpload(UserManager.getUserToken(), part)
            }
            // The upload runs asynchronously. This method returns before the result arrives, and
            // the outcome lands in reportErrorBuilder later.
            upload.subscribe(object : ProgressObserver<Result<BatchUploadBean>>(context, false) {
                override fun onSuccess(result: Result<BatchUploadBean>) {
                    reportSuccessHandle(result, layerName)
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    reportFailHandle(e, errorMsg, online, data)
                }
            })
            // The return stops the generic error line from being added after an upload has
            // started.
            return
        }
        reportErrorBuilder.append(getUploadTaskTypeMsg(type) + ":" + context.resources.getString(R.string.task_report_error) + "\n")
    }


    /**
     * The lock is on the view model instance, so result handlers of separate uploads cannot
     * interleave their edits of reportErrorBuilder or of the store.
     */
    @Synchronized
    private fun reportSuccessHandle(result: Result<BatchUploadBean>, layerName: String) {
        val resList = result.result.result
        if (resList != null) {
            val updateFeatureModels = mutableMapOf<String, FeatureModel>()
            resList.forEach {
                val geoId = it.id
                val code = it.code
                // Worked cases: success=false with code -999 sets farmCodeT, is processed as a
                // success and adds a notice. success=false with code 5 adds an error line and is
                // skipped. A null or empty id is always skipped with an error line.
                val farmCodeT = !it.success && code != null && code == -999
                if (geoId.isNullOrEmpty() || !(it.success || farmCodeT)) {//code=-999 当做成功处理
                    reportErrorBuilder.append(it.taskNumber.toString() + "上报失败,失败原因:" + (it.msg ?: "") + "；\n")
                    return@forEach
                }
                // The SPUtils entry keyed by geoId is removed once the task counts as reported.
                SPUtils.getInstance().remove(geoId)
                val changeAttr = HashMap<String, Any>()
                changeAttr["rwbh"] = it.taskNumber.toString()
                changeAttr["TAG"] = TaskTag.TAG_YSB.value
                // Only rwbh and TAG are changed. A FeatureModel with a null first argument carries
                // just these attributes into changeFeatureModel.
                val updateFeatureModel = FeatureModel(null, changeAttr)
                val changeResult = FcsHandleHelper.changeFeatureModel(layerName, geoId, updateFeatureModel)
                if (!changeResult) {
                    // A failed status update is kept for one retry after the loop.
                    // TaskReportHelper.deleteData still runs for that task.
                    updateFeatureModels[geoId] = updateFeatureModel
                    GLogUtils.tag("ZALNERO_FCS", 5, "${it.taskNumber}上报失败,状态更新失败", isWriteFile = true)
                }
                TaskReportHelper.deleteData(geoId)
                if (farmCodeT) {
                    reportErrorBuilder.append("${it.taskNumber.toString()}数据存在异常(" + it.msg + ")，数据会当做成功处理；\n")
                }
            }
            // Each failed update is retried once. The retry result is only logged, and nothing is
            // added to reportErrorBuilder.
            updateFeatureModels.forEach { (key, value) ->
                val changeResult = FcsHandleHelper.changeFeatureModel(layerName, key, value)
                GLogUtils.tag("ZALNERO_FCS", 5, "任务上报成功后属性更新失败：", layerName, GsonUtils.beanToJson(value), "重试结果：", changeResult, isWriteFile = true)
            }
        }
    }

    private fun reportFailHandle(e: Throwable, errorMessage: String, online: Boolean, uploadDatas: MutableList<FeatureModel>) {
        var errorMsg = errorMessage
        // Offline replaces the server message. Every model in the failed upload then gets one
        // error line with its rwbh, or an empty prefix if rwbh is absent.
        if (!online) errorMsg = "离线模式，任务不支持上报"
        ToastUtils.showShort(errorMsg)
        uploadDatas.forEach {
            val rwbh = it.getAttributes()["rwbh"]?.toString() ?: ""
            reportErrorBuilder.append("${rwbh}上报失败,失败原因:$errorMsg；\n")
        }
        // A token error cancels the coroutines running in viewModelScope. Coroutines launched in
        // it afterwards still run.
        if (e.isUserTokenError()) viewModelScope.coroutineContext.cancelChildren()
    }


    fun exportTask(
        context: Context,
        layerName: String,
        selectedTasks: MutableList<MyTaskBean>
    ) {
        // isExport=true switches the wording in the check messages to export. Tasks that pass go
        // to exportDataHandle.
        handleTask(context, layerName, selectedTasks, isExport = true) { ctx, name, list ->
            exportDataHandle(ctx, name, list)
        }
    }

    fun checkAskForUpload(context: Context, layerName: String, featureModeList: MutableList<FeatureModel>) {
        // The server decides whether uploading is allowed now. Only canUpload=true leads on to
        // reportDataHandle. A refusal or a request failure shows a dialog with the server text or
        // a default message.
        RxHttp.getInstance().getApi(ApiService::class.java)
            .checkAskForUpload(UserManager.getUserToken())
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressEasyObserver<Result<AskForUploadBean>>(context) {
                override fun onSuccess(result: Result<AskForUploadBean>) {
                    if (result.result.canUpload) {
                        //上报数据
                        reportDataHandle(context, layerName, featureModeList)
                    } else {
                        // 提示错误信息
                        DialogUtil.showConfirmDialog(context, result.result.msg ?: "上报失败，清稍后重试")
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String?) {
                    DialogUtil.showConfirmDialog(context, errorMsg ?: "上报失败，清稍后重试")
                }
            })
    }

    private fun reportDataHandle(context: Context, layerName: String, featureModeList: MutableList<FeatureModel>) {
        showLoading(true)
        // Clearing here keeps errors from earlier report runs out of this one.
        reportErrorBuilder.clear()
        viewModelScope.launch(Dispatchers.IO) {
            reportDataHandleJob(this@MyTaskItemViewModelV2, featureModeList, layerName, context)
        }.invokeOnCompletion { showLoading(false) }
    }

    fun exportDataHandle(
        context: Context,
        layerName: String,
        featureModels: MutableList<FeatureModel>
    ) {
        showLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            // The argument types make this call resolve to the exportDataHandle that takes the
            // list first, not back to this method.
            exportDataHandle(featureModels, layerName, context)
        }
    }

    /**
     * 处理任务，上报和导出共同处理逻辑
     */
    private fun handleTask(
        context: Context,
        layerName: String,
        selectedTasks: MutableList<MyTaskBean>,
        isExport: Boolean = false,//false 为上报 否则为导出
        handleFun: (Context, layer: String, MutableList<FeatureModel>) -> Unit
    ) {
        showLoading(true)
        // This word is put into the permission message and passed to the notice and the check
        // dialog.
        val templet = if (isExport) "导出" else "上报"
        viewModelScope.launch(Dispatchers.IO) {
            // The cut check gets a copy of the selection. If it fails, only the notice is shown on
            // Main, and neither attributes nor media are checked.
            val checkResult = checkCutTaskByReport(layerName, selectedTasks.toMutableList())
            if (!checkResult) withContext(Dispatchers.Main) {
                showCutTaskNotice(this@MyTaskItemViewModelV2, context, templet)
            } else {
                val checkFailList = mutableListOf<AttributesErrorMessage>()
                val checkDataList = mutableListOf<FeatureModel>()
                selectedTasks.forEach { selectedTask ->
                    val featureModel = selectedTask.featureModel
                    val messageArray = ArrayList<String>()
                    // 检测属性
                    TaskReportHelper.checkAttributes(featureModel.getAttributes(), layerName, false).forEach {
                        messageArray.add(it.key + ":" + it.value)
                    }
                    // 检测是否有权限
                    if (!TaskReportHelper.checkIsTaskReport(layerName, featureModel.getAttributes())) {
                        messageArray.add("当前项目没有App新建任务权限，无法进行${templet}")
                    }
                    messageArray.addAll(TaskReportHelper.getCheckMediaResultData(layerName, featureModel.getAttributes()))

                    if (messageArray.isEmpty()) {
                        checkDataList.add(featureModel)
                    } else {
                        val message = StringBuilder()
                        messageArray.forEach {
                            message.append(it)
                            message.append("\n")
                        }
                        // A task with any message is recorded with its joined messages and its
                        // rwbh as the task number.
                        checkFailList.add(AttributesErrorMessage(message.toString(), featureModel.getAttributes()["rwbh"].toString()))
                    }
                }

                if (checkFailList.isNotEmpty()) {
                    // A passing task whose root-node siblings include a failed task is dropped
                    // here, so checkDataList can shrink below the number of passing tasks.
                    checkCutIsOkList(checkDataList, checkFailList)
                }

                // The sizes are equal only if every task passed. Example: 3 selected and 1 failed
                // gives 2 ≠ 3, which goes to handleTaskCheck on Main. When all pass, handleFun
                // runs directly on the IO coroutine.
                if (selectedTasks.size == checkDataList.size) {
                    showLoading(false)
                    handleFun.invoke(context, layerName, checkDataList)
                } else {
                    withContext(Dispatchers.Main) {
                        handleTaskCheck(templet, checkFailList, checkDataList, context, handleFun, layerName)
                    }
                }
            }
        }
    }

    /**
     * Written by requestReportTask, reportSuccessHandle and reportFailHandle, and cleared only in
     * reportDataHandle.
     */
    val reportErrorBuilder = StringBuilder()

    fun checkCutIsOkList(featureModels: MutableList<FeatureModel>, checkFailList: MutableList<AttributesErrorMessage>) {
        val rootNodeList = mutableListOf<String>()
        val takId = featureModels.listIterator()
        while (takId.hasNext()) {
            val featureModel = takId.next()
            rootNodeList.clear()
            // A missing attribute gives the string "null", which also passes this test and is used
            // as the query value.
            if (featureModel.getAttributes()["edit_root_node"].toString().isNotEmpty()) {
                // The data source is looked up from the feature's own xmmc attribute, not from a
                // layer parameter. If mapView is null, the !! throws.
                val vectorDataSource = MapTools.getVectorDataSource(MapApplication.mapView!!, featureModel.getAttributes()["xmmc"].toString())
                if (vectorDataSource != null) {
                    val query = FcsHelper.getQueryWhere("edit_root_node", featureModel.getAttributes()["edit_root_node"].toString())
                    val select = FcsHelper.queryFeatureModel(vectorDataSource, query)
                    select.forEach {
                        // Every feature sharing the root node is collected by rwbh, except the
                        // feature itself.
                        if (it.getAttributes()["rwbh"].toString() != featureModel.getAttributes()["rwbh"].toString()) {
                            rootNodeList.add(it.getAttributes()["rwbh"].toString())
                        }
                    }
                    for (checkFail in checkFailList){
                        if (rootNodeList.contains(checkFail.taskNumber)){
                            // Removing through the iterator avoids
                            // ConcurrentModificationException. Example: A and B share a root and B
                            // failed, so A is removed and only the other tasks are passed on.
                            takId.remove()
                            break
                        }
                    }
                }
            }
        }
    }

    fun checkCutTaskByReport(layerName: String, selectedFeatureModels: MutableList<MyTaskBean>): Boolean {
        // With no data source for the layer the check passes, so the selection is not blocked.
        val vectorDataSource = MapTools.getVectorDataSource(MapApplication.mapView!!, layerName) ?: return true
        val resultRootNodeSet = HashMap<String, MutableList<String>>()
        val selectedTaskIdList = selectedFeatureModels.map { selectedTask ->
            selectedTask.featureModel.getAttributes()["id"] ?: toString()
        }
        selectedFeatureModels.forEach { selectedTask ->
            val featureModel = selectedTask.featureModel
            val rootId = featureModel.getAttributes()["edit_root_node"]?.toString() ?: ""
            val editType = featureModel.getAttributes()["edit_type"] ?: ""
            // Only cut tasks with a non-empty edit_root_node are checked. Every other task cannot
            // make the result false.
            if (editType == MapEditState.STATE_GEOMETRY_CUT.type.toString()) {//判断是否为切割任务
                if (rootId.isNotEmpty()) {
                    val rootIdMap = HashMap<String, String>()
                    rootIdMap["edit_root_node"] = rootId
                    // This queries every feature with the same edit_root_node and keeps the ids
                    // that are not in the selection, grouped by root.
                    val rootNodeList = FcsHelper.queryFeatureModel(vectorDataSource, FcsHelper.getQueryWhere(rootIdMap))
                        .map { it.getAttributes()["id"]?.toString() ?: "" }
                    for (taskId in rootNodeList) {
                        if (taskId in selectedTaskIdList) continue //存在于所选任务中
                        var resultTaskIdList = resultRootNodeSet[rootId]
                        if (resultTaskIdList == null) {
                            resultTaskIdList = mutableListOf()
                            resultRootNodeSet[rootId] = resultTaskIdList
                        }
                        resultTaskIdList.add(taskId)
                    }
                }
            }
        }
        // True only when no root node has an unselected sibling. Example: cut tasks 1 and 2 share
        // root R, and feature 3 also has R. Selecting 1 and 2 records 3 and returns false, while
        // selecting all three returns true.
        return resultRootNodeSet.isEmpty()
    }
}
