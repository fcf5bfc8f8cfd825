/*
 * Runs an in-app update flow. A prompt dialog asks the user to download, and the isShowProgress
 * flag then chooses one of two views: a LoadingDialog that shows the byte count, or a horizontal
 * ProgressDialog that shows a percentage. The same flag is passed into the FileDownloader
 * listener, so its callbacks update and dismiss the dialog that was actually shown. On success,
 * the APK at apkDownloadPath/downloadFileName is handed to the installer and the app exits. On
 * failure, the dialog is dismissed and cleared, the listener is told, and the error message is
 * shown as a toast.
 */
package com.zalnero.base.manager

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.dialog.LoadingDialog
import com.zalnero.base.util.ToastUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader

class UpdateManager {
    /**
     * Used only when isShowProgress is true. It is set to null on a download error, so the next
     * attempt builds a new dialog with the new context.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Used only when isShowProgress is false, and also set to null on a download error.
     */
    private var progressLoadingDialog: LoadingDialog? = null

    /**
     * Optional. Every call goes through ?., so with no listener set, cancel and error events are
     * silently dropped.
     */
    private var onUpdateDownloadCancelListener: OnUpdateDownloadCancelListener? = null

    fun setOnUpdateDownloadCancelListener(onUpdateDownloadCancelListener: OnUpdateDownloadCancelListener) {
        this.onUpdateDownloadCancelListener = onUpdateDownloadCancelListener
    }

    /**
     * The positive button starts the download. When forceUpdate is true, the negative button
     * closes the whole app; otherwise it only reports a cancel.
     */
    fun showDownLoadDialog(
        context: Context,
        forceUpdate: Boolean,
        alertMsg: String,
        downloadUrl: String,
        downloadFileName: String,
        apkDownloadPath: String,
        isShowProgress: Boolean
    ) {
        DialogUtil.showPositiveDialog(context, "发现新版本", alertMsg, "下载", if (forceUpdate) "退出" else "取消",
            DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                di.dismiss()
                if (!isShowProgress) {
                    showDownLoading(
                        context, downloadUrl,
                        downloadFileName, apkDownloadPath, isShowProgress
                    )
                } else {
                    showDownloadProgressDialog(
                        context, downloadUrl,
                        downloadFileName, apkDownloadPath, isShowProgress
                    )
                }
            }, DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                di.dismiss()
                if (forceUpdate) {
                    AppUtils.exitApp()
                } else {
                    onUpdateDownloadCancelListener?.onUpdateCancel()
                }
            }
        )
    }

    private fun showDownloadProgressDialog(
        context: Context,
        downloadUrl: String,
        downloadFileName: String,
        apkDownloadPath: String,
        isShowProgress: Boolean
    ) {

        // The dialog is built once per instance, with a range of 0 to 100, and is not cancelable.
        // It stays up until the completed or error callback dismisses it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context)
            progressDialog?.setTitle("提示")
            progressDialog?.setMessage("正在下载...")
            progressDialog?.setIndeterminate(false) //设置进度条是否为明确的
            progressDialog?.setMax(100) //设置最大值
            progressDialog?.setCancelable(false) //设置是否可以通过点击Back键取消
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL) //设置进度条的形状
            progressDialog?.setProgress(0)
        }

        progressDialog?.show()

        downloadAPK(downloadUrl, apkDownloadPath, downloadFileName, isShowProgress)

    }


    private fun showDownLoading(
        context: Context,
        downloadUrl: String,
        downloadFileName: String,
        apkDownloadPath: String,
        isShowProgress: Boolean
    ) {
        if (progressLoadingDialog == null) {
            progressLoadingDialog = LoadingDialog(context)
            progressLoadingDialog?.setMessage("正在下载...")
        }

        // The download starts only when the loading dialog is not already visible, so a repeated
        // request while it is showing does not begin a second download.
        if (!progressLoadingDialog!!.isShowing) {
            progressLoadingDialog?.show()
            downloadAPK(downloadUrl, apkDownloadPath, downloadFileName, isShowProgress)
        }

    }

    private fun downloadAPK(
        downloadUrl: String,
        apkDownloadPath: String,
        downloadFileName: String,
        isShowProgress: Boolean
    ) {
        // The target is a full file path; false tells FileDownloader the path is a file, not a
        // directory. Progress is reported at most 300 times, and speed is recalculated every 400
        // ms.
        FileDownloader.getImpl().create(downloadUrl)
            .setPath("$apkDownloadPath/$downloadFileName", false)
            .setCallbackProgressTimes(300)
            .setMinIntervalUpdateSpeed(400)
            .setListener(object : FileDownloadSampleListener() {
                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    super.progress(task, soFarBytes, totalBytes)
                    // The percentage is computed in float. For example, 512000 of 2048000 bytes
                    // gives 25.0, shown as 25. When totalBytes is 0, the division yields NaN or
                    // Infinity rather than throwing.
                    val i = soFarBytes.times(100.0f) / totalBytes
                    Log.i(
                        "下载进度",
                        "progress: " + "soFarBytes :" + soFarBytes + " ;total: " + totalBytes + "进度:" + i
                    )
                    if (!isShowProgress) {
                        // The byte count is formatted with a size unit that fits its magnitude.
                        progressLoadingDialog?.setMessage("正在下载：" + ConvertUtils.byte2FitMemorySize(soFarBytes.toLong()))
                    } else {
                        progressDialog?.progress = i.toInt()
                    }
                }

                override fun error(task: BaseDownloadTask?, e: Throwable) {
                    super.error(task, e)
                    Log.e("jiu", "initView: 开始倒计时")
                    // The dialog field is cleared as well as dismissed, so a later call creates a
                    // fresh dialog rather than reusing the dismissed one.
                    if (!isShowProgress) {
                        progressLoadingDialog?.dismiss()
                        progressLoadingDialog = null
                    } else {
                        progressDialog?.dismiss()
                        progressDialog = null
                    }
                    onUpdateDownloadCancelListener?.onUpdateError()
                    ToastUtils.showShort(e.message)
                }

                override fun connected(
                    task: BaseDownloadTask?,
                    etag: String?,
                    isContinue: Boolean,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    super.connected(task, etag, isContinue, soFarBytes, totalBytes)
                }

                override fun completed(task: BaseDownloadTask) {
                    super.completed(task)
                    if (!isShowProgress) {
                        progressLoadingDialog?.setMessage("下载完成~")
                        progressLoadingDialog?.dismiss()
                    } else {
                        progressDialog?.progress = 100
                        progressDialog?.dismiss()
                    }
                    // The installer is launched on the downloaded file first, then the app exits
                    // so the update can replace it.
                    AppUtils.installApp(task.path)
                    AppUtils.exitApp()
                }
            }).start()
    }


    /**
     * onUpdateCancel fires when a non-forced update is declined. onUpdateError fires when the
     * download fails.
     */
    interface OnUpdateDownloadCancelListener {

        fun onCheckUpdateFinish(isNew: Boolean)

        fun onUpdateCancel()

        fun onUpdateError()

    }
}
