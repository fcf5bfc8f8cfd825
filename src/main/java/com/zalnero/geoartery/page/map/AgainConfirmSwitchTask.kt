/*
 * Before opening the task-handling page for a tapped map element, this saves the current task
 * unless the tag is the YSB one. It then reads relation and overlap metadata from the element and
 * passes them to openTaskHandle. The save runs on the IO dispatcher and gets a shared boolean ref,
 * which is read back afterwards to decide whether the switch goes on.
 */
package com.zalnero.geoartery.page.map

import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleFragment
import com.zalnero.geoartery.util.BusinessTools
import com.zalnero.map.tool.getMetaDataElementString

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun MainMapFragment.againConfirmSwitchTask(
    taskTag: String?,
    geoId: String,
    vectorElement: VectorElement,
    layerName: String,
    taskType: Int,
    taskFragment: TaskHandleFragment
) {
    // 非 YSB 任务切换前先保存当前任务
    if (taskTag != TaskTag.TAG_YSB.value) {
        // The flag starts true and is checked after saveTaskBeforeSwitch returns; if it is false,
        // the function returns and no page opens.
        val againConfirmSwitchFlag = Ref.BooleanRef()
        againConfirmSwitchFlag.element = true
        withContext(Dispatchers.IO) {
            taskFragment.saveTaskBeforeSwitch(againConfirmSwitchFlag)
        }
        if(!againConfirmSwitchFlag.element) return else{
            showLoading(true, "正在保存数据中...")
            // Keeps the saving indicator visible for half a second before hiding it.
            delay(500)
            showLoading(false)
        }
    }
    val geometry = vectorElement.geometry
    val isShowAssociationPage = BusinessTools.checkLocalTaskIsRelation(
        vectorElement.getMetaDataElementString("relationNo"),
        vectorElement.getMetaDataElementString(
            "geoShowAssociationLabel"
        )
    )

    val qsTag = vectorElement.getMetaDataElementString(
            "geolscdtb"
    )
    // The last argument is true only when geolscdtb is non-blank; null or "" gives false.
    openTaskHandle(
            geoId,
            geometry,
            layerName,
            taskType,
            isShowAssociationPage,
            !qsTag.isNullOrBlank()
    )
}
