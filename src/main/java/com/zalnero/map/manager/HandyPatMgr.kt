/*
 * Keeps one marker on the map at a given position, held in an editable in-memory point layer that
 * the constructor creates and adds to the map. setPosition swaps the old marker for a new one,
 * getPosition returns its geometry, clear removes it and onDestroy detaches the layer.
 */
package com.zalnero.map.manager

import android.graphics.BitmapFactory

import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.R
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

class HandyPatMgr(mapView: MapView) {

    private var mapView: MapView? = mapView

    private var vectorLayer: EditableVectorLayer? = null

    private var marker: Marker? = null

    private var markerStyle: MarkerStyle? = null


    init {
        markerStyle = StyleTools.getMarkerStyle(
            BitmapFactory.decodeResource(mapView.resources, R.drawable.marker), 30f
        )
        // The marker style is built before the layer, and the layer's own point style is separate
        // from it.
        setDataSource()
    }


    private fun setDataSource() {
        // The data source takes its EPSG code from the map's base projection.
        vectorLayer = EditableVectorLayer(
            MapTools.createMemoryDataSource(
                mapView!!.options.baseProjection.epsg,
                GsGeometryType.eGeometryTypePoint,
                StyleTools.getPointStyle(-0x10000, 30f),
                "memory_handy_pat"
            )
        ).apply {
            name = "memory_handy_pat"
        }
        mapView!!.layers.add(vectorLayer)
    }


    fun setPosition(mapPos: MapPos?) {
        val source = vectorLayer!!.dataSource as GeoVectorDataSource
        // Removing the old marker first keeps at most one on the layer.
        marker?.apply {
            source.remove(this)
        }
        marker = Marker(
            mapPos,
            markerStyle
        )
        source.add(marker)
    }


    fun getPosition(): Geometry? {
        return marker?.geometry
    }


    fun clear() {
        marker?.run {
            val source = vectorLayer!!.dataSource as GeoVectorDataSource
            source.remove(marker)
            // Nulling the field makes getPosition return null until the next setPosition.
            marker = null
        }
    }


    fun onDestroy() {
        vectorLayer?.run {
            mapView!!.layers.remove(vectorLayer)
            vectorLayer = null
        }

        markerStyle = null

        mapView = null
    }
}
