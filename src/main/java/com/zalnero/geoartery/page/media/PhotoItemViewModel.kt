/*
 * Loads the current user's stored media into preview beans for display. loadPhotos queries every
 * MediaBean whose UserId equals the logged-in account on the IO dispatcher. It maps each row to a
 * PhotoBean with a fixed set of metadata entries and posts the list to photos. The query does not
 * filter by param, which only sets the view-only flag.
 */
package com.zalnero.geoartery.page.media

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnero.geoartery.greendao.DaoManager
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.map.enums.MediaType
import com.zalnero.media.MediaManager
import com.zalnero.media.photo.PhotoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PhotoItemViewModel : ViewModel() {

    val photos = MutableLiveData<List<PhotoBean>>()
    val error = MutableLiveData<String>()

    private val mediaDao: MediaBeanDao = DaoManager.getInstance().daoSession.mediaBeanDao

    /**
     * Runs in viewModelScope, so the query is cancelled when the view model is cleared. The
     * returned Job lets callers await or cancel it.
     */
    fun loadPhotos(param: MediaParams): Job = viewModelScope.launch(Dispatchers.IO) {
        val data = mediaDao
            .queryBuilder()
            .where(MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()))
            .list()
        val photos = data.map {
            val path = it.path
            // The ninth argument is !param.viewOnly, so it is false for view-only pages.
            PhotoBean(
                "PHOTO_PREVIEW",
                path,
                MediaDataManager.getMediaUri(it),
                it.source,
                it.fileName,
                it.creator,
                MediaDataManager.getTypeMediaName(MediaManager.getLayerName(), it.mediaTypeId),
                typeId(it),
                !param.viewOnly,
                mutableMapOf(
                    "经度" to it.lon,
                    "纬度" to it.lat,
                    "方位角" to it.fwj,
                    "俯仰角" to it.fyj,
                    "侧倾角" to it.cqj,
                    "拍摄人" to it.creator,
                    "拍摄时间" to it.createTime,
                )
            )
        }
        // The qualified this targets the LiveData field rather than the local list. postValue is
        // used because this runs off the main thread.
        this@PhotoItemViewModel.photos.postValue(photos)
    }

    private fun typeId(it: MediaBean): Int {
        // fjlx matching the video type gives 1. The photo type and any other value give 0.
        return when (it.fjlx.toInt()) {
            MediaType.MEDIA_PHOTO.type -> 0
            MediaType.MEDIA_VIDEO.type -> 1
            else -> 0
        }
    }

}
