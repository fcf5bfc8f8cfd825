/*
 * Finishes a geometry cut once the cut pieces are ready: the cut manager writes them into the
 * named vector layer in place of the cut element, and only a true result closes the current map
 * operation and reports STATE_GEOMETRY_CUT to the page config.
 */
package com.zalnero.business.page.map

import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.map.bean.CutGeometryModel
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.tool.MapTools

internal class GeometryCutCallback(
    private val fragment: BaseMapFragment<*>,
    private val cutVectorElement: VectorElement,
    private val layerName: String
) : (ArrayList<CutGeometryModel>) -> Unit {

    /**
     * A null manager or a null binding gives false through the elvis default, so the operation
     * stays open and no completion is reported.
     */
    override fun invoke(cutModels: ArrayList<CutGeometryModel>) {
        // 更新图层数据
        val state = fragment.mGeometryCutMgr?.cutSuccessUpdateDataSource(
            fragment.binding?.let { MapTools.getVectorLayer(it.mapView, layerName) },
            cutVectorElement,
            cutModels
        ) ?: false
        //切割操作成功，关闭当前操作。
        if (state) {
            fragment.closeCurrentMapOperationState()
            //通知几何编辑完成
            fragment.pageConfig.onGeometryEditComplete(MapEditState.STATE_GEOMETRY_CUT)
        }
    }
}
