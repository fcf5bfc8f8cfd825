/*
 * Backs a task's photo screen with media records kept in the local database for the logged-in
 * user. readDb queries on the IO dispatcher and posts the result to readDbMediaData, which the UI
 * observes. deleteMedia runs on an Rx chain bound to the fragment: it removes or updates the
 * record and logs the bean to a delete list. checkDistancePhoto projects the current WGS84
 * position into map coordinates and tests it against per-key distance limits. The class also
 * checks runtime permissions and copies media into a backup table.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskphoto

import android.Manifest
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.http.RxSchedulers
import com.zalnero.geoartery.Config
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.CommonObserver
import com.zalnero.geoartery.util.toBackupMediaTableModel
import com.zalnero.geoartery.util.toCloneMediaDeleteBean
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.GeometryTools

import io.reactivex.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.greendao.query.WhereCondition

class TaskHandlePhotoViewModel : BaseViewModel() {

    /**
     * Created on first access. It is written with postValue because readDb fills it from a
     * background coroutine, not the main thread.
     */
    val readDbMediaData: MutableLiveData<List<MediaBean>> by lazy { MutableLiveData<List<MediaBean>>() }


    /**
     * A mediaType of 0 means any media type; any other value adds an equality filter on
     * MediaTypeId. Both queries keep only rows for the current account and this geo id, and skip
     * rows whose IsDelete is the string "true".
     */
    fun readDb(id: String, mediaType: Int = 0) {
        showLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            var queryMediaInDb: WhereCondition? = null
            if (mediaType != 0) {
                queryMediaInDb = MediaBeanDao.Properties.MediaTypeId.eq(mediaType)
            }
            // The two branches differ only by the extra media-type condition passed to
            // syncQueryMedia.
            if (queryMediaInDb == null) {
                readDbMediaData.postValue(
                    MainDbDao.syncQueryMedia(
                        MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                        MediaBeanDao.Properties.GeoId.eq(id),
                        MediaBeanDao.Properties.IsDelete.notEq("true")
                    )
                )
            } else {
                readDbMediaData.postValue(
                    MainDbDao.syncQueryMedia(
                        MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                        MediaBeanDao.Properties.GeoId.eq(id),
                        MediaBeanDao.Properties.IsDelete.notEq("true"),
                        queryMediaInDb!!
                    )
                )
            }
        }

    }



    /**
     * isNetworkPhoto picks the storage action. A local photo's row is deleted by file name, geo id
     * and account. A network photo is instead written back through syncUpdateMedia using the bean
     * the caller passes.
     */
    fun deleteMedia(
        fragment: TaskHandlePhotoFragment,
        deleteMediaBean: MediaBean?,
        isNetworkPhoto: Boolean,
        geoId: String,
        deleteMediaId: String
    ) {
        Observable.create<Any> { emitter ->

            if (!isNetworkPhoto) {
                MainDbDao.syncDeleteMedia(
                    MediaBeanDao.Properties.FileName.eq(deleteMediaId),
                    MediaBeanDao.Properties.GeoId.eq(geoId),
                    MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                )


            } else {
                // If the bean is null here, nothing is written for a network photo.
                deleteMediaBean?.let { MainDbDao.syncUpdateMedia(it) }
            }

            // This runs for both kinds of photo whenever the bean is non-null. A local photo with
            // a null bean still has its row deleted but gets no delete-list entry.
            deleteMediaBean?.let { MainDbDao.syncInsertMediaDeleteList(listOf(it.toCloneMediaDeleteBean())) }
            emitter.onNext(true)
            emitter.onComplete()

        }
            .compose(RxSchedulers.observableIO2IO(fragment))
            .subscribe(CommonObserver<Any>())
    }


    /**
     * The result maps a key to its limit when the point lies beyond that limit. For example, a
     * distance of 12.7 truncates to 12, and against a limit of 10 the key maps to "10". If several
     * limits under one key fail, the last one iterated wins. An empty input gives an empty map.
     */
    fun checkDistancePhoto(
        distanceData: Map<String, Map<Geometry, Long>>,
        taskGeometry: Geometry,
        longitude: Double,
        latitude: Double
    ): MutableMap<String, String> {
        val distanceValueMap: MutableMap<String, String> = mutableMapOf()
        val geometry = PointGeometry(
            MapApplication.mapView?.fromWgs84(
                MapPos(longitude, latitude)
            )
        )
        for (entries in distanceData.entries) {
            val key = entries.key
            for (distances in entries.value.entries) {
                val geometryKey = distances.key
                val distanceValue = distances.value
                // entries without their own geometry are measured against the task geometry
                val shouldRemove = if (geometryKey == null) GeometryTools.getDistance(
                    geometry,
                    taskGeometry,
                    Config.EPSG
                )
                    .toLong() <= distanceValue
                else GeometryTools.getDistance(geometry, geometryKey, Config.EPSG)
                    .toLong() <= distanceValue
                // A failed check only ever adds or overwrites entries, so a later passing check
                // never removes a key.
                if (!shouldRemove) {
                    distanceValueMap[key] = "$distanceValue"
                }
            }

        }
        return distanceValueMap
    }

    /**
     * Below API 23 it returns true without checking. Otherwise, if any of the four permissions is
     * missing, it requests all four with request code 100 and returns false. The grant result
     * arrives later in the activity's callback, so the caller must check again there.
     */
    fun havePermissions(context: Activity): Boolean {
        var b = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    context, arrayOf(
                        WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        ACCESS_COARSE_LOCATION,
                        ACCESS_FINE_LOCATION
                    ),
                    100
                )
                b = false
            }
        }
        return b
    }

    /**
     * The copy is converted and inserted synchronously on the caller's thread.
     */
    fun backupMediaInfo(media: MediaBean) {
        //备份媒体
        val backupMediaTableModel = media.toBackupMediaTableModel()
        MainDbDao.syncInsertBackupMedia(backupMediaTableModel)
    }


}
