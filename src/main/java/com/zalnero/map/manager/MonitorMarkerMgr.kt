/*
 * Keeps one vector layer of monitor markers on a map view. The constructor builds an in-memory
 * point data source and layer and adds it to the map, so the map view must be non-null at that
 * point. updateMarker replaces every feature with one per model, storing id, code, type and online
 * flag as metadata. At draw time a symbolization listener picks each feature's style from
 * MONITOR_TYPE through a per-type cache. onDestroy removes the layer and drops both the view and
 * the listener.
 */
package com.zalnero.map.manager

import android.graphics.BitmapFactory
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.BillboardOrientation
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.styles.MarkerStyleBuilder
import com.zalnero.android.core.styles.Style
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.MapManager
import com.zalnero.map.R
import com.zalnero.map.bean.MonitorMarkerModel
import com.zalnero.map.enums.MonitorType
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

class MonitorMarkerMgr(
    private var mapView: MapView?,
    private var vectorElementEventListener: VectorElementEventListener?
) {
    /**
     * Style cache keyed by monitor type; a type matching neither branch is stored as null, so
     * features of that type draw with the layer's default style.
     */
    private val markerStyleMap = HashMap<Int, MarkerStyle?>()
    private var graphicsLayer: VectorLayer? = null

    init {
        setDataSource()
    }

    private fun setDataSource() {
        val bitmap = BitmapFactory.decodeResource(
            BaseApplication.getApplication().resources,
            R.drawable.icon_monitor_qiu_online
        )
        // Default style for the data source and fallback for unknown types: same bitmap and size
        // 20 as the MONITOR_QIU style, but laid flat on the ground, which the per-type styles do
        // not set.
        val markerStyleBuilder: MarkerStyleBuilder =
            StyleTools.getMarkerStyleBuilder(bitmap, 20f)
        markerStyleBuilder.anchorPointY = 0f
        markerStyleBuilder.anchorPointX = 0f
        markerStyleBuilder.orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
        val fields = MapManager.getMonitorMarkerMemoryDataSourceFields()
        val dataSource = MapTools.createMemoryDataSource(
            mapView!!.options.baseProjection.epsg, GsGeometryType.eGeometryTypePoint,
            markerStyleBuilder.buildStyle(), fields, "摄像头"
        )
        graphicsLayer = VectorLayer(dataSource)
        graphicsLayer?.setVectorElementEventListener(vectorElementEventListener)
        // Each marker is drawn with the style of its MONITOR_TYPE; other types keep the default.
        graphicsLayer?.setVectorElementSymbolizationListener(object : VectorElementSymbolizationListener() {
            override fun onRendererElementStyle(dataSource: VectorDataSource, element: VectorElement): Style =
                getMarkerStyle(element.getMetaDataElement("MONITOR_TYPE").getLong().toInt())
                    ?: super.onRendererElementStyle(dataSource, element)
        })
        graphicsLayer?.setName("摄像头")
        // The layer is on the map from construction on, so markers appear as soon as updateMarker
        // fills the data source.
        mapView!!.layers.add(graphicsLayer)
    }

    fun updateMarker(monitorMarkerModels: List<MonitorMarkerModel>?) {
        // Clearing first makes each call a full replacement; a null or empty list leaves the layer
        // empty.
        clear()
        if (monitorMarkerModels == null) {
            return
        }
        val geoVectorDataSource = graphicsLayer?.dataSource as GeoVectorDataSource

        for (monitorMarkerModel in monitorMarkerModels) {
            // The Marker only turns x and y into a point geometry; the feature is stored with
            // metadata alone, and its drawn style is chosen later from MONITOR_TYPE.
            val monitorMarker = Marker(
                MapPos(monitorMarkerModel.x, monitorMarkerModel.y),
                getMarkerStyle(monitorMarkerModel.type)
            )
            val map = HashMap<String, Any?>()
            map["MONITOR_ID"] = monitorMarkerModel.id
            map["MONITOR_CODE"] = monitorMarkerModel.code
            map["MONITOR_TYPE"] = monitorMarkerModel.type
            // Stored as a number, e.g. isOnLine true gives MONITOR_ISOnline = 1.
            map["MONITOR_ISOnline"] = if (monitorMarkerModel.isOnLine) 1 else 0
            FeatureTools.addFeature(
                geoVectorDataSource,
                monitorMarker.geometry,
                map
            )
        }
        graphicsLayer?.refresh()
    }

    /**
     * Builds each style once: the first MONITOR_QIANG call decodes its bitmap and caches the
     * style, and later calls return it directly. Any other type yields null, which is cached too,
     * so each later call for it runs the checks again without decoding anything.
     */
    private fun getMarkerStyle(type: Int): MarkerStyle? {
        var markerStyle: MarkerStyle? = markerStyleMap[type]
        if (markerStyle != null) {
            return markerStyle
        }
        val markerStyleBuilder: MarkerStyleBuilder?
        if (type == MonitorType.MONITOR_QIU.type) {
            val bitmap = BitmapFactory.decodeResource(
                mapView!!.resources,
                R.drawable.icon_monitor_qiu_online
            )
            markerStyleBuilder = StyleTools.getMarkerStyleBuilder(bitmap, 20f)
            markerStyleBuilder.anchorPointY = 0f
            markerStyleBuilder.anchorPointX = 0f
            markerStyle = markerStyleBuilder.buildStyle()
        } else if (type == MonitorType.MONITOR_QIANG.type) {
            val bitmap = BitmapFactory.decodeResource(
                mapView!!.resources,
                R.drawable.icon_monitor_qiang_online
            )
            markerStyleBuilder = StyleTools.getMarkerStyleBuilder(bitmap, 20f)
            markerStyleBuilder.anchorPointY = 0f
            markerStyleBuilder.anchorPointX = 0f
            markerStyle = markerStyleBuilder.buildStyle()
        }
        markerStyleMap[type] = markerStyle
        return markerStyle
    }

    fun clear() {
        val geoVectorDataSource = graphicsLayer?.dataSource as GeoVectorDataSource
        FeatureTools.removeAll(geoVectorDataSource)
        graphicsLayer?.refresh()
    }

    fun onDestroy() {
        // The layer is removed before mapView is set to null, because the removal goes through
        // mapView.
        vectorElementEventListener = null
        markerStyleMap.clear()
        if (graphicsLayer != null) {
            graphicsLayer?.setVectorElementEventListener(null)
            mapView!!.layers.remove(graphicsLayer)
            graphicsLayer = null
        }
        mapView = null
    }
}
