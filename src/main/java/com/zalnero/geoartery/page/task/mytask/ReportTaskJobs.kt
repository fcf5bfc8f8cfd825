package com.zalnero.geoartery.page.task.mytask

import android.content.Context
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.enums.MapEditState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine blocks of reportDataHandleJob: each report class uploads one group of tasks with its
 * report type; ReportFinish shows the collected errors.
 */
open class ReportTasks(
    private val viewModel: MyTaskItemViewModelV2,
    private val activity: Context,
    private val tasks: MutableList<FeatureModel>,
    private val layerName: String,
    private val type: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestReportTask(activity, tasks, layerName, type)
    }
}

/** Tasks without a geometry edit. */
class ReportOrdinary(viewModel: MyTaskItemViewModelV2, activity: Context, tasks: MutableList<FeatureModel>, layerName: String) :
    ReportTasks(viewModel, activity, tasks, layerName, "普通任务")

/** Tasks made by cutting a geometry. */
class ReportCut(viewModel: MyTaskItemViewModelV2, activity: Context, tasks: MutableList<FeatureModel>, layerName: String) :
    ReportTasks(viewModel, activity, tasks, layerName, MapEditState.STATE_GEOMETRY_CUT.type.toString())

/** Tasks made by merging geometries. */
class ReportMarge(viewModel: MyTaskItemViewModelV2, activity: Context, tasks: MutableList<FeatureModel>, layerName: String) :
    ReportTasks(viewModel, activity, tasks, layerName, MapEditState.STATE_GEOMETRY_MARGE.type.toString())

/** Shows the errors of a report run. */
class ReportFinish(private val activity: Context, private val viewModel: MyTaskItemViewModelV2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DialogUtil.showConfirmDialog(activity, viewModel.reportErrorBuilder.toString())
    }
}
