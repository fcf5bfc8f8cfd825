/*
 * Reads the current account's media records for one geoId from the greenDAO main database,
 * skipping rows whose IsDelete is "true", and emits the list through an Observable.
 */
package com.zalnero.geoartery.data.impl

import com.zalnero.geoartery.data.api.ZxrwDataApi
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.manager.UserManager

import io.reactivex.Observable

class ZxrwDataApiImpl : BaseDataApiImpl(), ZxrwDataApi {

    override fun queryMedia(geoId: String): Observable<MutableList<MediaBean>> {
        // The query runs synchronously on whichever thread subscribes.
        return Observable.create { e ->
            e.onNext(
                MainDbDao.syncQueryMedia(
                    MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                    MediaBeanDao.Properties.GeoId.eq(geoId),
                    MediaBeanDao.Properties.IsDelete.notEq("true")
                )
            )
        }
    }
}
