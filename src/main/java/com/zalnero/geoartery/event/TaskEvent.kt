/*
 * Groups task-center event classes. Five of them carry no data and signal by type alone. The other
 * three wrap a category count list or a cancel bean.
 */
package com.zalnero.geoartery.event

import com.zalnero.geoartery.bean.task.TaskCancelBean
import com.zalnero.geoartery.bean.task.TaskCenterAlreadyReceiveNumberData
import com.zalnero.geoartery.bean.task.TaskCenterNoReceiveNumberBeanData

class TaskEvent {

    class RequestRefreshTaskCenterCountEvent//刷新任务中心已领取和未领取数量
    class UpdateTaskReceiveListEvent//刷新已领取任务列表
    class UpdateLocalTaskListEvent//刷新本地任务列表
    class TaskHandleDeleteEvent
    /**
     * The list is a var, so any holder of the event can reassign it.
     */
    class TaskNoReceiverCountChangeEvent(//未领取任务中各个类别数量
        var noReceivedTaskDataList: List<TaskCenterNoReceiveNumberBeanData>
    )

    class TaskLocalCountChangeEvent(//本地已领取任务类别数量
        var taskLocalCountList: List<TaskCenterAlreadyReceiveNumberData>
    )

    class CancelAssociationTaskEvent( //取消关联任务
        val bean: TaskCancelBean
    )

    class CancelAssociationTaskSuccessEvent //取消关联任务成功

}
