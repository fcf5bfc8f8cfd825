/*
 * Lists the unclaimed tasks of a layer and claims tasks for the current user, publishing results
 * through LiveData. A list request fetches one page, refreshes the unclaimed count in LiveData and
 * in the preference cache, then reshapes each row into a map holding only the configured fields.
 * receiveTask claims tasks in one of two ways. In claim-all mode it shows a progress dialog,
 * fetches every matching id, splits them into general and relation ids, and calls itself again
 * with those lists. In the direct mode it runs the general and relation claim requests side by
 * side and stores the returned data through TaskReceiveHelper. mTaskProgressDialog is shared
 * across these calls until it is dismissed.
 */
package com.zalnero.geoartery.page.task.taskreceived

import android.content.Context
import androidx.collection.arrayMapOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.http.bean.GeoAny
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.base.AppBaseViewModel
import com.zalnero.geoartery.bean.task.ReceiveAllBean
import com.zalnero.geoartery.bean.task.ReceiveAllDataBean
import com.zalnero.geoartery.bean.task.TaskCenterNoReceiveNumberBean
import com.zalnero.geoartery.bean.task.TaskRelationDataBean
import com.zalnero.geoartery.bean.task.TaskRelationGroupBean
import com.zalnero.geoartery.bean.task.TaskRelationResultItem
import com.zalnero.geoartery.bean.task.TaskSpotResult
import com.zalnero.geoartery.dialog.TaskProgressDialog
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.SpUtilsManager
import com.zalnero.geoartery.manager.TaskAssociationManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.helper.TaskReceiveHelper
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Screens observe the LiveData fields below; most of them are written with postValue, so they can
 * be filled from a background thread.
 */
class TaskReceiveViewModel : AppBaseViewModel() {

    //普通任务列表
    val taskList = MutableLiveData<MutableList<MutableMap<String, Any>>>()

    //任务列表中，普通任务领取，是否成功刷新列表
    val taskReceivedResult = MutableLiveData<Boolean>()

    //关系型任务列表
    val taskRelationData = MutableLiveData<TaskRelationDataBean>()

    //图层任务未领取总数量
    val taskNoReceiveTotal = MutableLiveData<Int>()
    // 任务领取全部成功回调
    val taskReceivedAllResult = MutableLiveData<Boolean>()

    /**
     * Claim-all mode creates this dialog, and it is reused while it exists; the dismiss listener
     * set in receiveTask clears it back to null.
     */
    private var mTaskProgressDialog: TaskProgressDialog?=null

    /**
     * desc   : 普通任务列表数据请求
     */
    fun requestTaskReceiveListData(
        context: Context,
        layerName: String,
        body: RequestBody,
        pageIndex: Int
    ) {
        RxHttp
            .getInstance()
            .getApi(ApiService::class.java, 35)
            .getTaskReceivedList(
                UserManager.getUserToken(),
                body
            )
            .compose(
                RxSchedulers.observableIO2Main(context)
            )
            .subscribe(object : ProgressObserver<Result<TaskSpotResult>>(context) {
                override fun onSuccess(result: Result<TaskSpotResult>) {
                    //取出数量，更新首页和列表显示
                    if (result.result.totalCount != 0 || pageIndex <= 1) {
                        taskNoReceiveTotal.postValue(result.result.totalCount)
                        //更新本地未领取任务数
                        updateNoReceiveTaskNumber(layerName, result.result.totalCount)
                    }
                    // A null row list is replaced by an empty list, so observers still receive an
                    // (empty) list.
                    handleNeedReceivedTaskList(
                        layerName,
                        result.result.result ?: ArrayList()
                    )
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showShort(if (!online) "离线模式，暂不支持任务领取" else errorMsg)
                    // Posting "1" through the shared error LiveData tells the page that the
                    // request failed.
                    showErrorMessage.postValue("1")
                }
            })
    }

