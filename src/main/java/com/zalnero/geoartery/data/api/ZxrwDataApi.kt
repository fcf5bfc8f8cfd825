/*
 * Returns the MediaBean records for a geoId; DataProvider shares one lazily built implementation.
 */
package com.zalnero.geoartery.data.api

import com.zalnero.geoartery.greendao.db.MediaBean
import io.reactivex.Observable

interface ZxrwDataApi {

    fun queryMedia(geoId: String): Observable<MutableList<MediaBean>>
}
