/*
 * Uploads the current user's stored track points to the server in the background.
 * startUpReportTrack starts a timer that fires every 10 seconds; on each tick with network
 * available, the user's points are read from the database into trackList and sent as one
 * TrackUploadBean. On a successful response, the rows held in trackList are deleted.
 * stopUpReportTrack ends the timer.
 */
package com.zalnero.geoartery.manager

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.http.RxHttp
import com.zalnero.geoartery.bean.track.TrackPosition
import com.zalnero.geoartery.bean.track.TrackUploadBean
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.TrackPointBeanDao
import com.zalnero.geoartery.greendao.db.TrackPointBean
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.util.CommonObserver
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 轨迹上传
 */
object TrackLocalManager {
    private var mReportTrackDisposable: Disposable? = null
    private val trackList: MutableList<TrackPointBean> = mutableListOf()

    fun startUpReportTrack() {
        // Disposing the previous subscription first means that calling start again restarts the
        // timer rather than running a second one.
        mReportTrackDisposable?.dispose()
        mReportTrackDisposable = null
        mReportTrackDisposable =
            Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe({
                    if (NetworkUtils.isAvailable()) {
                        // 网络可用，去上传轨迹
                        reportTrackData()
                    }
                }, {
                })
    }

    fun stopUpReportTrack() {
        mReportTrackDisposable?.dispose()
        mReportTrackDisposable = null
    }

    /**
     * 上传轨迹
     */
    private fun reportTrackData() {
        // trackList is refilled from the database on every tick.
        trackList.clear()
        trackList.addAll(selectTrack())
        if (trackList.isNotEmpty()) {
            val pointList = mutableListOf<TrackPosition>()
            trackList.forEach {
                // locTime is in milliseconds and is formatted with TimeUtils' default pattern.
                val time = TimeUtils.millis2String(it.locTime)
                val lon = it.longitude.toDouble()
                val lat = it.latitude.toDouble()
                pointList.add(TrackPosition(time, lon, lat))
            }
            val uploadBean = TrackUploadBean(
                uId = UserManager.getUserAccount(), TrajectoryList = pointList,
                deviceType = if (DeviceUtils.isTablet()) "PAD" else "MobilePhone",
                deviceId = DeviceUtils.getUniqueDeviceId()
            )
            startReportTrack(uploadBean)
        }

    }

    /**
     * 上传轨迹
     */
    private fun startReportTrack(body: TrackUploadBean) {
        // Runs on the timer's io thread; the sent rows are deleted only when the server took them.
        RxHttp.getInstance().getApi(ApiService::class.java).trackUpload(UserManager.getUserToken(), body)
            .subscribe(object : CommonObserver<Result<String>>() {
                override fun onNext(t: Result<String>) {
                    // Only a successful Result removes the rows; after any other response, the
                    // points stay in the database and are read again on a later tick.
                    if (t.isSuccess) deleteTrack()
                }
            })
    }

    /**
     * 本地轨迹查询
     */
    private fun selectTrack(): List<TrackPointBean> {
        // Filters stored points by the current account; the query method's name suggests it caps
        // the count. A null result becomes an empty list, so that tick sends nothing.
        return MainDbDao.syncTrackPointLimit(
            cond = TrackPointBeanDao.Properties.UserId.eq(
                UserManager.getUserAccount()
            )
        ) ?: mutableListOf()
    }

    private fun deleteTrack() {
        // Deletes exactly the rows held in trackList, then empties the list.
        MainDbDao.syncDeleteTrackPointList(trackList)
        trackList.clear()
    }
}