    /**
     * desc   : 更新首页未领取任务中相应的数量，使和领取列表数量保持一致
     */
    private fun updateNoReceiveTaskNumber(projectName: String, totalCount: Int) {

        // Returns quietly when the cached JSON is absent or cannot be parsed into the bean.
        val data = GsonUtils.jsonToBean<TaskCenterNoReceiveNumberBean>(
            SpUtilsManager.taskNoReceiveNumberData,
            TaskCenterNoReceiveNumberBean::class.java
        ) ?: return
        // A cache saved under another account is left untouched; a missing account is compared as
        // an empty string.
        if ((data.loginAccount ?: "") != UserManager.getUserAccount()) {
            return
        }
        // Only the first entry whose layerName matches receives the new count, held as a string.
        data.dataList?.let {
            for (item in it) {
                if (item.layerName == projectName) {
                    item.count = totalCount.toString()
                    break
                }
            }
        }
        // The bean is written back even when no entry matched, so the stored JSON is re-serialized
        // either way.
        SpUtilsManager.taskNoReceiveNumberData = GsonUtils.beanToJson(data)
    }


    /**
     * desc   : 普通任务列表，数据结构整理，按图层配置的字段取值
     */
    fun handleNeedReceivedTaskList(
        layerName: String,
        list: List<Map<String, GeoAny?>>
    ) {

        // The copy is made mutable so that the four fixed keys below can be appended to the
        // configured field names.
        val taskFieldList: MutableList<String> = CurrencyConfigHelper.getTasKListFromAllFieldName(
            layerName,
            CurrencyConfigHelper.layerConfig.config
        ).toMutableList()
        val resultList = ArrayList<MutableMap<String, Any>>()
        // These keys are always looked up, so every row keeps its id, geometry and the other two
        // fields even when the layer config leaves them out.
        taskFieldList.add("id")
        taskFieldList.add("geometry")
        taskFieldList.add("zpfjId")
        taskFieldList.add("sjczly")
        list.forEach { unString: Map<String, GeoAny?> ->

            val map: MutableMap<String, Any> = HashMap()
            // Every row starts unselected; a field literally named "click" found in the row would
            // also be stored as false.
            map["click"] = false

            for (key in taskFieldList) {

                // Each field is found by a linear scan of the row's entries. A field missing from
                // the row is left out of the map, not stored as an empty value.
                for (it in unString.entries) {
                    if (it.key == key) {
                        // Geometry is stored as Gson JSON text, and other values as toString. Null
                        // becomes "" in both cases. For example, a row {id=5, geometry=null} gives
                        // {click=false, id="5", geometry=""}.
                        val value = if (it.key == "geometry") {
                            if(it.value!=null){
                                GsonUtils.getGson().toJson(it.value).toString()
                            }else{
                                ""
                            }
                        } else if (key == "click") {
                            false
                        } else it.value?.toString() ?: ""
                        map[key] = value
                        break
                    }
                }

            }
            resultList.add(map)

        }
        taskList.postValue(resultList)
    }


