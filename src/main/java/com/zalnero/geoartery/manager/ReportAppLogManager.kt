/*
 * Packages locally stored diagnostic data into zip archives and uploads each one through
 * ApiService.reportAppLogInfo as a multipart file. The crash path copies the crash-log directory
 * to a timestamped sibling, zips it and uploads it with CRASH_TYPE. The universal path writes
 * per-day JSON files from media-delete and behavior rows, plus one Error.txt file per operate day
 * folder, into a timestamped user directory, zips it and uploads it with UNIVERSAL_TYPE. Source
 * logs are deleted, media rows marked reported and behavior rows removed only after a successful
 * universal upload. startReportUniversalLogTask delays that report by a random interval held in
 * countDownTimer, which destroy cancels.
 */
package com.zalnero.geoartery.manager

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.BehaviorCollectionBeanDao
import com.zalnero.geoartery.greendao.dao.MediaDeleteBeanDao
import com.zalnero.geoartery.greendao.db.BehaviorCollectionBean
import com.zalnero.geoartery.greendao.db.MediaDeleteBean
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.util.CommonObserver
import com.zalnero.geoartery.util.IMMS
import com.zalnero.geoartery.util.ZipUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Process-wide singleton, so countDownTimer is shared by every caller of
 * startReportUniversalLogTask and destroy.
 */
object ReportAppLogManager {
    /**
     * When false, reportAppCrashLog and reportAppLog report success to their listener without
     * doing any work, and the universal entry points simply return.
     */
    val ENABLE = true
    /**
     * Sent to the server as eventType to tell the daily usage archive apart from a crash archive.
     */
    const val UNIVERSAL_TYPE = 2
    const val CRASH_TYPE = 1

    /**
     * Kept so that destroy can cancel a pending delayed report; it is null before the first start
     * and after destroy.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Completion callback for an upload; onFailure receives a message that is empty when none was
     * available.
     */
    interface OnReportAppLogListener {
        fun onSuccess()
        fun onFailure(errorMsg: String)
    }

    /**
     * Returns null when the crash directory has no files or when creating, copying or zipping
     * fails; otherwise it returns "<parent>/yyyyMMdd_HHmmssSSS.zip". The original crash logs stay
     * where they are.
     */
    private fun getCrashLogZipPath(): String? {
        val crashLogPath = GeoArteryConfig.getCrashLogPath()
        val listFilesInDir = FileUtils.listFilesInDir(crashLogPath)
        if (listFilesInDir.isEmpty()) {
            return null
        }
        // The copy sits beside the crash directory and is named to the millisecond, so repeated
        // calls get distinct folders.
        val parentDirPath = File(crashLogPath).parent
        val dirPath = "$parentDirPath/" + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd_HHmmssSSS"))
        val createOrExistsDir = FileUtils.createOrExistsDir(dirPath)
        if (!createOrExistsDir) {
            return null
        }
        val copy = FileUtils.copy(crashLogPath, dirPath)
        if (!copy) {
            return null
        }
        val zipPath = "$dirPath.zip"
        val fileCompressZip = ZipUtil.fileCompressZip4j(dirPath, zipPath, IMMS().f())
        if (!fileCompressZip) {
            return null
        }
        // Only the uncompressed copy is removed here; the zip itself is deleted by reportAppLog
        // once the upload finishes.
        FileUtils.delete(dirPath)
        return zipPath
    }

