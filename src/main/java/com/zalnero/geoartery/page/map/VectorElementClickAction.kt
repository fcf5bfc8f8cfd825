/*
 * Routes a click on a vector element to one of three actions, depending on the fragment's map
 * state and the layer name. In plot-delete mode it highlights the element and shows a confirmation
 * dialog, and the dialog callback deletes the feature. When the map is idle and the layer name
 * ends with "_标绘点", it opens task handling for the element's "id" metadata. When the map is in
 * task state on such a layer, it switches the active task element. Any other state or layer
 * combination does nothing.
 */
package com.zalnero.geoartery.page.map

import android.content.DialogInterface
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.map.enums.MapState
import com.zalnero.map.enums.PlotMode
import com.zalnero.map.manager.HighlightMgr
import com.zalnero.map.tool.getMetaDataElementString

/**
 * 任务图层要素点击处理：标绘删除模式下高亮要素并确认删除，
 * 空闲状态下打开标绘点的任务处理，任务状态下切换任务要素。
 */
class VectorElementClickAction(
    private val fragment: MainMapFragment,
    private val clickInfo: VectorElementClickInfo,
    private val layerName: String,
) {

    /**
     * The branches are checked in order and each matching branch returns. Delete mode therefore
     * wins for every layer, whatever its name.
     */
    fun execute() {
        if (fragment.currentMapState is MapState.STATE_CREATE_PLOT &&
            fragment.getPlotMode() == PlotMode.MODE_PLOT_DELETE
            ) {
            // The !! throws if no HighlightMgr instance exists.
            val highlightMgr = HighlightMgr.getInstance()!!
            highlightMgr.highlight(fragment.mapView as MapView, clickInfo.vectorElement.geometry)
            DialogUtil.showPositiveDialog(
                fragment.requireContext(),
                layerName + "数据删除提示",
                "数据删除后将不可恢复，是否确定删除？",
            ) { di, which -> onDeleteConfirmed(clickInfo, fragment, di, which) }
            return
        }

        if (fragment.currentMapState is MapState.STATE_NOME && layerName.endsWith("_标绘点")) {
            val element = clickInfo.vectorElement
            // If the element has no "id" metadata, the click is dropped without opening anything.
            val metaDataElementString = element.getMetaDataElementString("id") ?: return
            val geometry = element.geometry
            fragment.openTaskHandle(
                metaDataElementString,
                geometry,
                layerName,
                1
            )
            return
        }

        if (fragment.currentMapState is MapState.STATE_TASK && layerName.endsWith("_标绘点")) {
            fragment.changeTaskHandle(layerName, clickInfo.vectorElement)
        }
    }

    private companion object {
        /**
         * Deletes only when the layer is a VectorLayer backed by a GeoVectorDataSource. Any other
         * layer or source leaves deleteFeature false, so the user sees the failure toast.
         */
        private fun onDeleteConfirmed(
            info: VectorElementClickInfo,
            fragment: MainMapFragment,
            di: DialogInterface,
            i: Int,
        ) {
            val layer = info.layer
            var deleteFeature = false
            if (layer is VectorLayer) {
                val ds = layer.dataSource
                if (ds is GeoVectorDataSource) {
                    deleteFeature = FcsHelper.deleteFeature(ds, info.vectorElement.id)
                }
            }
            // Clears every highlight, not only the one added in execute, whether or not the delete
            // succeeded.
            HighlightMgr.getInstance()?.removeAllHighlight()
            fragment.showToast( if (deleteFeature) "删除成功" else "删除失败，请重试")
        }
    }
}
