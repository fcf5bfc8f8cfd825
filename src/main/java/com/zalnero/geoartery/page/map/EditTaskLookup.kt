/*
 * Polls the vector data source of the edit task's layer for the feature whose id equals
 * editTaskInfoBean.geoId, and shows it on the main thread once found. editTaskInfoBean must be
 * non-null before the call, since both uses force-unwrap it.
 */
package com.zalnero.geoartery.page.map

import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.event.EditTaskEvent
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.VectorElementTools
import com.zalnero.map.view.MapView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun MainMapFragment.runEditTaskLookup(mapView: MapView, event: EditTaskEvent) {
    val vectorDataSource = MapTools.getVectorDataSource(
        (mapView as com.zalnero.android.map.MapView), editTaskInfoBean!!.layerName)
    val queryWhere = FcsHelper.getQueryWhere("id", editTaskInfoBean!!.geoId)
    var index = 0
    var canQuery = true
    // 每 100ms 查询一次编辑任务图斑，最多 15 次
    while (canQuery) {
        index++
        if (index> 15) {
            canQuery = false
            ToastUtils.showShort("未查询相关图斑数据信息！")
            break
        }
        // A null data source skips the query but still counts toward the limit.
        vectorDataSource?.let { source ->
            val vectorList = VectorElementTools.queryVectorElement(source, queryWhere)
            if (vectorList.size() > 0L) {
                MyApplication.loadTaskPageBean?.clickTaskOperate = true
                withContext(Dispatchers.Main){
                    showEditTaskVector(event,vectorList)
                }
                canQuery = false
            }
        }
        delay(100)
    }
}
