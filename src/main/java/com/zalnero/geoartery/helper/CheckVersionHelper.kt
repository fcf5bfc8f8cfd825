/*
 * Asks the server for the latest app version and, when it is newer than the installed one, offers
 * a download through a DownloadManager. checkAppVersion fetches the version record, saves its QR
 * code image, compares the two versions, and then either calls downloadApp or reports that the app
 * is current. checkVersion runs the same request with no progress text and only passes the result
 * to a callback. The newest DownloadManager is kept in a shared field, so destroy() can release
 * it.
 */
package com.zalnero.geoartery.helper

import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.download.APPUpdateConfig
import com.zalnero.base.download.DownloadManager
import com.zalnero.base.download.listener.DownloadListener
import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.CommonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.version.VersionResult
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.UpdateManager

object CheckVersionHelper {

    /**
     * Set by each downloadApp call, replacing any earlier manager; cleared only by destroy().
     */
    private var mDownloadManager: DownloadManager? = null

    /**
     * 保存二维码图片
     */
    private fun saveQrcodeToFile(qrcodeBase64: String) {
        // An empty string skips the write, so any file already at the QR code path stays
        // unchanged.
        if (!TextUtils.isEmpty(qrcodeBase64)) {
            // android.util.Base64 throws IllegalArgumentException for malformed input, and nothing
            // here catches it.
            val decode = Base64.decode(qrcodeBase64, Base64.DEFAULT)
            CommonUtils.getFileFromBytes(decode, DirectoryConfig.getInstance().updateQrCodePath)
        }
    }

    /**
     * 检查应用版本
     */
    fun checkAppVersion(
        context: Context,
        appName: String,
        alert: Boolean,
        onUpdateDownloadCancelListener: UpdateManager.OnUpdateDownloadListener?
    ) {
        // observableIO2Main is applied before subscribing, and the ProgressObserver shows
        // "正在检查更新..." while the request runs.
        RxHttp.getInstance().getApi(ApiService::class.java, 8)
            .checkVersion(appName)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<VersionResult>>(context, true, "正在检查更新...") {

                override fun onSuccess(result: Result<VersionResult>) {
                    val res: VersionResult.ResultBean? = result.result.result
                    if (res != null) {
                        val localVersion: String = AppUtils.getAppVersionName()
                        // A missing server version becomes "", and that value goes to
                        // compareVersions unchanged.
                        val serverVersion = res.version ?: ""
                        val downloadQrCode = res.downloadUrlQRCode ?: ""
                        // The QR code is saved before the comparison, so it is written even when
                        // no update is needed.
                        saveQrcodeToFile(downloadQrCode)
                        // A true result from compareVersions(server, local) leads to the
                        // new-version dialog; any other result leads to the up-to-date path.
                        if (CommonUtils.compareVersions(serverVersion, localVersion)) {
                            downloadApp(
                                context,
                                res.downloadFileName,
                                DirectoryConfig.getInstance().fileFilePath,
                                res.downloadUrl,
                                "版本号：" + res.version + "\n本次安装包大小为: " + res.fileSize + "MB ,更新内容如下:\n\n" + res.updateContent,
                                res.forceUpdate == 1,
                                res.md5,
                                onUpdateDownloadCancelListener
                            )
                            // false means an update is pending. It is sent right after the dialog
                            // is requested, not after the user chooses.
                            onUpdateDownloadCancelListener?.onCheckUpdateFinish(false)
                        } else {
                            // A version that is not newer and a missing result record both end in
                            // the same finish path.
                            onCheckUpdateFinish(context, alert, onUpdateDownloadCancelListener)
                        }
                    } else {
                        onCheckUpdateFinish(context, alert, onUpdateDownloadCancelListener)
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    // Offline failures show a fixed message; online failures show the server or
                    // client error text.
                    ToastUtils.showShort(if (!online) "离线模式，暂不支持版本检查更新" else errorMsg)
                    // A failure also reports true, so this flag alone does not tell a failed check
                    // from an up-to-date app.
                    onUpdateDownloadCancelListener?.onCheckUpdateFinish(true)
                }
            })
    }

