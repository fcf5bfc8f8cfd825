/*
 * Runs an app update from the user's side: showNewVersionDialog asks, startDownload binds
 * DownloadService, and on connection a DOWNLOAD message goes to the service with a Messenger for
 * replies. Replies arrive on the main looper as progress, success or error; success and error both
 * unbind. On success the MD5 is checked when enabled, before the installer opens. The bound flag
 * stops a second bind or unbind, and destroy unbinds and drops pending replies.
 */
package com.zalnero.base.download

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.blankj.utilcode.util.FileUtils
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.download.listener.DownloadListener
import com.zalnero.base.download.service.DownloadService
import com.zalnero.base.download.util.ApkUtil

/**
 * App update: asks the user, then downloads through DownloadService, reports progress to the
 * listener, checks the MD5 when asked to and opens the installer.
 */
class DownloadManager(
    private val context: Context,
    private val config: APPUpdateConfig,
    private val listener: DownloadListener?
) {
    /** The user's answer to the new-version dialog when not updating. */
    interface NewVersionClickListener {
        fun onCancel()
    }

    private var bound = false

    /**
     * Handled on the main thread, so listener calls can touch views; a progress value that is not
     * a Number counts as 0.
     */
    private val replyHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                DownloadListener.DOWNLOADING -> listener?.onDownloading((msg.obj as? Number)?.toInt() ?: 0)
                DownloadListener.DOWNLOAD_SUCCESS -> onFinished()
                DownloadListener.DOWNLOAD_ERROR -> {
                    unbind()
                    listener?.onDownloadError(msg.obj?.toString() ?: "下载失败")
                }
            }
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val message = Message.obtain(null, DownloadService.DOWNLOAD).apply { replyTo = Messenger(replyHandler) }
            try {
                // onStart is reported only after the send succeeds; a failed send reports an error
                // instead.
                Messenger(service).send(message)
                listener?.onStart()
            } catch (e: RemoteException) {
                listener?.onDownloadError("下载服务连接失败")
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Clearing bound here lets a later startDownload bind again after the service
            // connection drops.
            bound = false
        }
    }

    /** Shows the update message; "更新" starts the download, "取消" (not for forced updates) calls back. */
    fun showNewVersionDialog(clickListener: NewVersionClickListener?) {
        val onCancel = DialogInterface.OnClickListener { d, _ ->
            d.dismiss()
            clickListener?.onCancel()
        }
        DialogUtil.showAlertDialog(
            context, "发现新版本", config.updateMsg, "更新", { d, _ -> d.dismiss(); startDownload() },
            if (config.isForceToUpdate()) null else "取消", onCancel, null, null
        ).apply {
            setCancelable(false)
            show()
        }
    }

    /** Starts (or resumes) the download in DownloadService. */
    fun startDownload() {
        if (bound) return
        val intent = Intent(context, DownloadService::class.java).putExtra("config", config)
        // bindService returns false when the service cannot be bound; bound then stays false, so a
        // retry can bind again.
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        if (!bound) listener?.onDownloadError("下载服务启动失败")
    }

    private fun onFinished() {
        unbind()
        val apk = ApkUtil.getApkFile(config)
        val md5 = config.serverMd5
        // The comparison ignores case, so an upper-case server hash still matches; with no server
        // MD5 the check is skipped.
        if (config.isCheckMd5() && !md5.isNullOrEmpty() && !md5.equals(FileUtils.getFileMD5ToString(apk), true)) {
            apk.delete()
            listener?.onDownloadError("安装包校验失败，请重新下载")
            return
        }
        ApkUtil.openInstallerUI(context, apk)
        listener?.onDownloadSuccess()
    }

    private fun unbind() {
        if (bound) {
            bound = false
            // runCatching absorbs the exception unbindService throws when the connection is no
            // longer registered.
            runCatching { context.unbindService(connection) }
        }
    }

    /** Stops the download and lets go of the service. */
    fun destroy() {
        unbind()
        replyHandler.removeCallbacksAndMessages(null)
    }
}
