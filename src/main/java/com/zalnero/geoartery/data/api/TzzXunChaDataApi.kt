/*
 * Contract for one layer's task flow: counting and listing tasks by TaskState, taking a task,
 * editing its tb records and finishing it, plus an uploader. DataProvider.getXunChaApi builds an
 * implementation for a given layerName.
 */
package com.zalnero.geoartery.data.api

import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.data.model.TzzTbTable
import com.zalnero.geoartery.data.uploader.TzzXunChaUploader
import io.reactivex.Observable

interface TzzXunChaDataApi {

    var layerName: String

    val taskUploader: TzzXunChaUploader

    fun queryUnDoTask(): Observable<List<TzzTaskTable>>

    fun queryTaskCount(state: TaskState): Observable<Int>

    /**
     * Implementations inherit the null default for word and may not declare their own. A plain
     * String argument resolves to the taskId overload below instead.
     */
    fun queryTask(state: TaskState, word: String? = null): Observable<List<TzzTaskTable>>

    fun queryTask(taskId: String): Observable<TzzTaskTable>

    fun queryTaskTbList(taskId: String): Observable<MutableList<TzzTbTable>>

    fun takeTask(item: TzzTaskTable): Observable<TzzTaskTable>

    fun queryTbDetail(tbbh: String): Observable<TzzTbTable>

    fun updateTb(item: TzzTbTable): Observable<TzzTbTable>

    fun createTb(model: TzzTbTable): Observable<TzzTbTable>

    fun deleteTb(value: TzzTbTable): Observable<TzzTbTable>

    fun finishTask(taskId: String): Observable<TzzTaskTable>
}
