/*
 * Declares the Jkm and Zrq queries: a remote and a local Jkm list, the Zrq list, and the detail
 * for one ZrqBean, each delivered as an Observable.
 */
package com.zalnero.geoartery.data.api

import com.zalnero.geoartery.bean.tzz.JkmBean
import com.zalnero.geoartery.bean.tzz.ZrqBean
import com.zalnero.geoartery.bean.tzz.ZrqDetailBean
import io.reactivex.Observable

interface TzzDataApi {
    fun queryJkmData(): Observable<MutableList<JkmBean>>

    fun queryLocalJkmData(): Observable<MutableList<JkmBean>>

    fun queryZrqDetail(zrqBean: ZrqBean): Observable<ZrqDetailBean>

    fun queryZrqList(): Observable<MutableList<ZrqBean>>
}
