package com.zalnero.geoartery.page.task.taskhandle.taskassociation

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.bean.task.TaskHandleBean
import com.zalnero.geoartery.util.isTaskFinishState

/** Confirmation step before the open task is associated with another one. */
object TaskAssociationHelper {

    /**
     * Asks whether the open task ([bean], state [taskTag]) should be associated; [onSuccess] runs
     * on "确定". Finished (reported or exported) tasks cannot be associated.
     */
    fun getTaskHandleDialog(bean: TaskHandleBean, taskTag: String, fragment: Fragment, onSuccess: () -> Unit) {
        if (taskTag.isTaskFinishState()) {
            ToastUtils.showShort("${taskTag}的任务不能关联")
            return
        }
        AlertDialog.Builder(fragment.requireContext())
            .setTitle("任务关联")
            .setMessage("是否将当前任务与所选任务关联？")
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                onSuccess()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
