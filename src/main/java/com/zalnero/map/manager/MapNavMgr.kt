/*
 * Shows a single navigation marker on its own editable point layer, named "memory_map_nav", which
 * the constructor adds to the given map view. setPosition replaces the marker and clear removes
 * it. onDestroy takes the layer off the map and drops all references, after which calls that reach
 * the layer throw.
 */
package com.zalnero.map.manager

import android.graphics.BitmapFactory
import android.graphics.Color
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.R
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

/**
 *@Description:地图导航管理类
 */
class MapNavMgr constructor(
    mapView: MapView,
    vectorElementEventListener: VectorElementEventListener?
) {
    private var marker: Marker? = null
    private var vectorLayer: EditableVectorLayer? = null
    private var mapView: MapView? = null
    private var vectorElementEventListener: VectorElementEventListener? = null
    private var markerStyle: MarkerStyle?=null //图标样式
    init {
        this.mapView = mapView
        this.vectorElementEventListener =vectorElementEventListener
        // Decoded once and shared by every marker setPosition creates.
        val bitmap = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.icon_marker_nav)
        markerStyle =  StyleTools.getMarkerStyle(bitmap, 50f)
        // Runs last because it reads mapView and the listener set above.
        setDataSource()
    }

    private fun setDataSource() {
        // Uses the map's base projection; the memory_ prefix makes LayerDataManager.loadLayerData
        // skip this layer.
        val dataSource = MapTools.createMemoryDataSource(mapView!!.options.baseProjection.epsg,
            GsGeometryType.eGeometryTypePoint, StyleTools.getPointStyle(Color.RED,30f),
            "memory_map_nav")
        vectorLayer = EditableVectorLayer(dataSource)
        vectorLayer!!.setVectorElementEventListener(vectorElementEventListener)
        vectorLayer!!.setName("memory_map_nav")
        mapView!!.layers.add(vectorLayer)
    }

    /**
     * 设置点位置
     * @param mapPos MapPos
     */
    fun setPosition(mapPos: MapPos?) {
        val vectorDataSource = vectorLayer!!.getDataSource() as GeoVectorDataSource
        // Removing the previous marker first keeps at most one marker on the layer.
        marker?.let { vectorDataSource.remove(it) }

        marker = Marker(mapPos, markerStyle )
        vectorDataSource.add(marker)
    }
    fun clear() {
        if (marker != null) {
            val vectorDataSource = vectorLayer!!.getDataSource() as GeoVectorDataSource
            vectorDataSource.remove(marker)
            marker = null
        }
    }
    fun  onDestroy(){
        if (vectorLayer!=null) {
            // The marker field is not reset here, so a later clear with a marker set reaches the
            // nulled layer.
            mapView!!.getLayers().remove(vectorLayer)
            vectorLayer=null
        }
        markerStyle = null

        mapView =null
        vectorElementEventListener =null

    }

}