    /**
     * desc   : 领取全部，第一步请求接口，返回普通任务id和关系任务id
     */
    private fun getReceiveAllTaskData(
        context: Context,
        bodyMap: Map<String, Any>,
        notContainIds: List<String> = ArrayList(),
        action: (ReceiveAllBean?) -> Unit = {}
    ) {
        // The caller's filter map is sent as a UTF-8 JSON body to the same list endpoint used for
        // paging.
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            GsonUtils.getGson().toJson(bodyMap))
        RxHttp
            .getInstance()
            .getApi(ApiService::class.java)
            .getTaskReceivedList(UserManager.getUserToken(),body)
            .subscribe(object : ProgressObserver<Result<TaskSpotResult>>(context,false){
                override fun onSuccess(result: Result<TaskSpotResult>) {

                    // The progress maximum is set only when the dialog reports request number 1.
                    // It excludes skipped ids, so 50 total with 5 excluded gives a maximum of 45.
                    if (mTaskProgressDialog != null && mTaskProgressDialog!!.getNowRequestNumber() == 1){
                        mTaskProgressDialog?.setProgressMax(result.result.totalCount - notContainIds.size)
                    }
                    // If the server reports no tasks, or only tasks that are all excluded, nothing
                    // is left to claim, so control drops to the else branch.
                    if (result.result.totalCount > 0 &&
                        result.result.totalCount != notContainIds.size) {
                        result.result.result?.let { it ->
                            val idList: MutableList<String> = ArrayList()
                            val relationIdList: MutableList<String> = ArrayList()
                            // Rows whose id is in notContainIds are skipped. The others are split
                            // by the isrelation flag.
                            it.forEach { itMap ->
                                val idValue = itMap["id"]

                                //在排除集合中的任务不再领取
                                if(notContainIds.isNotEmpty()&&notContainIds.contains(idValue.toString())){
                                }else{
                                    // A missing flag turns into the string "null", so such rows
                                    // count as general tasks; only the exact text "1" marks a
                                    // relation task.
                                    if (itMap["isrelation"].toString().isNotEmpty()&&
                                        itMap["isrelation"].toString()=="1") {
                                        relationIdList.add(idValue.toString())
                                    } else {
                                        idList.add(idValue.toString())
                                    }
                                }
                            }
                            // The two id lists are handed to the caller's callback, which in
                            // receiveTask starts the actual claim.
                            val receiveAllDataBean = ReceiveAllDataBean(idList, relationIdList)
                            action(ReceiveAllBean(receiveAllDataBean,""))

                        }
                    }else{
                        // The toast text depends on the request number. On request 1 it warns that
                        // others may have claimed the tasks and to refresh; on later requests it
                        // reports that everything has been claimed.
                        mTaskProgressDialog?.dismiss()
                        ToastUtils.showShort(if (mTaskProgressDialog != null && mTaskProgressDialog!!.getNowRequestNumber() == 1)"任务可能被他人领取，请刷新列表！" else "任务全部领取完毕~")
                        // A null data bean tells receiveTask to post taskReceivedAllResult instead
                        // of claiming.
                        action(ReceiveAllBean(
                            null,
                            if (mTaskProgressDialog != null && mTaskProgressDialog!!.getNowRequestNumber() == 1)"任务可能被他人领取，请刷新列表！" else ""
                        ))
                    }
                }
                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    // Every failure passes the offline wording to the callback, while the toast
                    // shows the server message when online.
                    action(
                        ReceiveAllBean(
                            null, "离线模式，暂不支持任务领取。"
                        )
                    )
                    ToastUtils.showLong(if (!online) "离线模式，暂不支持任务领取" else errorMsg)
                }
            })
    }

    /**
     * desc   : 任务领取，isReceiveAll为true时领取全部
     */
    fun receiveTask(
        context: Context,
        generalTaskIds: List<String> = ArrayList(),
        relationTaskIds: List<String> = ArrayList(),
        projectId: String,
        layerName: String,
        isReceiveAll: Boolean = false,
        bodyMap: Map<String, Any> = LinkedHashMap(),
        notContainIds: List<String> = ArrayList(),
    ) {
        if (isReceiveAll){
            // A new dialog is built only when none is showing, so repeated claim-all calls update
            // the same dialog.
            if (mTaskProgressDialog == null){
                mTaskProgressDialog = TaskProgressDialog(context)
                    .setTitle("任务领取中，请耐心等待~")
                    .setContent("温馨提示：\n1、请勿关闭App或切回桌面,避免数据下载失败。\n2、如果领取任务数据丢失，可在任务中心界面找到对应的项目点击同步按钮找回！")
                mTaskProgressDialog?.show()
            }
            // Clearing the field on dismiss means the next claim-all call builds a fresh dialog.
            mTaskProgressDialog?.setOnDismissListener { mTaskProgressDialog = null }
        }
        // Both branches start on the IO dispatcher; dialog updates are later moved to Main through
        // withContext.
        viewModelScope.launch (Dispatchers.IO){
            if (isReceiveAll) {
                //先获取全部待领取的普通任务id和关系任务id，再分别领取
                getReceiveAllTaskData(context, bodyMap, notContainIds) {
                    val dataBean = it?.receiveAllDataBean
                    if (dataBean != null) {
                        // The general ids and the relation ids are claimed in the same call, under
                        // the same projectId and layerName.
                        receiveTask(context, dataBean.taskIDList, dataBean.relationIDList, projectId, layerName)
                    } else {
                        taskReceivedAllResult.postValue(true)
                    }
                }
            }else{
                // Both branches write errorMessage, so when both fail, whichever writes last is
                // the message shown.
                var errorMessage = ""
                var isFail = false
                //普通任务领取
                val singleProject = async {
                    if (!generalTaskIds.isNullOrEmpty()) {
                        requestTaskReceived(context, generalTaskIds, projectId, layerName) {
                            errorMessage = it
                        }
                    }
                }
                //关系任务领取
                val multiProject = async {
                    if (!relationTaskIds.isNullOrEmpty()) {
                        receivedMultiProjectTaskList(context, relationTaskIds, projectId) {
                            errorMessage = it
                        }
                    }
                }
                // The code awaits both async blocks before it reads errorMessage.
                singleProject.await()
                multiProject.await()
                // Dialog methods are called on the main thread. Without an error, the progress
                // advances by 20.
                withContext(Dispatchers.Main) {
                    if (errorMessage.isNotEmpty()) {
                        isFail = true
                        mTaskProgressDialog?.let { it.setErrorMessage(errorMessage) }
                    } else {
                        //获取任务成功后，更新进度条
                        mTaskProgressDialog?.updateProgress(20)
                    }
                }
                // taskReceivedResult is true when no error message was recorded and false
                // otherwise.
                taskReceivedResult.postValue(!isFail)
            }
        }
    }

    /**
     * desc   : 关系型任务列表数据查询，为了查询状态
     */
    fun needReceivedRelationTaskListData(
        context: Context, relationIds: List<String>,tableName:String
    ) {
        // The body sends projId and ids as JSON. The request only reads the status of these tasks
        // and does not claim them.
        val bodyMap: MutableMap<String, Any> = arrayMapOf()
        bodyMap["projId"] =tableName
        bodyMap["ids"] = relationIds

        val body: RequestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(bodyMap)
            )
        // This call uses the api instance from the base view model and switches to the main thread
        // before the observer runs.
        api.getRelationTaskReceivedList(UserManager.getUserToken(),body)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<List<TaskRelationResultItem>>>(context, false) {
                // The requested ids are kept together with the returned items so that the page can
                // match each status to its row.
                override fun onSuccess(result: Result<List<TaskRelationResultItem>>) {
                    //成功回调后，取出数据，保存到LiveData里，只是为了刷新状态
                    taskRelationData.value = TaskRelationDataBean(
                        relationIds, result.result
                    )
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showShort(if (!online) "离线模式，暂不支持查询" else errorMsg)
                }
            })
    }

    /**
     * desc   : 关系任务按项目分组
     */
    private fun getRelationGroupData(
        dataList: List<Map<String, GeoAny?>?>,
    ): MutableList<TaskRelationGroupBean> {
        val relationGroupList: MutableList<TaskRelationGroupBean> = ArrayList<TaskRelationGroupBean>()
        // Project ids are read with toString and deduplicated in first-seen order; a null row or a
        // missing projId groups under "null".
        val projIdList = dataList.map { it?.get("projId").toString() }.distinct()
        for (onlyProjId in projIdList) {
            // Each group re-filters the whole list. For example, rows with projId A, B, A give
            // group A with two rows and group B with one.
            val itemList = dataList.filter { it?.get("projId").toString() == onlyProjId }
            if (itemList.isNotEmpty()) {
                // The group's projId and projName come from its first row.
                relationGroupList.add(
                    TaskRelationGroupBean(
                        itemList[0]?.get("projId").toString(),
                    itemList[0]?.get("projName").toString(), itemList
                    )
                )
            }
        }
        return relationGroupList
    }

    /**
     * desc   : 多项目关系任务列表请求，根据关系分组的项目id,项目任务id列表，组合成后端需要的数据结构
     */
    private fun receivedMultiProjectTaskList(
        context: Context,
        relationIds: List<String>,
        tableName: String,
        action: (String) -> Unit = {}
    ) {
        // The relation claim sends the same projId and ids body shape as the general claim.
        val bodyMap: Map<String, Any> = arrayMapOf("projId" to tableName, "ids" to relationIds)
        val body: RequestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.getGson().toJson(bodyMap)
            )
        RxHttp
            .getInstance()
            .getApi(ApiService::class.java, 120)
            .ReceivedMultiProjectTaskList(
                UserManager.getUserToken(), body
            )
            .subscribe(object :
                ProgressObserver<Result<List<Map<String, GeoAny?>?>?>>(context, false) {
                override fun onSuccess(result: Result<List<Map<String, GeoAny?>?>?>) {
                    // Any exception while grouping or saving is reported as a claim failure
                    // instead of escaping the observer.
                    try {
                        //请求成功后按照projId分组，分项目保存任务
                        result.result?.let { resultList ->
                            val relationGroupList: MutableList<TaskRelationGroupBean> = getRelationGroupData(resultList)
                            //拼接提示内容
                            val sb = StringBuilder()
                            //根据项目写入
                            for (bean in relationGroupList) {
                                // Each project group is saved separately under its own name and
                                // id. Any non-null message returned by the save is appended to the
                                // summary.
                                TaskReceiveHelper.saveTaskData(
                                    context,
                                    bean.listData as MutableList<MutableMap<String,Any>>,
                                    bean.projName,
                                    bean.projId
                                )?.let { sb.append(it) }
                            }
                            // Media sync runs once for each distinct projId in the response, after
                            // all groups have been saved.
                            resultList.map { it?.get("projId").toString() }.distinct().forEach {
                                TaskAssociationManager.synMediaDataInInAssignTask(context, it)
                            }
                            // A confirmation dialog opens on Main only when at least one save
                            // returned a message; the suffix text is added to the end.
                            if (sb.toString().isNotEmpty()) {
                                sb.append("可同步任务重新获取！")
                                viewModelScope.launch (Dispatchers.Main) {
                                    //弹窗提示保存结果
                                    DialogUtil.showConfirmDialog(context,
                                        sb.toString())
                                }
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The caller's callback receives the fail string, which receiveTask then
                        // shows on the progress dialog.
                        action(context.resources.getString(R.string.receive_task_fail))
                        ToastUtils.showShort(
                            context.resources.getString(R.string.receive_task_fail)
                        )
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {

                    // The callback gets a generic offline message, while the toast wording names
                    // general tasks.
                    action(
                        if (!online) "离线模式，暂不支持任务领取" else errorMsg
                    )
                    ToastUtils.showShort(if (!online) "离线模式，暂不支持任务领取" else errorMsg)
                }
            })
    }


    /**
     * desc   : 普通任务，单一数据集任务领取方法
     */
    private fun requestTaskReceived(
        context: Context,
        ids: List<String>,
        projectId: String,
        layerName: String,
        action: (String) -> Unit = {}
    ) {

        //请求体使用UTF-8编码的JSON
        val bodyMap: Map<String, Any> = arrayMapOf("projId" to projectId, "ids" to ids)
        val body: RequestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.getGson().toJson(bodyMap)
            )
        RxHttp
            .getInstance()
            .getApi(ApiService::class.java, 120)
            .getReceivedTaskList(
                UserManager.getUserToken(),
                body
            )
            .subscribe(object : ProgressObserver<Result<List<Map<String, GeoAny?>?>?>>(context, false) {
                override fun onSuccess(result: Result<List<Map<String, GeoAny?>?>?>) {
                    //请求成功后，保存任务数据
                    val msg = TaskReceiveHelper.saveTaskData(
                        context, (result.result as List<MutableMap<String, Any>>).toMutableList(),
                        layerName, projectId)
                    // The dialog is shown only when the save returns a non-empty message, and the
                    // suffix text is appended to it.
                    if (!msg.isNullOrEmpty()) {
                        viewModelScope.launch (Dispatchers.Main) {
                            //弹窗提示保存结果
                            DialogUtil.showConfirmDialog(context,
                                "${msg}可同步任务重新获取！")
                        }
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {

                    // The callback gets the shared offline wording, while the toast uses text
                    // specific to general tasks.
                    action(
                        if (!online) "离线模式，暂不支持任务领取" else errorMsg
                    )
                    ToastUtils.showShort(if (!online) "离线模式，暂不支持普通任务领取" else errorMsg)
                }
            })
    }

}
