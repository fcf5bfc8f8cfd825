/*
 * Turns a Long result into a call that opens the task-handling page with the stored arguments,
 * whether the request succeeds or fails.
 */
package com.zalnero.geoartery.page.map

import android.content.Context

import com.zalnero.base.base.ProgressEasyObserver

class OpenTaskHandleObserver(
    private val fragment: MainMapFragment,
    private val geoId: String,
    private val layerName: String,
    private val taskType: Int,
    private val isShowAssociationPage: Boolean,
    private val isShowHistoricalOverlapPage: Boolean,
    context: Context,
) : ProgressEasyObserver<Long>(context) {

    override fun onSuccess(entity: Long) {
        // A positive result passes true as the last argument; zero or a negative value passes
        // false.
        fragment.openTaskHandle(
            geoId,
            layerName,
            taskType,
            isShowAssociationPage,
            isShowHistoricalOverlapPage,
            entity > 0L
        )
    }

    override fun onFailure(e: Throwable, errorMsg: String?) {
        // On failure the page still opens, through the overload without that flag.
        fragment.openTaskHandle(geoId, layerName, taskType, isShowAssociationPage, isShowHistoricalOverlapPage)
    }
}
