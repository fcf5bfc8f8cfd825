package com.zalnero.geoartery.page.task.mytask

import android.content.Context
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.geoartery.bean.task.AttributesErrorMessage
import com.zalnero.map.bean.FeatureModel

/**
 * Lists every failed task with its reason, then offers to run handleFun on the passing tasks only, or
 * just informs when none pass.
 */
fun MyTaskItemViewModelV2.handleTaskCheck(
    modeText: String,
    checkFailList: MutableList<AttributesErrorMessage>,
    everyIsOkList: MutableList<FeatureModel>,
    activity: Context,
    handleFun: (Context, String, MutableList<FeatureModel>) -> Unit,
    layerName: String,
) {
    // Hides the loading indicator before any dialog appears.
    showLoading(false)
    val dialogTitle = "${modeText}任务检验"

    val message = StringBuilder()
    message.append("下列任务编号的任务不满足${modeText}条件：")
    for (feature in checkFailList) {
        // One failed task per line, with its reason in parentheses.
        message.append("${feature.taskNumber}（${feature.message}）" + "\n")
    }

    if (everyIsOkList.size > 0) {
        message.append("是否继续${modeText}满足条件的任务")
        DialogUtil.showPositiveDialog(activity,
            dialogTitle,
            message.toString(),
            "确定",
            "取消",
            { dialog, which ->
                handleFun.invoke(activity, layerName, everyIsOkList)
            }) { dialog, which ->
            dialog.dismiss()
        }
    } else {
        message.append("暂无满足${modeText}条件的任务")
        DialogUtil.showConfirmDialog(activity, message.toString())
    }
}

/**
 * Shown when a selected cut task has siblings (cut from the same geometry) left out of the
 * selection: such tasks can only be handled together.
 */
fun showCutTaskNotice(viewModel: MyTaskItemViewModelV2, activity: Context, modeText: String) {
    viewModel.showLoading(false)
    DialogUtil.showConfirmDialog(activity, "所选切割任务需与同一图斑切割出的其他任务一起${modeText}，请全部选中后再${modeText}")
}
