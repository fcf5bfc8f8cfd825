/*
 * Holds the observable state shared by the task pages: the task, its patches, patch detail, trace
 * points, zones and the jkm data. Every query method passes an Observable into the matching
 * ObservableLiveData through subscribe, and screens read the results by observing those fields.
 * tzzApi is created lazily from layerName, so layerName must be assigned before any task or patch
 * query. finishTask is the only call that feeds no field.
 */
package com.zalnero.geoartery.page.task.tzz

import com.zalnero.geoartery.base.AppBaseViewModel
import com.zalnero.geoartery.base.ObservableLiveData
import com.zalnero.geoartery.bean.tzz.JkmBean
import com.zalnero.geoartery.bean.tzz.ZrqBean
import com.zalnero.geoartery.bean.tzz.ZrqDetailBean
import com.zalnero.geoartery.data.DataProvider
import com.zalnero.geoartery.data.api.TzzDataApi
import com.zalnero.geoartery.data.api.TzzXunChaDataApi
import com.zalnero.geoartery.data.impl.TraceDataImpl
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.data.model.TzzTbTable
import com.zalnero.geoartery.greendao.db.TrackPointBean
import io.reactivex.Observable

class TzzViewModel : AppBaseViewModel() {

    val jkmList = ObservableLiveData<MutableList<JkmBean>>()
    val taskTbList = ObservableLiveData<MutableList<TzzTbTable>>()
    val tbInfo = ObservableLiveData<TzzTbTable>()
    val taskTracePoints = ObservableLiveData<List<TrackPointBean>>()

    lateinit var layerName: String
    /**
     * Because it is lazy, the layerName at first access is fixed for good; assigning it again
     * later does not change the API.
     */
    val tzzApi: TzzXunChaDataApi by lazy { DataProvider.getXunChaApi(layerName) }
    val commonApi: TzzDataApi by lazy { DataProvider.tzzApi }

    val taskInfo = ObservableLiveData<TzzTaskTable>()
    val zrqDetailInfo = ObservableLiveData<ZrqDetailBean>()
    val zrqList = ObservableLiveData<MutableList<ZrqBean>>()

    fun queryTaskInfo(taskId: String) {
        taskInfo.subscribe(tzzApi.queryTask(taskId))
    }

    fun queryTaskTrace(item: TzzTaskTable) {
        // A task without takeDate returns early, leaving taskTracePoints unchanged.
        val startDate = item.takeDate ?: return
        taskTracePoints.subscribe(
            Observable.create {
                // The local trace lookup runs inside the Observable, so it runs when subscribe
                // subscribes, not when this method is called.
                it.onNext(TraceDataImpl().queryTracePoints(startDate, item.finishDate))
                it.onComplete()
            },
        )
    }

    fun finishTask(taskId: String) {
        // No field is updated, so observers of taskInfo see no change unless queryTaskInfo is
        // called again.
        tzzApi.finishTask(taskId)
    }

    fun queryTaskTbList(taskId: String) {
        taskTbList.subscribe(tzzApi.queryTaskTbList(taskId))
    }

    fun queryTbDetail(tbbh: String) {
        tbInfo.subscribe(tzzApi.queryTbDetail(tbbh))
    }

    fun queryZrqList() {
        zrqList.subscribe(commonApi.queryZrqList())
    }

    fun queryZrqDetail(zrqBean: ZrqBean) {
        zrqDetailInfo.subscribe(commonApi.queryZrqDetail(zrqBean))
    }

    fun queryJkm() {
        jkmList.subscribe(commonApi.queryJkmData())
    }

    fun queryLocalJkm() {
        // This method and queryJkm both write jkmList, so observers cannot tell local data from
        // remote data.
        jkmList.subscribe(commonApi.queryLocalJkmData())
    }
}
