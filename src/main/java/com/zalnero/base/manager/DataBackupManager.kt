/*
 * Zips a list of files into a timestamped archive in a backup directory, off the main thread, and
 * reports the outcome with toasts. The Observable creates the directory and zips. The composed
 * schedulers move that work to IO and the result to the main thread, while ProgressEasyObserver
 * shows a progress message.
 */
package com.zalnero.base.manager

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ZipUtils
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.ToastUtils
import io.reactivex.Observable
import java.text.SimpleDateFormat

/**
 * Des: 数据备份管理类
 */
object DataBackupManager {
    private const val TAG = "DataBackupManager"

    fun startBackup(context: Context, userName: String, backupPath: String, filePaths: List<String>) {
        // The archive is named userName_yyyy_MM_dd_HH_mm_ss.zip inside backupPath; the name is
        // fixed before the background work starts.
        val srcResPath = "${backupPath}/${userName}_${
            TimeUtils.millis2String(System.currentTimeMillis(), SimpleDateFormat("yyyy_MM_dd_HH_mm_ss"))
        }.zip"

        Observable.create<Boolean> { e ->
            FileUtils.createOrExistsDir(backupPath)

            // A false result means zipping reported failure without throwing; a thrown exception
            // instead reaches onFailure.
            val isSuccess = ZipUtils.zipFiles(filePaths, srcResPath)
            e.onNext(isSuccess)
            e.onComplete()
        }
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressEasyObserver<Boolean>(context, "备份中...") {
                // A successful stream emits exactly one value, so exactly one toast is shown.
                override fun onSuccess(result: Boolean) {
                    if (result) {
                        ToastUtils.showShort("数据备份成功！")
                    } else {
                        ToastUtils.showShort("数据备份失败！")
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String?) {
                    // errorMsg may be null, in which case the toast shows null inside the
                    // brackets.
                    Log.e(TAG, "onFailure: $errorMsg")
                    ToastUtils.showShort("数据备份失败！原因【$errorMsg】")
                }
            })
    }
}
