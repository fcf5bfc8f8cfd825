/*
 * Wraps FileDownloader to start either a single download with a caller's listener or a batch run
 * through a queue set, serially or in parallel. The public setDownloadData overloads only check
 * their input and forward to singleTask or multitask. pause stops the tasks bound to a given
 * listener. Batch tasks all report to one lazily created listener kept in the listener field, and
 * its callbacks do nothing, so batch progress and results reach no caller.
 */
package com.zalnero.base.manager

import android.text.TextUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader

object DownLoadManager {
    /**
     * Created on the first batch and reused by every later batch.
     */
    private var listener: FileDownloadListener? = null

    /**
     *  url：下载路径
     *  absolutePath：绝对路径
     * */
    fun setDownloadData(url: String, absolutePath: String,autoRetryCount:Int,listener:FileDownloadListener) {
        // An empty url or path is ignored silently: no task is created and no callback fires.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(absolutePath)) {
            singleTask(url, absolutePath,autoRetryCount,listener)
        }
    }

    /**
     * urlAndDir：键：下载路径url；值：绝对路径
     * isSerial：true：串行下载；false：并行下载
     * */
    fun setDownloadData(
        urlAndDir: HashMap<String, String>?,
        isSerial: Boolean,
        autoRetryCount:Int,
        isNeedCallbackProgress:Boolean
    ) {
        // A null or empty map is ignored inside multitask.
        multitask(urlAndDir, isSerial,autoRetryCount,isNeedCallbackProgress)
    }

    fun pause(listener:FileDownloadListener?){
        // Pauses every task attached to this listener instance.
        FileDownloader.getImpl().pause(listener)
    }

    /**
     * 单任务下载文件
     * @param url 下载文件的url
     * @param absolutePath 文件绝对路径
     * */
    private fun singleTask(url: String, absolutePath: String, autoRetryCount: Int, listener:FileDownloadListener) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(absolutePath)) {
            // The true flag makes absolutePath a directory, with the file name taken from the
            // download itself.
            FileDownloader.getImpl().create(url)
                .setPath(absolutePath, true)
                .setAutoRetryTimes(autoRetryCount)//下载失败时的重试次数
                .setCallbackProgressTimes(500) //回调频率
                .setListener(listener)
                .start()
        }

    }

    /**
     * 多任务下载
     * @param urlAndDir 键：多个下载路径url；值：多个对应绝对路径
     * @param isSerial :是否为串行执行
     * */
    private fun multitask(
        urlAndDir: HashMap<String, String>?,
        isSerial: Boolean,
        autoRetryCounts: Int,
        isNeedCallbackProgress:Boolean
    ) {
        if (null != urlAndDir && urlAndDir.size != 0) {
            //至少重试1次
            val autoRetryCount = if (autoRetryCounts <= 0) 1 else autoRetryCounts
            val queueSet = FileDownloadQueueSet(getDownLoadListener())
            val tasks = ArrayList<BaseDownloadTask>()

            val iterator = urlAndDir.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as Map.Entry<*, *>
                val urlKey = entry.key as String
                val fileDir = entry.value as String
                // Without the directory flag, each map value is a full file path, unlike in
                // singleTask.
                val baseDownloadTask: BaseDownloadTask = FileDownloader.getImpl().create(urlKey).setPath(fileDir)
                tasks.add(baseDownloadTask)
            }
            if (!isNeedCallbackProgress) {
                // Progress callbacks would go to the shared no-op listener anyway, so turning them
                // off only saves callback work.
                queueSet.disableCallbackProgressTimes() // 由于串行任务队列和并行任务队列中的各个任务共享回调监听器，如果不需要关注进度，可以直接屏蔽回调进度，很简单只需要一行代码
            }
            queueSet.setAutoRetryTimes(autoRetryCount)// 所有任务在下载失败的时候自动重试
            if (isSerial) {
                queueSet.downloadSequentially(tasks)
            } else {
                queueSet.downloadTogether(tasks)
            }
            // No task runs until start is called after the serial or parallel mode is chosen.
            queueSet.start()
        }

    }

    private fun getDownLoadListener(): FileDownloadListener {
        if (listener == null) {
            // 队列任务共享的监听器，不做额外处理
            listener = object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun completed(task: BaseDownloadTask?) {
                }

                override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                }

                override fun warn(task: BaseDownloadTask?) {
                }
            }
        }
        // Safe to cast here because the branch above has set the field.
        return listener as FileDownloadListener
    }
}
