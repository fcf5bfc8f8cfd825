/*
 * Backs up map data files in two ways. startBackupTask runs a timer that copies them at once and
 * then every 10 minutes on an IO thread. backupData runs one copy on demand and then calls back on
 * the main thread. Both share backupFcs, which gathers files from the business and plot fcs
 * folders and copies only those whose base name matches a loaded map layer into the user backup
 * folder.
 */
package com.zalnero.geoartery.manager

import com.blankj.utilcode.util.FileUtils
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.GLogUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.map.MapApplication
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

//1.开启rx定时器，每10分钟备份一次数据(拷贝.fcs文件到指定文件夹下)
//2.停止rx定时器
object DataBackupManager {

    private var mBackUpDisposable: Disposable? = null

    fun startBackupTask() {
        // Disposing any earlier timer first keeps only one running.
        if (null != mBackUpDisposable) {
            mBackUpDisposable?.dispose()
            mBackUpDisposable = null
        }
        mBackUpDisposable = Observable.interval(0, 10, TimeUnit.MINUTES)
            .compose(RxSchedulers.observableIO2IO())
            .subscribe({
                backupFcs()
            }, {
                // An exception from backupFcs arrives here and ends the interval, so backups stop
                // until startBackupTask is called again.
                GLogUtils.tag(
                    "ZALNERO_TEST",
                    3,
                    "数据备份失败：", it.toString()
                )
            })
    }

    fun stopBackupTask() {
        // The reference stays set, and startBackupTask disposes it again before replacing it.
        mBackUpDisposable?.dispose()
    }

    private fun backupFcs() {
        val arrayList = ArrayList<File>()
        // listFiles gives null for a missing folder, so that folder is skipped.
        val files = File(DirectoryConfig.getInstance().fileBusinessFcsPath).listFiles()
        files?.let { arrayList.addAll(it) }

        val filesPlot = File(DirectoryConfig.getInstance().filePlotFcsPath).listFiles()
        filesPlot?.let { arrayList.addAll(it) }

        for (file in arrayList) {
            val fileName = FileUtils.getFileNameNoExtension(file)
            // A null mapView or no matching layer skips the file.
            val layer = MapApplication.mapView?.layers?.getLayersByName(fileName)
            //只处理地图上已加载为图层的数据
            if (layer != null) {
                FileUtils.copy(
                    file,
                    File(DirectoryConfig.getInstance().getUserBackupFcsDirPath() + file.getName())
                )
            }
        }
    }

    //立即执行一次备份，完成后（无论成功与否）回调
    fun backupData(callback: () -> Unit) {
        Observable.create<Boolean> {
            backupFcs()
            it.onNext(true)
            it.onComplete()
        }
            .compose(RxSchedulers.observableIO2Main())
            .subscribe({
                callback.invoke()
            }, {
                callback.invoke()
            })
    }
}
