/*
 * Reports the selected features in three groups (ordinary, cut and merged) and runs one async job
 * per group in this scope. It waits for all three jobs before summarising. The outcome is read
 * from viewModel.reportErrorBuilder: if it is empty, a success toast is shown; otherwise
 * ReportFinish runs on the main thread. Map and task-list refresh events are posted in both cases.
 */
package com.zalnero.geoartery.page.task.mytask

import android.content.Context
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.event.RefreshMapViewEvent
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.page.task.helper.TaskCheckHelper
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.enums.MapEditState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

suspend fun CoroutineScope.reportDataHandleJob(
    viewModel: MyTaskItemViewModelV2, checkFinishList: MutableList<FeatureModel>, layerName: String, activity: Context,

    ) {

    val ordinaryTaskList = mutableListOf<FeatureModel>()
    val cutTaskList = mutableListOf<FeatureModel>()
    val margeTaskList = mutableListOf<FeatureModel>()

    for (feature in checkFinishList) {
        // The default "" matches no edit state, so a feature whose own or parent task is a create
        // task lands in the ordinary list.
        var editType: Any? = ""
        /*1.编辑类型为STATE_GEOMETRY_MARGE*/
        /*1.1 先判断其是否为创建类型，如果为创建类型则归为普通类型*/
        if (!TaskCheckHelper.parentOrItselfTaskIsCreate(feature.attributes)) {
            editType = feature.attributes["edit_type"]
        }
        when {
            // Equality holds only when the attribute is the string form of the state's type.
            editType == MapEditState.STATE_GEOMETRY_MARGE.type.toString() -> {
                margeTaskList.add(feature)
            }
            editType == MapEditState.STATE_GEOMETRY_CUT.type.toString() -> {
                cutTaskList.add(feature)
            }
            else -> {
                ordinaryTaskList.add(feature)
            }
        }
    }

    // 普通、裁切、合并三类任务并行上报，依次等待完成
    val ordinaryTaskJob = async(block = ReportOrdinary(viewModel, activity, ordinaryTaskList, layerName))
    val cutTaskJob = async(block = ReportCut(viewModel, activity, cutTaskList, layerName))
    val margeTaskJob = async(block = ReportMarge(viewModel, activity, margeTaskList, layerName))
    // Awaiting all three jobs before checking the error builder makes sure every group has
    // finished before the result is judged.
    ordinaryTaskJob.await()
    cutTaskJob.await()
    margeTaskJob.await()


    if (viewModel.reportErrorBuilder.isEmpty()) {
        ToastUtils.showToast("上报成功！")
    } else {
        launch(Dispatchers.Main, block = ReportFinish(activity, viewModel))
    }
    EventBus.getDefault().post(RefreshMapViewEvent(layerName))
    EventBus.getDefault().post(TaskEvent.UpdateLocalTaskListEvent())
}
