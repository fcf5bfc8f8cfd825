/*
 * Hosts a web page in a WebView and exposes this fragment to page JavaScript as commonWebApi, so
 * the page can go back, close the activity, change the bars, show toasts and start downloads.
 * initView sets up the WebView settings and clients. initData registers a receiver for download
 * notification clicks and then calls dataLoad. onDestroy unregisters that receiver. Both download
 * entry points take the text after the last slash of the URL as the file name, and pass it through
 * resolveSavePath before anything is saved.
 */
package com.zalnero.business.page.mainweb

import android.content.IntentFilter
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.blankj.utilcode.util.PathUtils
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.broadcast.SystemDownReceiver
import com.zalnero.base.manager.AndroidBug5497Workaround
import com.zalnero.base.manager.DownLoadManager
import com.zalnero.base.util.CommonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.databinding.FragmentMainWebBinding
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

import java.io.File

abstract class BaseWebFragment<VM : BaseWebFragmentViewModel> :
    BaseBusinessFragment<FragmentMainWebBinding, VM, BaseWebFragmentConfig>() {

    /**
     * Created in registerReceiver. While it is still null, unRegisterReceiver does nothing, so
     * onDestroy is harmless even if initData never ran.
     */
    private var mSystemDownReceiver: SystemDownReceiver? = null

    override fun injectViewBinding(): FragmentMainWebBinding {
        return FragmentMainWebBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return BaseWebFragmentViewModel()
    }

    override fun initView() {
        AndroidBug5497Workaround.assistActivity(requireActivity())
        binding?.webView?.settings?.apply {
            defaultTextEncodingName = "utf-8"                            // 设置编码
            useWideViewPort = true                                       // 使用自适应 UI
            domStorageEnabled = true                                     // 开启 DOM storage API 功能
            allowFileAccess = true                                       // 容许 webview 读取用户文件内容
            javaScriptEnabled = true                                     // 设置 WebView是否允许执行JavaScript脚本，默认false，不允许。
            cacheMode = WebSettings.LOAD_NO_CACHE                        // 不使用缓存
        }

        // Each method marked @JavascriptInterface below can be called from page script as
        // commonWebApi.methodName. Such calls arrive on a WebView background thread, not the main
        // thread.
        binding?.webView?.addJavascriptInterface(this, "commonWebApi");   // 设置h5可调用java函数
        binding?.webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress below 100 shows the loading view only if it is not already shown, so
                // repeated progress updates do not show it again. Reaching 100 hides it.
                if (newProgress < 100) {
                    if (!isShowLoading)
                        showLoading(true)
                } else {
                    showLoading(false)
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        binding?.webView?.webViewClient = object : WebViewClient() {}

    }

    override fun initData() {
        // The receiver is registered before dataLoad runs.
        registerReceiver()
        dataLoad()
    }

    override fun initListener() {

    }

    override fun onBackPress(): Boolean {
        binding?.webView?.let {
            // Back first walks the WebView history. Only when there is no earlier page does the
            // fragment's default back handling run.
            if (it.canGoBack()) {
                it.goBack()
                return true
            }
        }
        return super.onBackPress()
    }

    override fun onDestroy() {
        unRegisterReceiver()
        super.onDestroy()
    }

    /**
     * 注册广播，监听下载
     */
    private fun registerReceiver() {
        mSystemDownReceiver = SystemDownReceiver()
        requireActivity().registerReceiver(
            mSystemDownReceiver,
            IntentFilter("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")
        )
    }

    private fun unRegisterReceiver() {
        mSystemDownReceiver?.run {
            requireActivity().unregisterReceiver(this)
        }
    }

    /**
     * url 返回
     */
    @Suppress("unused")
    @JavascriptInterface
    fun backPress() {
        // Posted to the WebView so that onBackPressed runs on the main thread rather than on the
        // JavaScript bridge thread.
        binding?.webView?.post { lifecycleActivity?.onBackPressed() }
    }

    /**
     * 关闭页面
     */
    @Suppress("unused")
    @JavascriptInterface
    fun finishActivity() {
        lifecycleActivity?.finish()
    }

    /**
     * 设置当前页面顶部 StatusBar 的颜色
     *
     * @param color 十六进制颜色值
     */
    @Suppress("unused")
    @JavascriptInterface
    fun setAppStatusBarColor(color: String) {
        setStatusBarColor(color)
    }

    /**
     * 显示容器APP 封装的 toast
     */
    @Suppress("unused")
    @JavascriptInterface
    fun showAppToast(content: String?) {
        ToastUtils.showToast(content)
    }

    /**
     * 设置内容显示模式--全屏
     */
    @Suppress("unused")
    @JavascriptInterface
    fun setContentViewStyleFullScreen() {
        hideAllBar()
    }

    /**
     * 设置内容显示模式--只去除标题栏，状态栏占用
     */
    @Suppress("unused")
    @JavascriptInterface
    fun setContentViewStyleUnderStatusBar() {
        hideTitleBar()
    }

    /**
     * h5可调用，使用系统下载文件
     */
    @Suppress("unused")
    @JavascriptInterface
    fun downloadFileBySystem(serverUrl: String?) {
        // A null URL does nothing. Example: a URL ending in /files/report.pdf gives the name
        // report.pdf. A URL ending in a slash gives an empty name, which resolveSavePath rejects.
        serverUrl?.apply {
            val path = PathUtils.getExternalDownloadsPath()
            val fileName = serverUrl.substring(serverUrl.lastIndexOf("/") + 1, serverUrl.length)
            val savePath = resolveSavePath(path, fileName) ?: return
            CommonUtils.downloadBySystem(requireContext(), serverUrl, savePath)
        }
    }

    /**
     * h5可调用，使用框架自带下载框架下载文件
     */
    @Suppress("unused")
    @JavascriptInterface
    fun downloadFile(serverUrl: String) {
        val path = PathUtils.getExternalDownloadsPath()
        val fileName = serverUrl.substring(serverUrl.lastIndexOf("/") + 1, serverUrl.length)
        // When the download completes, the saved file is opened for preview, but only if it exists
        // and the activity is still attached. On error, a toast shows the exception message. The
        // other callbacks do nothing.
        val savePath = resolveSavePath(path, fileName) ?: return
        DownLoadManager.setDownloadData(
            serverUrl,
            savePath,
            1,
            object : FileDownloadListener() {
                override fun warn(task: BaseDownloadTask?) {
                }

                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun completed(task: BaseDownloadTask) {
                    // savePath is captured from the enclosing call, so the check uses the path
                    // computed before the download started.
                    val file = File(savePath)
                    if (file.exists()) {
                        lifecycleActivity?.let {
                            CommonUtils.previewFileBySystem(
                                it,
                                file
                            )
                        }
                    }
                }

                override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    showToast("下载失败：${e?.message}")
                }
            })
    }

    fun getWebView(): WebView {
        // Throws NullPointerException if called while the binding is null.
        return binding?.webView!!
    }

    /**
     * 拼接保存路径，文件需位于下载目录内
     */
    private fun resolveSavePath(path: String, fileName: String): String? {
        // An empty name returns null, and both callers then return without downloading.
        if (fileName.isEmpty()) return null
        val base = File(path).canonicalFile
        // Canonical paths resolve ".." segments and symbolic links, so the name is accepted only
        // if the file lands directly in the downloads folder. Example: report.pdf is accepted, but
        // ../x.pdf or sub/a.pdf yield another parent and return null. The returned string joins
        // the original, non-canonical path.
        val target = File(base, fileName).canonicalFile
        return if (target.parentFile == base) "$path/$fileName" else null
    }
}
