/*
 * Keeps a single marker on the map to show a collected position. The constructor decodes the
 * marker image, builds one shared style and adds an in-memory editable layer to the view.
 * updatePos then swaps the layer's content for a new marker, clear empties it, and onDestroy
 * removes the layer and must come last.
 */
package com.zalnero.map.manager

import android.graphics.BitmapFactory
import com.zalnero.android.core.datasources.LocalVectorDataSource
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.map.R
import com.zalnero.map.tool.StyleTools

class CoordCollectMgr(private var mapView: MapView?) {

    private var vectorLayer: EditableVectorLayer?
    private var markerStyle: MarkerStyle? = null
    private var marker: Marker? = null

    init {
        val bitmap = BitmapFactory.decodeResource(BaseApplication.application.resources, R.drawable.marker)
        markerStyle = StyleTools.getMarkerStyle(bitmap, 30f)
        vectorLayer = null
        setDataSource()
    }

    private fun setDataSource() {
        vectorLayer =
            EditableVectorLayer(LocalVectorDataSource(mapView!!.options.baseProjection)).apply {
                name = "memory_coord_collect"
                mapView!!.layers.add(this)
            }
    }

    fun updatePos(mapPos: MapPos?) {
        marker = Marker(mapPos, markerStyle)
        (vectorLayer!!.dataSource as LocalVectorDataSource).apply {
            // Clearing before adding keeps at most one marker in the layer, so each call replaces
            // the previous position.
            clear()
            add(marker)
        }
    }

    fun clear() {
        // Does nothing unless updatePos has set a marker since the last clear.
        marker?.let {
            (vectorLayer!!.dataSource as LocalVectorDataSource).clear()
            marker = null
        }
    }

    fun onDestroy() {
        if (vectorLayer != null) {
            mapView!!.layers.remove(vectorLayer)
            vectorLayer = null
        }
        markerStyle = null
        mapView = null
    }
}