    /**
     * 检测版本
     */
    fun checkVersion(
        context: Context,
        appName: String,
        callback: (isSuccess: Boolean, isNeed: Boolean) -> Unit
    ) {
        RxHttp.getInstance().getApi(ApiService::class.java, 8)
            .checkVersion(appName)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<VersionResult>>(context, false, null, false) {

                override fun onSuccess(result: Result<VersionResult>) {
                    val resultBean: VersionResult.ResultBean? = result.result.result
                    val version = resultBean?.version ?: ""
                    val localVersion: String = AppUtils.getAppVersionName()
                    val needUpdate = CommonUtils.compareVersions(version, localVersion)
                    callback(true, needUpdate)
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    // Any failure is reported as (false, false), so the caller learns nothing
                    // about whether an update is needed.
                    callback(false, false)
                }
            })
    }

    /**
     * 版本更新检查完成
     */
    private fun onCheckUpdateFinish(
        context: Context,
        alert: Boolean,
        onUpdateDownloadCancelListener: UpdateManager.OnUpdateDownloadListener?
    ) {
        // alert only controls the confirmation dialog; the listener is notified either way.
        if (alert) {
            DialogUtil.showConfirmDialog(context, "当前已是最新版本！") { dialog, _ -> dialog.dismiss() }
        }
        onUpdateDownloadCancelListener?.onCheckUpdateFinish(true)
    }

    /**
     * 下载应用
     */
    private fun downloadApp(
        context: Context,
        localName: String,
        savePath: String,
        downloadUrl: String,
        updateMsg: String,
        isForceToUpdate: Boolean,
        serverMd5: String,
        onUpdateDownloadCancelListener: UpdateManager.OnUpdateDownloadListener?
    ) {
        // This variable is local to each call and captured by the listener below, so each download
        // owns its own dialog reference.
        var mProgressDialog: ProgressDialog? = null
        // MD5 checking is turned on against the hash sent by the server, and the file goes to
        // savePath under localName.
        val appUpdateConfig = APPUpdateConfig()
            .forceToUpdate(isForceToUpdate)
            .isAppend(true)
            .isCheckMd5(true)
            .serverMd5(serverMd5)
            .localName(localName)
            .updateMsg(updateMsg)
            .savePath(savePath).url(downloadUrl)

        mDownloadManager = DownloadManager(context, appUpdateConfig, object : DownloadListener() {
            override fun onStart() {
                Log.e("下载", "onDownloading: " + "开始下载")
                // The dialog is built once and reused on later onStart calls. It is horizontal,
                // cannot be cancelled, and runs from 0 to 100.
                if (mProgressDialog == null) {
                    mProgressDialog = ProgressDialog(context)
                    if (null != mProgressDialog) {
                        mProgressDialog!!.setTitle("提示")
                        mProgressDialog!!.setMessage("正在下载...")
                        mProgressDialog!!.setCancelable(false)
                        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        mProgressDialog!!.isIndeterminate = false
                        mProgressDialog!!.max = 100
                        mProgressDialog!!.progress = 0
                    }
                }
                mProgressDialog?.show()
            }

            override fun onDownloading(progress: Int) {
                mProgressDialog?.progress = progress
                Log.e("下载", "onDownloading: $progress")
            }

            override fun onDownloadSuccess() {
                mProgressDialog?.progress = 100
                mProgressDialog?.dismiss()
                // The app exits right after a successful download.
                AppUtils.exitApp()
            }

            override fun onDownloadError(msg: String) {
                mProgressDialog?.dismiss()
                // Clearing the reference makes a later onStart build a new dialog.
                mProgressDialog = null
                ToastUtils.showShort(msg)
                Log.e("下载", "onDownloading: 下载失败：$msg")
                // The force flag is passed on, so the listener can react differently to a failed
                // forced update.
                onUpdateDownloadCancelListener?.onUpdateError(isForceToUpdate)
            }
        })

        // Only the cancel choice in the dialog is forwarded to the listener.
        mDownloadManager?.showNewVersionDialog(object : DownloadManager.NewVersionClickListener {
            override fun onCancel() {
                onUpdateDownloadCancelListener?.onUpdateCancel()
            }
        })
    }

    /**
     * 释放资源
     */
    fun destroy() {
        // Releasing the manager and clearing the field leaves no reference held after the caller
        // is gone.
        mDownloadManager?.destroy()
        mDownloadManager = null
    }
}
