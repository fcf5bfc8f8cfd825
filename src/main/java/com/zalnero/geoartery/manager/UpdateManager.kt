/*
 * Drives an in-app upgrade. showDownLoadDialog stores the download parameters and shows a confirm
 * prompt; on confirm, a loading dialog or a progress dialog opens and downloadAPK starts a
 * FileDownloader task. The shared downloadListener sends progress, errors and completion to
 * whichever dialog isShowProgress selected, so that flag must be set before the download starts.
 * On completion, checkMd5 compares the file hash with the expected one and either installs the APK
 * and exits or invokes the error callback. Cancelling exits the app when the update is forced;
 * otherwise it notifies the registered listener.
 */
package com.zalnero.geoartery.manager

import android.content.Context
import android.content.DialogInterface
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.dialog.LoadingDialog
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.dialog.DownloadProgressDialog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader

class UpdateManager {


    private var downloadProgressDialog: DownloadProgressDialog? = null


    /**
     * lateinit: checkMd5 invokes this when the hashes differ, so setDownloadApkErrorCallback must
     * be called before a download can complete with a non-empty expected MD5.
     */
    private lateinit var callback:  () -> Unit

    /**
     * 下载进度弹框
     */
    private var progressLoadingDialog: LoadingDialog? = null

    /**
     * 是否显示下载进度条，不显示的话展示下Loading
     */
    private var isShowProgress = false

    /**
     * Kept for the download listener, which passes it to onUpdateError after a failed download.
     */
    private var isForceUpdate = false

    /**
     * 升级参数
     */
    private var downloadUrl: String? = null
    private var downloadFileName: String? = null
    private var downloadFileMd5: String? = null
    private var apkDownloadPath: String? = null
    private var downloadTask: BaseDownloadTask? = null

    /**
     * 监听升级点击事件
     */
    private var onUpdateDownloadListener: OnUpdateDownloadListener? = null


    fun setDownloadApkErrorCallback(callback:  () -> Unit) {
        this.callback = callback
    }

    fun setOnUpdateDownloadListener(onUpdateDownloadListener: OnUpdateDownloadListener) {
        this.onUpdateDownloadListener = onUpdateDownloadListener
    }

    /**
     * Every call overwrites the fields, so the listener and checkMd5 use the values from the most
     * recent call. md5 may be null or empty, and then the hash check is skipped.
     */
    fun showDownLoadDialog(context: Context, forceUpdate: Boolean, alertMsg: String, downloadUrl: String, downloadFileName: String, apkDownloadPath: String, isShowProgress: Boolean, md5: String?){

        this.isShowProgress = isShowProgress

        this.isForceUpdate = forceUpdate
        this.downloadFileMd5 = md5

        this.downloadUrl = downloadUrl
        this.downloadFileName = downloadFileName
        this.apkDownloadPath = apkDownloadPath

        DialogUtil.showPositiveDialog(context,
            "发现新版本",//标题
            alertMsg,//消息
                "下载",//确认
            if (forceUpdate) "退出" else "取消",//取消
            fun(dialog: DialogInterface, wichButton: Int) {//确认点击事件
                dialog.dismiss()

                //展示下载进度框
                if (!isShowProgress) {//未设置显示下载进度，显示加载框
                    showDownLoading(context)
                } else {//显示下载进度条
                    showDownloadProgressDialog(context)
                }
            },
            fun(dialog: DialogInterface, wichButton: Int) {//取消点击事件
                dialog.dismiss()
                if (forceUpdate) {//强制更新退出应用
                    AppUtils.exitApp()
                } else {
                    onUpdateDownloadListener?.onUpdateCancel()
                }
            }
        )

    }

    private fun showDownloadProgressDialog(context: Context) {
        if(downloadProgressDialog == null){

            // Retries with the existing task object, calling pause and reuse before start, instead
            // of creating a new task through downloadAPK.
            downloadProgressDialog = DownloadProgressDialog(context){
                //重新下载
                if(downloadTask!=null){
                    downloadTask?.pause()
                    downloadTask?.reuse()
                    downloadTask?.start()
                }
            }
        }
        // The dialog instance is kept across calls, but downloadAPK runs every time and replaces
        // downloadTask with a new task.
        downloadProgressDialog?.show()
        downloadAPK()
    }

