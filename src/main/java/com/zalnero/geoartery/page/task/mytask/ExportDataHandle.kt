/*
 * Exports the selected features as an offline task package. A helper packs them into a file keyed
 * by the device ID, and the file is size-checked. It is then copied into the offline folder under
 * a new extension, and the exported features are retagged on the map layer. Every exit path calls
 * showLoading(false). On success, the completion dialog runs on the main thread and refresh events
 * are posted.
 */
package com.zalnero.geoartery.page.task.mytask

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.RefreshMapViewEvent
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.page.task.helper.TaskReportHelper
import com.zalnero.geoartery.util.IMMS
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.MapTools
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

suspend fun MyTaskItemViewModelV2.exportDataHandle(
    checkFinishList: List<FeatureModel>, layerName: String, context: Context
) {
    val imms = IMMS()
    val imei = imms.getDeviceId()

    val destFile = TaskReportHelper.handleUpDataToFile(checkFinishList, layerName, imei)
    /*1.导出到本地文件 */
    if (destFile == null || !destFile.exists()) {
        showLoading(false)
        ToastUtils.showToast("任务打包失败，请重试")
        return
    }
    // The limit is 200 MiB, that is 209,715,200 bytes, and a larger package is rejected before any
    // copy is made.
    if (FileUtils.getLength(destFile) > 200L * 1024 * 1024) {
        showLoading(false)
        ToastUtils.showToast("已选择的任务文件不能超过200M，请重新选择任务！")
        return
    }

    /*   1.1 拷贝到离线包目录，扩展名由.zip改为.lxjgb */
    val folderPath: String? = DirectoryConfig.getInstance().getGeoOfflinePath()
    // replace changes every ".zip" in the name, so tasks.zip becomes tasks.lxjgb.
    val destPath = folderPath + destFile.name.replace(".zip", ".lxjgb")
    val destFile2 = File(destPath)
    /* 1.2 设置文件为复制导出，标签设置为YDC*/
    val copySuccess = FileUtils.copy(destFile, destFile2)
    // Retagging needs a live map view; without one, a successful copy still completes the export
    // but the tags stay unchanged.
    if (copySuccess && MapApplication.mapView != null) {
        val mapView = MapApplication.mapView
        val vectorDataSource = MapTools.getVectorDataSource(mapView!! as com.zalnero.android.map.MapView, layerName)
        vectorDataSource?.let { dataSource ->
            val params = HashMap<String, Any>()
            params["TAG"] = TaskTag.TAG_YDC.value
            for (feature in checkFinishList) {
                // OID must print as a whole number, or toLong throws.
                val tempOid = feature.attributes["OID"].toString().toLong()
                val isUpdateSuccess = FcsHelper.updateFeature(dataSource, tempOid, null, params)
                GLogUtils.tag("ZALNERO_TEST", 3, isUpdateSuccess)
            }
        }
    }
    if (!copySuccess) {
        ToastUtils.showToast("离线包拷贝失败，请重试")
        showLoading(false)
        return
    }

    // Dialog work has to run on the main thread, whatever dispatcher this function resumed on.
    withContext(Dispatchers.Main) {
        exportDataFinish(context, destFile2)
    }
    EventBus.getDefault().post(RefreshMapViewEvent(layerName))
    EventBus.getDefault().post(TaskEvent.UpdateLocalTaskListEvent())
    showLoading(false)
}
