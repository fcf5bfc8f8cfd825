/*
 * Finishes a polygon merge by passing the old elements, the merged geometry and the chosen
 * attribute fields to the merge manager, which updates the named layer.
 */
package com.zalnero.business.page.map

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.manager.GeometryMargeMgr
import com.zalnero.map.tool.MapTools

/**
 * 图斑融合回调
 */
internal class GeometryMergeCallback(
    private val fragment: BaseMapFragment<*>,
    private val oldVectorElements: MutableList<GeometryMargeMgr.GeometryMargeModel>,
    private val newGeometry: Geometry,
    private val layerName: String
) : (HashMap<String, Any>) -> Unit {
    override fun invoke(attributeFields: HashMap<String, Any>) {
        // The update's result is not checked, so the operation is closed and STATE_GEOMETRY_MARGE
        // is reported even when mGeometryMargeMgr or binding is null.
        fragment.mGeometryMargeMgr?.margeSuccessUpdateDataSource(
            fragment.binding?.let { MapTools.getVectorLayer(it.mapView, layerName) },
            oldVectorElements,
            newGeometry,
            attributeFields
        )
        //图斑融合成功，关闭当前操作。
        fragment.closeCurrentMapOperationState()
        //通知几何编辑完成
        fragment.pageConfig.onGeometryEditComplete(MapEditState.STATE_GEOMETRY_MARGE)
    }
}
