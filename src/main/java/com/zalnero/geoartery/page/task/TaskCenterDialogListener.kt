package com.zalnero.geoartery.page.task

import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.page.task.taskdialog.taskcenter.OnTaskCenterDialogListener

/**
 * Task centre picks on the task page: a project opens its to-receive tab, a state count opens the
 * my-task tab with that state.
 */
class TaskCenterDialogListener(private val activity: TaskActivity) : OnTaskCenterDialogListener {
    override fun onItemClickListener(data: TaskCenterBean) {
        activity.updateProject(data.layerName, data.tableName)
    }

    override fun onItemChildClickListener(data: TaskCenterBean, type: String) {
        activity.updateProject(data.layerName, data.tableName, TaskActivity.TAB_TASK_LOCAL, type)
    }
}