    private fun showDownLoading(context: Context) {

         if (progressLoadingDialog == null) {
             progressLoadingDialog = LoadingDialog(context)
             progressLoadingDialog!!.setMessage("正在下载...")
         }

        // The download starts only when the loading dialog was not already showing, so confirming
        // again while it is visible does not start a second task.
        if (!progressLoadingDialog!!.isShowing) {
            progressLoadingDialog!!.show()
            downloadAPK()
         }
    }

    private val downloadListener = object : FileDownloadSampleListener() {

        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            super.progress(task, soFarBytes, totalBytes)
            if(!isShowProgress){
                if(progressLoadingDialog!=null){
                    progressLoadingDialog?.setMessage("正在下载：${ConvertUtils.byte2FitMemorySize((soFarBytes).toLong())}")
                }
            }else{
                // Example: 1,500,000 of 3,000,000 bytes gives 1500000 * 100 / 3000000 = 50. The
                // float multiplication keeps soFarBytes * 100 from overflowing Int for files
                // larger than about 21 MB.
                val progress = (soFarBytes * 100.0f / totalBytes).toInt()
                downloadProgressDialog?.updateProgress(progress)
            }
        }

        override fun error(task: BaseDownloadTask?, e: Throwable) {
            super.error(task, e)
            if(!isShowProgress){
                if(progressLoadingDialog!=null){
                    progressLoadingDialog?.dismiss()
                }
                // Nulling the dialog makes the next showDownLoading build a fresh LoadingDialog.
                // The progress branch likewise makes the next attempt build a new
                // DownloadProgressDialog with a new retry action.
                progressLoadingDialog = null
            }else{
                downloadProgressDialog?.dismiss()
                downloadProgressDialog = null
            }

            onUpdateDownloadListener?.onUpdateError(isForceUpdate)
            ToastUtils.showShort(e.message)
        }

        override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes)
        }

        override fun completed(task: BaseDownloadTask) {
            super.completed(task)

            // On completion the dialogs are dismissed but kept, so a later attempt reuses the same
            // instances.
            if(!isShowProgress){
                progressLoadingDialog?.setMessage("下载完成~")
                progressLoadingDialog?.dismiss()
            }else{
                downloadProgressDialog?.updateProgress(100)
                downloadProgressDialog?.dismiss()

            }

            // task.path is the full file path set in downloadAPK: apkDownloadPath, then "/", then
            // downloadFileName.
            val taskPath = task.path
            checkMd5(taskPath, downloadFileMd5)
        }

        override fun warn(task: BaseDownloadTask?) {
            super.warn(task)
        }

    }

    private fun downloadAPK() {
        // setForceReDownload(true) downloads again even if a file already exists at the path. The
        // false argument to setPath marks it as a file path, not a directory. Progress callbacks
        // are limited to 300 per download, and speed updates come at least 400 ms apart.
        downloadTask = FileDownloader.getImpl().create(downloadUrl)
                .setPath(apkDownloadPath + "/" + downloadFileName, false)
                .setForceReDownload(true)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(downloadListener)
        downloadTask?.start()
    }

    private fun checkMd5(taskPath: String, serverMd5: String?) {
        if(serverMd5 == null || serverMd5.isEmpty()){
            //md5 为空，直接安装
            AppUtils.installApp(taskPath)
            AppUtils.exitApp()
            return
        }

        // Both hashes are lowercased so that hex case does not matter; "AB12" and "ab12" compare
        // equal.
        val fileMD5ToString = FileUtils.getFileMD5ToString(taskPath)
            .toLowerCase()
        if  (fileMD5ToString == serverMd5?.toLowerCase()) {
            AppUtils.installApp(taskPath)
            AppUtils.exitApp()
        } else {
            // On a mismatch the downloaded file is left in place. The loading dialog was already
            // dismissed in completed, so only the progress dialog is dismissed here.
            callback.invoke()
            downloadProgressDialog?.dismiss()
        }
    }

    interface OnUpdateDownloadListener {
        /**
         * 执行升级或者取消
         */
        fun onCheckUpdateFinish(isNew: Boolean)

        /**
         * Receives isForceUpdate so the host can decide how to continue after a failed download.
         */
        fun onUpdateError(forceUpdate: Boolean)

        fun onUpdateCancel()
    }
}