    /**
     * Builds the crash zip off the main thread, then uploads it; the listener always gets exactly
     * one onSuccess or onFailure.
     */
    fun reportAppCrashLog(context: Context, reportAppLogListener: OnReportAppLogListener) {
        if (!ENABLE) {
            reportAppLogListener.onSuccess()
            return
        }
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            val crashLogZipPath = getCrashLogZipPath()
            // RxJava 2 rejects null items, so a missing zip is emitted as an empty string, which
            // onSuccess below treats as nothing to upload.
            emitter.onNext(crashLogZipPath ?: "")
            emitter.onComplete()
        }).compose(RxSchedulers.observableIO2IO(context))
            .subscribe(object : ProgressEasyObserver<String>(context) {
                override fun onSuccess(result: String) {
                    if (result.isEmpty()) {
                        reportAppLogListener.onSuccess()
                        return
                    }
                    val file = File(result)
                    reportAppLog(context, CRASH_TYPE, file, reportAppLogListener)
                }

                override fun onFailure(e: Throwable, errorMsg: String?) {
                    // A null message is passed on as an empty string to keep the listener contract
                    // non-null.
                    reportAppLogListener.onFailure(errorMsg ?: "")
                }
            })
    }

    /**
     * Sends one file with the user token and device details; the archive is deleted whether the
     * request succeeds or fails.
     */
    private fun reportAppLog(
        context: Context,
        eventType: Int,
        file: File,
        reportAppLogListener: OnReportAppLogListener
    ) {
        if (!ENABLE) {
            reportAppLogListener.onSuccess()
            return
        }
        // The file is streamed as the "file" form field under its own name.
        val requestFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val multipartBody = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val reportAppLogInfo = RxHttp.getInstance().getApi(
            ApiService::class.java,
            360
        ).reportAppLogInfo(
            UserManager.getUserToken(),
            AppUtils.getAppName(),
            eventType,
            "Android_${DeviceUtils.getSDKVersionName()}",
            "${AppUtils.getAppVersionName()}",
            DeviceUtils.getManufacturer(),
            Build.PRODUCT,
            if (DeviceUtils.isTablet()) "PAD" else "MobilePhone",
            DeviceUtils.getModel(),
            multipartBody
        )
        // Because both branches delete the zip, a failed upload is never retried with the same
        // archive; the crash path simply rebuilds it from the crash directory, which this object
        // does not clear.
        reportAppLogInfo.compose(RxSchedulers.observableIO2IO(context))
            .subscribe(object : ProgressObserver<Result<Any?>>(context) {
                override fun onSuccess(result: Result<Any?>) {
                    FileUtils.delete(file)
                    reportAppLogListener.onSuccess()
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    FileUtils.delete(file)
                    reportAppLogListener.onFailure(errorMsg)
                }
            })
    }

    /**
     * 计时上报App日志
     */
    fun startReportUniversalLogTask(context: Context) {
        if (!ENABLE) {
            return
        }
        //生成随机时间间隔
        val mRandom = (1000..180000).random()
        // The tick interval is irrelevant because onTick is empty; only onFinish does work.
        countDownTimer = object : CountDownTimer(mRandom.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // The subscribe block calls reportUniversalLogFile and never emits, so
                // CommonObserver receives no items.
                Observable.create(ObservableOnSubscribe<Any> { emitter ->
                    reportUniversalLogFile(context)
                }).compose(RxSchedulers.observableIO2Main(context))
                    .subscribe(CommonObserver<Any>())
            }
        }
        countDownTimer?.start()
    }

    /**
     * Cancels only a timer that has not fired yet; a report already started in onFinish runs to
     * completion.
     */
    fun destroy() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Appended to a yyyy-MM-dd date to form "yyyy-MM-dd HH:mm:ss" day bounds; range queries and
     * minOf below compare these strings, which sort in time order only because every part is
     * fixed-width.
     */
    const val BEGIN_TIME = " 00:00:00"
    const val END_TIME = " 23:59:59"
    const val UNIVERSAL_PATTERN = "yyyy-MM-dd"

    /**
     * Exports pending data day by day, zips it, uploads it and cleans up only after success. Days
     * start from yesterday unless isIncludeToday is true, in which case today is included.
     */
    fun reportUniversalLogFile(
        context: Context,
        isIncludeToday: Boolean = false,
        isShowSuccessToast: Boolean = false
    ) {
        if (!ENABLE) {
            return
        }
        // Working folder named to the second; the archive path adds ".zip" to it further down.
        val logDirPath = "${DirectoryConfig.getInstance().userDirPath}/" + TimeUtils.getNowString(
            TimeUtils.getSafeDateFormat("yyyyMMdd_HHmmss")
        )

        val nowString = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(UNIVERSAL_PATTERN))
        val nowBeginTime = nowString + BEGIN_TIME
        // Behavior rows collected from one second before the export onward are kept after upload.
        val exportEndTime = TimeUtils.millis2String(
            System.currentTimeMillis() - 1000,
            TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
        )

        // These lists accumulate every exported row so the success callback can mark or delete
        // exactly what was sent.
        val mediaDeleteReportData = mutableListOf<MediaDeleteBean>()
        val behaviorCollectionReportData = mutableListOf<BehaviorCollectionBean>()

        //查询最早的删除数据的时间
        val mediaDeleteList = MainDbDao.syncQueryMediaDeleteLimit(1)
        if (mediaDeleteList.size > 0) {
            // Takes the date part before the first space of createTime; a value without a space
            // would make substring(0, -1) throw.
            val beforeTime =
                mediaDeleteList[0].createTime.substring(0, mediaDeleteList[0].createTime.indexOf(" "))
            val beforeHistoryTime = beforeTime + BEGIN_TIME
            // Whole days between the earliest row's day and today. For example, an earliest row
            // three days back gives 3, so the range is 1..3, or 0..3 when today is included; each
            // index is passed negated to getSpecifiedDate to get one date per step.
            val betweenDay = Math.abs(
                TimeUtils.getTimeSpan(
                    beforeHistoryTime,
                    nowBeginTime,
                    TimeConstants.DAY
                )
            )
            val range = if (isIncludeToday) 0..betweenDay else 1..betweenDay
            for (index in range) {
                val specifiedDate = com.zalnero.base.util.TimeUtils.getSpecifiedDate(
                    -index.toInt(),
                    UNIVERSAL_PATTERN
                )
                // Selects the current account's rows for that day whose IsDelete is 0, then drops
                // rows already flagged isReport = 1 so they are not sent twice.
                val lastMediaDeleteReportData = MainDbDao.syncQueryMediaDelete(
                    MediaDeleteBeanDao.Properties.UserId.eq(UserManager.getUserAccount()), MediaDeleteBeanDao.Properties.IsDelete.eq(
                        0
                    ), MediaDeleteBeanDao.Properties.CreateTime.between(
                        specifiedDate + BEGIN_TIME,
                        specifiedDate + END_TIME
                    )
                ).filter { it.isReport != 1 }
                // Days without rows produce no folder, so the archive holds only days with data.
                if (lastMediaDeleteReportData.size != 0) {
                    mediaDeleteReportData.addAll(lastMediaDeleteReportData)

                    val deleteInfoMap = mutableMapOf<String, Any>()
                    deleteInfoMap["AppName"] = AppUtils.getAppName()
                    deleteInfoMap["AppVersionName"] = AppUtils.getAppVersionName()
                    deleteInfoMap["AppVersionCode"] = AppUtils.getAppVersionCode()
                    deleteInfoMap["Info"] =
                        lastMediaDeleteReportData
                    // Writes "<work dir>/<date>/mediaDelete.json" holding app name and version
                    // metadata, with that day's rows under Info.
                    FileIOUtils.writeFileFromString(
                        "$logDirPath/$specifiedDate/mediaDelete.json",
                        GsonUtils.beanToJson(deleteInfoMap)
                    )
                }
            }
        }
        val behaviorCollection = MainDbDao.syncQueryBehaviorLimit(1)
        if (behaviorCollection.size > 0) {
            val beforeTime =
                behaviorCollection[0].collectTime.substring(
                    0,
                    behaviorCollection[0].collectTime.indexOf(" ")
                )
            val beforeHistoryTime = beforeTime + BEGIN_TIME
            val betweenDay = Math.abs(
                TimeUtils.getTimeSpan(
                    beforeHistoryTime,
                    nowBeginTime,
                    TimeConstants.DAY
                )
            )
            Log.e("jiu","reportUniversalLogFile: 间隔时长"+betweenDay +" 天")
            val range = if (isIncludeToday) 0..betweenDay else 1..betweenDay
            for (index in range) {
                val specifiedDate = com.zalnero.base.util.TimeUtils.getSpecifiedDate(
                    -index.toInt(),
                    UNIVERSAL_PATTERN
                )
                Log.e("jiu","reportUniversalLogFile: 当前执行查询时间"+specifiedDate)
                // Behavior rows carry no report flag; instead they are deleted after a successful
                // upload, so re-export is prevented by removal.
                val lastBehaviorReportData = MainDbDao.syncQueryBehavior(
                    BehaviorCollectionBeanDao.Properties.UserId.eq(UserManager.getUserAccount()), BehaviorCollectionBeanDao.Properties.CollectTime.between(
                        specifiedDate + BEGIN_TIME,
                        specifiedDate + END_TIME
                    )
                )
                if (lastBehaviorReportData.size != 0) {
                    behaviorCollectionReportData.addAll(lastBehaviorReportData)
                    val deleteBehaviorMap = mutableMapOf<String, Any>()
                    deleteBehaviorMap["AppName"] = AppUtils.getAppName()
                    deleteBehaviorMap["AppVersionName"] = AppUtils.getAppVersionName()
                    deleteBehaviorMap["AppVersionCode"] = AppUtils.getAppVersionCode()
                    // Behavior files also record screen size and the orientation-sensor flag.
                    deleteBehaviorMap["AppScreen"] =
                        "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"
                    deleteBehaviorMap["IsHaveOrientationSensor"] =
                        "${SpUtilsManager.isHaveOrientationSensor}"
                    deleteBehaviorMap["Info"] =
                        lastBehaviorReportData
                    FileIOUtils.writeFileFromString(
                        "$logDirPath/$specifiedDate/behaviorCollection.json",
                        GsonUtils.beanToJson(deleteBehaviorMap)
                    )
                }
            }
        }

        // Day folders under operate are matched against nowString, so they are expected to be
        // named yyyy-MM-dd.
        val operateDirPath = DirectoryConfig.getInstance().userDirPath + "/operate"
        val operateDirList = FileUtils.listFilesInDir(operateDirPath)
        //不包含今天的日志文件夹
        if (!isIncludeToday) {
            val iterator = operateDirList.listIterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Stops at the first match; only today's folder is skipped.
                if (next.name == nowString) {
                    iterator.remove()
                    break
                }
            }
        }
        val listFilePaths = mutableListOf<String>()
        // For each day, only the first file whose name contains "Error.txt", in listing order, is
        // copied; listFilePaths keeps its source path for deletion after success.
        for (dayFile in operateDirList) {
            val listFilesInDir =
                FileUtils.listFilesInDir("${operateDirPath}/${dayFile.name}")
            val errorLogList = mutableListOf<File>()
            for (file in listFilesInDir) {
                if (file.name.contains("Error.txt")) {
                    errorLogList.add(file)
                }
            }
            val logFiles = errorLogList.toMutableList()
            if (logFiles.size == 0) {
                continue
            }
            //存放到日期目录下的日志目录
            FileUtils.copy(logFiles[0].path, "${logDirPath}/${dayFile.name}/${logFiles[0].name}")
            listFilePaths.add(logFiles[0].path)
        }
        val reportFilePath = "$logDirPath.zip"

        // On failure the method returns without uploading or cleaning up; nothing is marked or
        // deleted, so the next run exports the same data again.
        val compressZip = ZipUtil.fileCompressZip4j(
            logDirPath,
            reportFilePath,
            IMMS().f()
        )
        if (!compressZip) {
            return
        }

        // The working folder is deleted right after zipping; its delete result is only logged.
        GLogUtils.tag(
            "ZALNERO",
            logLevel = Log.DEBUG,
            "文件【$logDirPath】删除状态：${FileUtils.delete(logDirPath)}"
        )

        // The cleanup below runs only in onSuccess.
        reportAppLog(context, UNIVERSAL_TYPE, File(reportFilePath),
            object : OnReportAppLogListener {
                override fun onSuccess() {
                    // Removes the uploaded Error.txt sources so later runs do not pick them up
                    // again.
                    for (deleteFilePath in listFilePaths) {
                        FileUtils.delete(deleteFilePath)
                    }
                    //调用更新
                    mediaDeleteReportData.forEach {
                        // Marked rows are skipped by the isReport filter on the next export.
                        it.isReport = 1
                    }
                    MainDbDao.syncUpdateMediaDeleteList(mediaDeleteReportData)
                    //用户行为要放置在所有上传完毕之后删除
                    if (behaviorCollection.size > 0) {
                        // Repeats the export's day range using the same first behavior row and the
                        // same nowBeginTime, so deletion targets the days that were read even if
                        // the callback arrives after midnight.
                        val beforeTime =
                            behaviorCollection[0].collectTime.substring(
                                0,
                                behaviorCollection[0].collectTime.indexOf(" ")
                            )
                        val beforeHistoryTime = beforeTime + BEGIN_TIME
                        val betweenDay = Math.abs(
                            TimeUtils.getTimeSpan(
                                beforeHistoryTime,
                                nowBeginTime,
                                TimeConstants.DAY
                            )
                        )
                        val range = if (isIncludeToday) 0..betweenDay else 1..betweenDay
                        for (index in range) {
                            // The upper bound is the smaller of the day end and exportEndTime. For
                            // past days the day end wins; for today, with exportEndTime at
                            // 14:30:05, rows collected after that time survive.
                            val specifiedDate = com.zalnero.base.util.TimeUtils.getSpecifiedDate(
                                -index.toInt(),
                                UNIVERSAL_PATTERN
                            )
                            //删除所有用户行为数据，可能还有不连续的天数
                            MainDbDao.syncDeleteBehaviorList(
                                BehaviorCollectionBeanDao.Properties.UserId.eq(
                                    UserManager.getUserAccount()
                                ), BehaviorCollectionBeanDao.Properties.CollectTime.between(
                                    specifiedDate + BEGIN_TIME,
                                    minOf(specifiedDate + END_TIME, exportEndTime)
                                )
                            )
                        }
                    }
                    // The toast appears only when requested, so the timed report stays silent.
                    if (isShowSuccessToast) {
                        ToastUtils.showShort("日志上报成功~")
                    }
                }

                // Only a toast is shown; rows stay unmarked and undeleted for the next run, while
                // the zip has already been deleted by reportAppLog.
                override fun onFailure(errorMsg: String) {
                    ToastUtils.showShort(errorMsg)
                }
            })
    }
}
