/*
 * Shows task information as a node list in which TaskHandleDataBean nodes become full-span title
 * rows (type 0). Field nodes become content rows (type 1), drawn by a provider built with the
 * layer name. Error texts set on the adapter are forwarded straight to that provider.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.task.TaskHandleDataBean

class TaskHandleInfoAdapter(layerName: String, val taskInfoType: String) : BaseNodeAdapter() {

    var titleNodeProvider: TaskHandleInfoTitleProvider = TaskHandleInfoTitleProvider(0, R.layout.item_base_task_handle_info_title)
    var secondNodeProvider: TaskHandleInfoContentProvider = TaskHandleInfoContentProvider(1, R.layout.item_base_task_handle_info, layerName)

    //未填写或填写非法的(英文字段名称-错误提示描述文字)
    var errMessageDescription = HashMap<String, String>()
        set(value) {
            field = value

            secondNodeProvider.restErrMessageDescription(value)
        }

    init {
        addFullSpanNodeProvider(titleNodeProvider)
        addNodeProvider(secondNodeProvider)
    }

    /**
     * Any other node class maps to -1, for which no provider is registered.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is TaskHandleDataBean -> 0
            is Field -> 1
            else -> -1
        }
    }

}
