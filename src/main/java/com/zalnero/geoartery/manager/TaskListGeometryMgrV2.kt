/*
 * Keeps task polygons in one in-memory vector layer, which it creates and adds to the given map
 * view on construction. Callers add, replace or delete polygons through FcsHelper calls on the
 * layer's data source, matching on the GEO_ID attribute, and the delete methods refresh the layer
 * afterwards. Every public method returns early once the layer is null, which is the state after
 * destroy. Symbolization is handed to TaskListSymbolization, and element events go to the optional
 * listener.
 */
package com.zalnero.geoartery.manager

import android.graphics.Color
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.bean.task.TaskGeometryListModel
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools
import java.util.ArrayList

class TaskListGeometryMgrV2(
    mapView: MapView,
    private val fcsLayerName: String,//每个图层自身的名字
    private var vectorElementEventListener: VectorElementEventListener?//数据源事件监听
) {
    /**
     * Nullable so that destroy can drop the reference; init uses the constructor parameter
     * directly.
     */
    private var mapView: MapView? = mapView
    //多边形样式
    private var polygonStyle: PolygonStyle? = null
    private var polygonVectorLayer: VectorLayer? = null

    /**
     * Order matters here: setDataSource reads polygonStyle with !!, so the style must be built
     * first or construction throws.
     */
    init {
        initDefaultStyle()
        setDataSource(mapView)
    }

    private fun initDefaultStyle() {
        // 0x33FF5824
        polygonStyle = StyleTools.getPolygonStyleBuilder(
            872372260, Color.RED, 4.0f
        ).buildStyle()
    }

    /**
     * 删除所有
     */
    fun removeAllGeometry() {
        if (polygonVectorLayer == null) {
            return
        }
        FcsHelper.deleteFeature(polygonVectorLayer!!.dataSource as GeoVectorDataSource,"")
        // 刷新图层
        polygonVectorLayer!!.refresh()
    }

    /**
     * 删除任务泳道图图形
     */
    fun removeTaskGeometry(geoId: String?) {
        if (polygonVectorLayer == null) {
            return
        }

        // geoId must not be null, because the !! throws before anything is deleted.
        FcsHelper.deleteFeature(
            polygonVectorLayer!!.dataSource as GeoVectorDataSource,
            FcsHelper.getQueryWhere("GEO_ID", geoId!!)
        )

        // 刷新图层
        polygonVectorLayer!!.refresh()
    }

    /**
     * 批量删除泳道图图形
     */
    fun removeTaskGeometries(geoIds: List<String>) {

        if (polygonVectorLayer == null) {
            return
        }

        // Each id runs its own delete query, and the layer is refreshed once after the loop, even
        // when the list is empty.
        geoIds.forEach {
            FcsHelper.deleteFeature(
                polygonVectorLayer!!.dataSource as GeoVectorDataSource,
                FcsHelper.getQueryWhere("GEO_ID", it)
            )
        }

        // 刷新图层
        polygonVectorLayer!!.refresh()
    }

    /**
     * 覆盖泳道图图形
     */
    fun updateTaskGeometry(
        geometries: List<TaskGeometryListModel>
    ) {
        if (polygonVectorLayer == null) {
            return
        }
        // After the data source is cleared, the existence check in addTaskGeometry finds no
        // matches, so every incoming polygon is added again.
        FcsHelper.removeAll(polygonVectorLayer!!.dataSource as GeoVectorDataSource)
        addTaskGeometry(geometries)
    }

    /**
     * 添加泳道图图形
     */
    fun addTaskGeometry(
        geometries: List<TaskGeometryListModel>
    ) {
        if (polygonVectorLayer == null) {
            return
        }
        val ds = polygonVectorLayer!!.dataSource as GeoVectorDataSource
        val features = ArrayList<com.zalnero.map.bean.FeatureModel>()
        geometries.forEach {
            // Destructuring is positional, so these names follow the component order of
            // TaskGeometryListModel; taskId becomes the GEO_ID attribute.
            val (geometry, taskId, projectId, layerName, tagName, listMode,
                isRelation, editType, associationId, showAssociationLabel) = it

            // 仅添加数据源中尚不存在的图形
            val queryWhere = FcsHelper.getQueryWhere("GEO_ID", taskId)
            // The check runs against the data source as it was before this call, because the
            // collected features are only written at the end.
            if (FcsHelper.queryFeatureModel(ds, queryWhere).isEmpty()) {
                features.add(
                    com.zalnero.map.bean.FeatureModel(
                        geometry, hashMapOf(
                            Pair("GEO_ID", taskId),
                            Pair("TAG", tagName),
                            Pair("PROJECT_ID", projectId),
                            Pair("LAYER_NAME", layerName),
                            Pair("LIST_MODE", listMode),
                            Pair("IS_RELATION", isRelation),
                            Pair("EDIT_TYPE", editType),
                            Pair("ASSOCIATION_ID", associationId),
                            Pair("GEO_SHOW_ASSOCIATION_LABEL", showAssociationLabel)
                        )
                    )
                )
            }
        }

        // Writes all new features in one batch and skips the call when none were found; unlike the
        // delete methods, no refresh follows.
        if (features.size > 0) {
            FcsHelper.addFeatures(ds, features)
        }
    }

    /**
     * Called only from init, so the null check passes there; the layer is created once and is not
     * rebuilt after destroy.
     */
    private fun setDataSource(mapView: MapView) {
        //内存图层
        if (polygonVectorLayer == null) {
            val dataSource = MapTools.createMemoryDataSource(
                mapView.options.baseProjection.epsg,
                GsGeometryType.eGeometryTypePolygon,
                polygonStyle!!,
                AppManager.getTaskCenterListMemoryDataSourceFields(),
                "memory_my_task_polygon"
            )
            dataSource.simplifier = 2
            polygonVectorLayer = VectorLayer(dataSource)
            vectorElementEventListener?.let { listener ->
                polygonVectorLayer?.let {
                    it.setVectorElementEventListener(listener)
                }
            }
            polygonVectorLayer!!.name = "memory_my_task_polygon"
            polygonVectorLayer!!.vectorElementSymbolizationListener =
                TaskListSymbolization(fcsLayerName, "memory_my_task_polygon")
            // Destroy later removes this same layer instance from the map's layers.
            mapView.layers.add(polygonVectorLayer)
        }
    }

    fun destroy() {
        // Drops the listener, layer, map and style references; later calls to the public methods
        // then do nothing.
        vectorElementEventListener = null
        mapView?.let {
            val layers = it.layers
            polygonVectorLayer?.let {
                layers.remove(it)
            }
        }
        polygonVectorLayer = null
        mapView = null
        polygonStyle = null
    }
}
