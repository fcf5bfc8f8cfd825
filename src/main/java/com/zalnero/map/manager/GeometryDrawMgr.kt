/*
 * Lets the user draw one geometry of a fixed type on the map: polygon, line, point or multipoint.
 * Construction builds a styled memory layer for that type and adds it to the view. start then
 * hands the layer and the option flags to a GeometryAddMgr, which does the collecting and editing.
 * undo, redo, confirm, reset and addMapPos forward to that manager and do nothing or return false
 * before start, while getCurrentGeometry and getGetGeometryPointCount need it to exist. onDestroy
 * closes the manager and removes the layer.
 */
package com.zalnero.map.manager

import android.graphics.Color
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.framework.utils.GeometryEngine
import com.zalnero.android.map.MapView
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.enums.GeometryType
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsSpatialReference
import com.zalnero.map.framework.GeometryAddMgr
import com.zalnero.map.listener.OnGeometryEditListener
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

/**
 * The three flags are passed unchanged to GeometryAddMgr when start runs and have no other effect
 * here.
 */
class GeometryDrawMgr @JvmOverloads constructor(
    private var mMapView: MapView,
    private val drawType: GeometryType,
    private val isMapClickCollect: Boolean = true,
    private val isNeedEdit: Boolean = true,
    private val isIntersectBreakOnDrawing: Boolean = false
) {

    private var geometryAddMgr: GeometryAddMgr? = null
    /**
     * Stays null for an unsupported drawType and again after onDestroy; start uses that null to
     * refuse.
     */
    var graphicsLayer: EditableVectorLayer? = null
        private set

    init {
        setDataSource()
    }

    private fun setDataSource() {

        // Each supported type gets its own layer name and style. Other types only log and leave
        // graphicsLayer null, so start only shows a toast for them.
        when (drawType) {
            GeometryType.POLYGON -> {
                val style = StyleTools.getPolygonStyle(0x4000FF00, Color.GREEN, 2f)
                graphicsLayer = EditableVectorLayer(
                    MapTools.createMemoryDataSource(
                        mMapView.options.baseProjection.epsg,
                        GsGeometryType.eGeometryTypePolygon,
                        style,
                        "memory_draw_polygon"
                    )
                ).apply {
                    name = "memory_draw_polygon"
                }
            }
            GeometryType.LINE -> {
                val style = StyleTools.getLineStyle(Color.GREEN, 2f)
                graphicsLayer = EditableVectorLayer(
                    MapTools.createMemoryDataSource(
                        mMapView.options.baseProjection.epsg,
                        GsGeometryType.eGeometryTypePolyline,
                        style,
                        "memory_draw_line"
                    )
                ).apply {
                    name = "memory_draw_line"
                }
            }
            GeometryType.POINT -> {
                val style = StyleTools.getPointStyle(Color.GREEN, 4f)
                graphicsLayer = EditableVectorLayer(
                    MapTools.createMemoryDataSource(
                        mMapView.options.baseProjection.epsg,
                        GsGeometryType.eGeometryTypePoint,
                        style,
                        "memory_draw_point"
                    )
                ).apply {
                    name = "memory_draw_point"
                }
            }
            GeometryType.MULTIPOINT -> {
                // Multipoint wraps the point style in a geometry-collection style with no line or
                // polygon part, while its data source is still created with the point geometry
                // type.
                val style = StyleTools.getGeometryCollectionStyle(
                    StyleTools.getPointStyle(Color.GREEN, 4f),
                    null, null
                )
                graphicsLayer = EditableVectorLayer(
                    MapTools.createMemoryDataSource(
                        mMapView.options.baseProjection.epsg,
                        GsGeometryType.eGeometryTypePoint,
                        style,
                        "memory_draw_mpoint"
                    )
                ).apply {
                    name = "memory_draw_mpoint"
                }
            }
            else -> {
                GLogUtils.tag("ZALNERO_GEOMAP", 3, arrayOf("暂不支持的矢量绘制类型"))
            }
        }
        // Only a created layer is added, so unsupported types leave the view unchanged.
        graphicsLayer?.let {
            mMapView.layers.add(it)
        }
    }

    fun start(onGeometryEditListener: OnGeometryEditListener?) {
        // Only the first call creates the manager. Later calls keep the existing manager and its
        // listener. An unsupported type only shows a toast.
        val layer = graphicsLayer
        if (layer == null) {
            ToastUtils.showToast("不支持的绘制类型${drawType.caseName}")
        } else if (geometryAddMgr == null) {
            geometryAddMgr = GeometryAddMgr(
                mMapView,
                layer,
                isMapClickCollect,
                isNeedEdit,
                isIntersectBreakOnDrawing
            ).apply {
                this.setOnGeometryEditListener(onGeometryEditListener)
            }
        }
    }

    fun redo() {
        if (geometryAddMgr != null) {
            geometryAddMgr!!.redo()
        }
    }

    fun undo() {
        if (geometryAddMgr != null) {
            geometryAddMgr!!.undo()
        }
    }

    @JvmOverloads
    fun confirm(isCheckGeometry: Boolean = true): Boolean {
        return if (geometryAddMgr != null) {
            // The first argument is always true, so only the geometry check can be turned off;
            // without a started manager the result is false.
            geometryAddMgr!!.confirm(true, isCheckGeometry)
        } else {
            false
        }
    }

    fun reset() {
        if (geometryAddMgr != null) {
            // Clears the drawing through the manager but keeps the manager, so drawing can go on
            // without another start.
            geometryAddMgr!!.clear()
        }
    }

    fun onDestroy() {
        if (geometryAddMgr != null) {
            // Once the manager is closed and the layer dropped below, a later start sees a null
            // layer and only shows a toast.
            geometryAddMgr!!.close()
            geometryAddMgr = null
        }
        if (graphicsLayer != null) {
            mMapView.layers.remove(graphicsLayer)
        }
        graphicsLayer = null
    }

    fun addMapPos(mapPos: MapPos): Boolean {
        if (geometryAddMgr != null) {

            //判断采集点与上个采集点距离
            geometryAddMgr!!.lastMapPos?.let {
                // The gap is measured in the spatial reference given by GeoArteryConfig.EPSG, not
                // in the map's base projection. With no earlier point the check is skipped. A gap
                // of 1.5 is refused with a toast and false, while 2 or more goes on to the
                // manager.
                val distance = GeometryEngine.geodesicDistance(
                    it,
                    mapPos, GsSpatialReference(GeoArteryConfig.EPSG)
                )
                if (distance < 2) {
                    ToastUtils.showToast("采集点离上个采集点距离小于2米，无法采集")
                    return false
                }
            }

            // The result is whatever the manager reports for adding this point.
            return geometryAddMgr!!.onClickedInternal(mapPos)
        }
        return false
    }

    fun getCurrentGeometry(): Geometry? {
        // Requires start to have created the manager; before that, or after onDestroy, the !!
        // throws.
        return geometryAddMgr!!.getCurrentGeometry(false)
    }

    fun getGetGeometryPointCount(): Long {
        // Has the same precondition as getCurrentGeometry.
        return geometryAddMgr!!.geometryPointCount
    }
}
