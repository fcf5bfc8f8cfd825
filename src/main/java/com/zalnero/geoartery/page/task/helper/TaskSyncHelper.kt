/*
 * Downloads every task the current user has received for a project, fifty records per page, and
 * stores each record locally through TaskReceiveHelper. A progress dialog counts saved records
 * against the server's total. taskSync resets the page index and counters, opens the dialog and
 * requests page 1. After each successful page is saved, checkSyn decides whether to request the
 * next page or finish. Finishing closes the dialog, notifies the optional listener, shows a toast
 * and posts a refresh event on the EventBus. A separate path fetches related tasks by id, groups
 * them by project and saves each group.
 */
package com.zalnero.geoartery.page.task.helper

import android.app.ProgressDialog
import android.content.Context

import androidx.collection.arrayMapOf

import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.http.bean.GeoAny
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskRelationGroupBean
import com.zalnero.geoartery.bean.task.TaskSpotResult
import com.zalnero.geoartery.bean.task.TaskSyncListReq
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.TaskAssociationManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.view.CustomProgressDialog
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class TaskSyncHelper {

    /**
     * Callbacks for the end of a sync: onSyncSuccess after the last page or when there is nothing
     * to sync, onSyncError when a page request fails.
     */
    interface OnProjectTaskSyncListener {
        /**
         *成功
         */
        fun onSyncSuccess()

        /**
         * 失败
         */
        fun onSyncError(e: Throwable, errorMsg: String, online: Boolean)
    }

    /**
     * Number of records saved during this sync across all pages; it drives the dialog's progress
     * value.
     */
    private var taskSyncProgress = 0
    private var taskTotal = 0
    /**
     * Advanced by checkSyn after each full page and reset to 1 by taskSync.
     */
    private var currentPageIndex = 1
    private var context: Context? = null
    private var projectId = ""
    private var layerName = ""
    private var onProjectTaskSyncListener: OnProjectTaskSyncListener? = null
    private var dialog: CustomProgressDialog? = null


    /**
     * All counters are reset before starting, so a reused helper begins from page 1 with an empty
     * progress bar.
     */
    fun taskSync(context: Context, projectId: String, layerName: String) {
        this.layerName = layerName
        this.projectId = projectId
        this.context = context
        //下载界面
        currentPageIndex = 1
        taskTotal = 0
        taskSyncProgress = 0
        showProgress()
        //开始同步
       syncNext()
    }


    private fun showProgress() {
        // A new dialog is built on each taskSync; dismissProgress only dismisses it and keeps the
        // reference.
        dialog = CustomProgressDialog(context!!)
        dialog?.setMessage("任务下载中...")
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setMax(0)
        dialog?.setProgress(0)
        dialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        dialog?.show()
    }

    private fun dismissProgress() {
        dialog?.dismiss()
    }

    //每次请求完成，更新进度
    internal fun updateProgress(
        total: Int,
        progress: Int
    ) {
        dialog?.showNumberAndPercent()
        // The maximum is set again on every call because the total comes from the latest response.
        dialog?.max = total
        dialog?.progress = progress
    }

    private fun syncNext() {
        getListData(currentPageIndex)
    }


    private fun getListData(pageIndex: Int) {
        // The page size 50 must match the threshold in checkSyn; with a smaller request size every
        // page would look like the last and the sync would stop after page 1.
        val req = TaskSyncListReq(pageIndex, 50, projectId)

        RxHttp.getInstance().getApi(ApiService::class.java, 180)
                .getSelfReceivedTaskDetail(UserManager.getUserToken(), req)
                .compose(RxSchedulers.observableIO2IO(context!!))
                .subscribe(object : ProgressObserver<Result<TaskSpotResult>>(context, false) {
                    override fun onSuccess(result: Result<TaskSpotResult>) {
                        // Overwritten on every page, so the progress maximum follows the latest
                        // reported total.
                        taskTotal = result.result.totalCount

                        // A zero total means the project has nothing to sync; the listener still
                        // gets onSyncSuccess, but the refresh event is not posted on this path.
                        if (result.result.totalCount <= 0) {
                            onProjectTaskSyncListener?.onSyncSuccess()
                            dismissProgress()
                            ToastUtils.showShort("暂无任务需要同步！")

                            return
                        }
                        // A null page list is treated as an empty page.
                        val taskList = result.result.result ?: arrayListOf()
                        // Only a non-empty page is saved; an empty page goes straight to the check.
                        if (taskList.isNotEmpty()) {
                            saveData(context!!, taskList, layerName, projectId)
                        } else {
                            checkSyn(taskList)
                        }
                    }

                    // The sync stops here: no further pages are requested, and the listener
                    // receives the error.
                    override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                        onProjectTaskSyncListener?.onSyncError(e, errorMsg, online)
                        dismissProgress()
                        ToastUtils.showShort("任务同步失败：${if (!online) {
                            "当前为离线状态。"
                        } else {
                            errorMsg
                        }}")
                    }
                })
    }






    /**
     * 保存数据到本地与数据库
     **/
    private fun saveData(context: Context, taskList: List<Map<String, Any>>, layerName: String, projectId: String) {

        // Each record is passed to saveTaskToFcs, saveTaskMediaToDb and savePreviewMediaToDb in
        // that order, and progress advances by one only after all three steps.
        taskList.forEach { taskMap ->
            TaskReceiveHelper.saveTaskToFcs(taskMap, layerName)
            //数据库
            TaskReceiveHelper.saveTaskMediaToDb(context, taskMap, layerName, projectId)

            TaskReceiveHelper.savePreviewMediaToDb(context, taskMap, layerName, projectId)

            taskSyncProgress += 1
            updateProgress(taskTotal, taskSyncProgress)
        }
        // The check runs after every record of this page is stored, so the next page is requested
        // only once this one is saved.
        checkSyn(taskList)
    }


    /**
     * Posts {"projId": tableName, "ids": relationIds} as JSON. On success it saves the returned
     * related tasks grouped by project, then calls synMediaDataInInAssignTask once per distinct
     * project id before action(true). action is not called on failure or when saving throws.
     */
    private fun receivedMultiProjectTaskList(context: Context, relationIds: List<String>, tableName: String, action: (Boolean) -> Unit = {}) {
        val params = arrayMapOf<String, Any>(
                "projId" to tableName,
                "ids" to relationIds
        )
        val gson = Gson()
        val mediaType = MediaType.parse("application/json; charset=utf-8")

        val body = RequestBody.create(mediaType, gson.toJson(params))
        RxHttp.getInstance().getApi(ApiService::class.java)
                .ReceivedMultiProjectTaskList(UserManager.getUserToken(), body)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(object : ProgressObserver<Result<List<Map<String, GeoAny>>>>(context, false) {
                    override fun onSuccess(result: Result<List<Map<String, GeoAny>>>) {
                        try {
                            result.result?.let {
                                //获取group 列表
                                var num = 0
                                getRelationGroupData(it).forEach { groupItem ->
                                    updateProgress(result.result.size, num)
                                    TaskReceiveHelper.saveTaskData(context, groupItem.listData as List<Map<String, Any?>>, groupItem.projName, groupItem.projId)

                                    num++
                                }
                                // Distinct project ids in first-seen order, so each project's
                                // media sync runs once even when it has many tasks.
                                val relationList = it.asSequence().map { item -> item["projId"].toString() }.toMutableList().distinct()
                                for (mPathList in relationList) {
                                    //领取任务本地数据、数据库数据
                                    TaskAssociationManager.synMediaDataInInAssignTask(context, mPathList)
                                }
                                action(true)
                            }
                        } catch (e: Exception) {
                            // Any exception while saving or syncing ends here with a toast, so
                            // action(true) is skipped.
                            e.printStackTrace()
                            ToastUtils.showShort(context.resources.getString(R.string.receive_task_fail))
                        }
                    }

                    override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                        ToastUtils.showShort(if (online) {
                            errorMsg
                        } else {
                            "离线模式，暂不支持任务同步"
                        })
                    }
                })

    }


    /**
     * Groups items by their projId string, keeping the order in which each id first appears.
     * Example: items with projId A, B, A give two groups, A with the first and third items and B
     * with the second. Each group's name comes from its first item's projName. Items with no
     * projId get the string "null" and form their own group.
     */
    internal fun getRelationGroupData(dataList: List<Map<String, GeoAny>>): List<TaskRelationGroupBean> {
        val listGroupBeans = arrayListOf<TaskRelationGroupBean>()

        val projIdList = dataList.asSequence().map { it["projId"].toString() }.toMutableList().distinct()
        for (projId in projIdList) {
            dataList.asSequence().filter { it["projId"].toString() == projId }.toMutableList()
                    .let {
                        // The check always passes, because each id was taken from dataList itself.
                        if (it.isNotEmpty()) {
                            listGroupBeans.add(TaskRelationGroupBean(it[0]["projId"].toString(), it[0]["projName"].toString(), it))
                        }
                    }
        }
        return listGroupBeans

    }

    private fun checkSyn(taskList: List<Map<String, Any>>) {
        // A full page of 50 means more may follow. Example: a total of 120 gives pages of 50 and
        // 50, which continue, then 20, which finishes; a total of exactly 100 needs an empty third
        // page to finish.
        if (taskList.size >= 50) {
            //继续同步
            currentPageIndex += 1
            syncNext()
        } else {
            onProjectTaskSyncListener?.onSyncSuccess()
            dismissProgress()
            ToastUtils.showShort("任务同步完成！")
            // Posted only on this completion path, not when the server reports zero tasks.
            EventBus.getDefault().post(TaskEvent.RequestRefreshTaskCenterCountEvent())

        }
    }

}
