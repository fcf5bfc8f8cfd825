/*
 * Builds task-center entries and task counts off the main thread. Results are handed to caller
 * callbacks on the main dispatcher. getTaskCenterData turns each project config item into a
 * TaskCenterBean with zero counts and keeps only those granted the query-task function.
 * getTaskDataNumber counts features in a map layer and adds a cached not-received count for the
 * same layer. That cached count is only used if it belongs to the logged-in account.
 */
package com.zalnero.geoartery.page.task

import androidx.lifecycle.viewModelScope
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.GsonUtils
import com.zalnero.geoartery.bean.CurrencyConfigBeanItem
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.bean.task.TaskCenterNoReceiveNumberBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.manager.PermissionManager
import com.zalnero.geoartery.manager.SpUtilsManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.MapTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *
 * ClassName:      TaskViewModel
 *
 */
class TaskViewModel : BaseViewModel() {

    fun getTaskCenterData(action: ((MutableList<TaskCenterBean>) -> Unit) = {
    }) {
        viewModelScope.launch(Dispatchers.IO) {
            val projectDbName = CurrencyConfigHelper.getPartitionDb()
            var taskList: MutableList<TaskCenterBean> = arrayListOf()
            CurrencyConfigHelper.getCurrencyGeoUserInfoList().forEach {
                // Subject and type both come from layerName, since menuName is an alias for it.
                // The two counters start at 0.
                val taskBean = TaskCenterBean(
                    subject = it.menuName,
                    type = it.layerName,
                    alternatePictorialChartTag = it.tableName,
                    btn = it.btn,
                    todayInspectCount = 0,
                    totalRemoteoCount = 0,
                )
                // Example: an item whose tableName is null gets funcCode "", the list comes back
                // empty and the item is left out of the result.
                val funcList = getFuncListByModelName(projectDbName, it.funcCode, "projectResource.task.task")
                when {
                    funcList.contains(CurrencyConstant.CURRENCY_QUERY_TASK) -> {
                        taskList.add(taskBean)
                    }
                }
            }
            // The callback runs on the main thread, so it may update views directly.
            withContext(Dispatchers.Main) {
                action(taskList)
            }
        }
    }

    /**
     * Function codes granted on [modelName] for the project [funcCode] in partition [dbName]:
     * querying tasks needs a logged-in partition, a project id and the "任务中心" permission.
     */
    private fun getFuncListByModelName(dbName: String, funcCode: String, modelName: String): List<String> =
        if (dbName.isNotEmpty() && funcCode.isNotEmpty() && modelName.startsWith("projectResource.task") &&
            PermissionManager.havePermission("任务中心")
        ) listOf(CurrencyConstant.CURRENCY_QUERY_TASK) else emptyList()

    /** Menu title, button flag (create-task allowed) and function code of a project entry. */
    private val CurrencyConfigBeanItem.menuName get() = layerName
    private val CurrencyConfigBeanItem.btn get() = isHaveCreateTask
    /**
     * A null tableName becomes "", which getFuncListByModelName treats as having no functions.
     */
    private val CurrencyConfigBeanItem.funcCode get() = tableName.orEmpty()

    fun getTaskDataNumber(layerName: String, action: ((MutableMap<String, Int>) -> Unit) = {
    }) {
        // The map is filled on the IO coroutine and handed to the callback only after every write
        // is done.
        val numberData = mutableMapOf<String, Int>()
        viewModelScope.launch(Dispatchers.IO) {
            // 我的任务数量
            val myTaskNumber = async {
                // With no map view, or no data source for layerName, MY_TASK_NUMBER is simply
                // absent from the result.
                MapApplication.mapView?.let { mapView ->
                    MapTools.getVectorDataSource(mapView, layerName)?.let {
                        numberData["MY_TASK_NUMBER"] = FcsHelper.queryFeatureCount(it, "").toInt()
                    }
                }
            }
            // Awaiting here finishes the feature count before the not-received count is read, so
            // both entries are in place before the callback.
            myTaskNumber.await()
            // 未接收数量
            val receivedNumber = getNoReceivedCount(layerName)
            // -1 means no usable cached value, so the not-received key is left out instead of
            // stored as -1.
            if (receivedNumber != -1) {
                numberData[TaskCenterConfig.MY_NOT_RECEIVED_KEY] = receivedNumber
            }
            withContext(Dispatchers.Main) {
                action(numberData)
            }
        }
    }

    /**
     * Reads the not-received counts cached as JSON. The cache counts only if its loginAccount
     * matches the current account. The first entry whose layerName matches decides the result. A
     * numeric count such as "12" returns 12, and a non-numeric one such as "n/a" returns -1. No
     * matching layer, or another account's cache, also gives -1.
     */
    private fun getNoReceivedCount(layerName: String): Int {
        // 先去读缓存内存
        val noReceiveNumberBean = GsonUtils.jsonToBean(SpUtilsManager.taskNoReceiveNumberData, TaskCenterNoReceiveNumberBean::class.java)
        if (noReceiveNumberBean?.loginAccount.orEmpty() == UserManager.getUserAccount()) {
            // 用户一致
            noReceiveNumberBean?.dataList?.forEach {
                if (layerName == it.layerName) {
                    val receivedNumber = it.count.toIntOrNull()
                    if (receivedNumber != null) {
                        return receivedNumber
                    }
                    return -1
                }
            }
        }
        return -1
    }

}
