/*
 * Fetches up to twenty receivable task records per request and splits their ids into plain and
 * related lists for the caller. A non-cancelable horizontal progress dialog shows the work.
 * receiveAllTask merges the caller's body fields into a shared map. showProgress then either
 * creates the dialog or, if one is still open from an earlier call, advances its progress.
 * receiveNext adds paging fields and posts the map as JSON. The first response fixes the total,
 * and the dialog is dismissed only when the server reports no tasks or the request fails.
 */
package com.zalnero.geoartery.page.task.helper

import android.app.ProgressDialog
import android.content.Context
import android.util.Log

import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.bean.task.ReceiveAllDataBean
import com.zalnero.geoartery.bean.task.TaskSpotResult
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.UserManager

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 一键领取任务帮助类
 */
class TaskReceiveAllHelper {
    /**
     * Stored by receiveAllTask and later dereferenced with !! in requestTaskReceiveListData, so
     * receiveAllTask must run before any request.
     */
    private var context: Context? = null
    private var dialog: ProgressDialog? = null
    /**
     * Set only from the first response of a dialog session (requestNumber == 1); it becomes both
     * the dialog maximum and the cap used in updateProgress.
     */
    private var taskTotal = 0
    private val requestPageSize = 20//每次请求的条数。
    /**
     * Reset to 1 only when a new dialog is created and incremented by each updateProgress, so it
     * counts calls made while one dialog stays open; the success handler reads it to tell the
     * first response from later ones.
     */
    private var requestNumber = 1//请求次数
    private var projectId = ""
    private var layerName = ""


    //针对一键领取，在map中添加 pageIndex  pageSize

    private var receiveBodyMap:MutableMap<String,Any> = mutableMapOf()

    /**
     * Entries are copied into receiveBodyMap without clearing it first, so keys from an earlier
     * call remain unless overwritten. action receives null when no tasks are left and is never
     * called when the request fails.
     */
    fun receiveAllTask(context:Context,layerName: String,projectId:String,bodyMap: Map<String,Any>, action:(ReceiveAllDataBean?) ->Unit = {}) {
        this.context = context
        this.layerName =layerName
        this.projectId = projectId
        //body Map
        bodyMap.forEach {(key, value) ->
            receiveBodyMap[key] = value
        }
        showProgress()
        receiveNext { action(it) }
    }

    private fun showProgress() {
        if (dialog == null) {
            //添加次数变量，累计领取任务的次数；只有是第一次，才创建
            requestNumber =1
            dialog = ProgressDialog(context)
            dialog?.setMessage("任务领取中，请耐心等待~\n" + "温馨提示：\n" + "1、请勿关闭App或切回桌面,避免数据下载失败。\n" + "2、如果领取任务数据丢失，可在任务中心界面找到对应的项目点击同步按钮找回！")
            // The maximum starts at zero; the first response replaces it with the reported total.
            dialog?.setMax(0)
            dialog?.setProgress(0)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            dialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            dialog?.show()
        } else {
            //再次请求的时候，更新进度
            updateProgress()
        }
        Log.e("jiu", "第${requestNumber}次请求下载任务。\n" + "任务总数${taskTotal};\n" + "当前下载进度${dialog?.progress}")

    }
    private fun dismissProgress(){
       dialog?.dismiss()
        dialog = null

    }

    //每次请求完成，更新进度
    private fun updateProgress() {
        //不能让子任务超出总任务
        var p = requestNumber * requestPageSize
        // With requestNumber 3 and taskTotal 50, p = 3 * 20 = 60 is capped to 50, so the bar never
        // passes its maximum.
        if (taskTotal <= p) {
            p = taskTotal
        }
        dialog?.setProgress(p)

        //请求次数++
        requestNumber++

    }

    private fun receiveNext(action: (ReceiveAllDataBean?) -> Unit = {}) {
        // The page index is always 1 and the page size 20; nothing here advances the index between
        // calls.
        receiveBodyMap.put("pageIndex", 1)
        receiveBodyMap.put("pageSize", requestPageSize)

        val mediaType = MediaType.parse("application/json; charset=utf-8")

        val body = RequestBody.create(mediaType, GsonUtils.getGson().toJson(receiveBodyMap))
        requestTaskReceiveListData(body) { action(it) }
    }

    private fun requestTaskReceiveListData(
            body: RequestBody,
            action: (ReceiveAllDataBean?) -> Unit = {}
    ) {
        RxHttp.getInstance()
                .getApi(ApiService::class.java)
                .getTaskReceivedList(UserManager.getUserToken(), body)
                .compose(RxSchedulers.observableIO2Main(context!!))
                .subscribe(object : ProgressObserver<Result<TaskSpotResult>>(context, false) {
                    override fun onSuccess(result: Result<TaskSpotResult>) {
                        // Only the first response of a dialog session sets the total and the
                        // dialog maximum; later responses leave both unchanged.
                        if (requestNumber == 1) {
                            taskTotal = result.result.totalCount
                            dialog?.max = taskTotal
                        }
                        if (result.result.totalCount <= 0) {
                            dismissProgress()
                            // On the first request a zero total means nothing was available to
                            // receive; on a later request it means everything was received, hence
                            // the two messages.
                            val msg = if (requestNumber == 1) {
                                "任务可能被他人领取，请刷新列表！"
                            } else {
                                "任务全部领取完毕~"
                            }
                            ToastUtils.showShort(msg)
                            action(null)
                            return
                        }
                        // If the result list is null, action is not called and the dialog stays
                        // open.
                        result.result.result?.let {
                            val idList = arrayListOf<String>()
                            val relationIdList=ArrayList<String>()
                            for (data in it) {
                                val id = data["id"].toString()

                                // A missing isrelation key becomes the string "null", which is not
                                // "1", so such records go to idList.
                                if(data["isrelation"].toString().isNotEmpty() && data["isrelation"].toString() =="1"){
                                    relationIdList.add(id)
                                }else{
                                    idList.add(id)
                                }

                            }

                            action(ReceiveAllDataBean(idList,relationIdList))
                        }
                    }

                    // The dialog is closed, but action is not invoked, so the caller gets no
                    // callback on failure.
                    override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                        dismissProgress()
                        ToastUtils.showLong(if (online) {
                            errorMsg
                        } else {
                            "离线模式，暂不支持任务领取"
                        })
                    }
                });
    }
}
