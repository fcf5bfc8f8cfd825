/*
 * Shows one clickable marker at a chosen coordinate, with a text label of that coordinate, in a
 * point-type memory layer built by MapTools and added to the view at construction. updatePos
 * removes any earlier marker, installs a fresh symbolization listener that labels the marker and a
 * click listener that removes it, then adds the new marker. clear removes only the marker it
 * tracks. onDestroy clears, removes the layer and releases the view, and must be the last call.
 */
package com.zalnero.map.manager

import android.graphics.BitmapFactory
import android.graphics.Color
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.styles.BreakLinesAlignment
import com.zalnero.android.core.styles.MarkerStyle
import com.zalnero.android.core.styles.TextStyle
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.vectorelements.Marker
import com.zalnero.android.core.vectorelements.Text
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.core.vectorelements.VectorElementVector
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.R
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools
import com.zalnero.map.tool.getLabelPoint

class CoordLocationMgr(private var mapView: MapView?) {

    private var vectorLayer: EditableVectorLayer?
    private var markerStyle: MarkerStyle? = null
    private var marker: Marker? = null

    init {
        val bitmap = BitmapFactory.decodeResource(BaseApplication.application.resources, R.drawable.icon_coord_marker)
        markerStyle = StyleTools.getMarkerStyleBuilder(bitmap, 30f).apply {
            // The click size is set to 100, separately from the size of 30 given to the builder.
            clickSize = 100f
        }.buildStyle()
        vectorLayer = null
        setDataSource()

    }

    private fun setDataSource() {
        vectorLayer = EditableVectorLayer(
            MapTools.createMemoryDataSource(
                mapView!!.options.baseProjection.epsg,
                GsGeometryType.eGeometryTypePoint,
                StyleTools.getPointStyle(Color.RED, 30f),
                "memory_coord_location"
            )
        ).apply {
            name = "memory_coord_location"
            mapView!!.layers.add(this)
        }

    }

    fun updatePos(mapPos: MapPos) {
        // Removing the old marker first keeps at most one marker in the layer.
        clear()
        marker = Marker(mapPos, markerStyle)
        (vectorLayer?.dataSource as GeoVectorDataSource).apply {
            // The listener is replaced on each call because it holds the coordinate text, so the
            // label always shows the mapPos of the latest call.
            vectorLayer?.vectorElementSymbolizationListener = CoordLocationSymbolization(mapPos)
            vectorLayer?.vectorElementEventListener = object : VectorElementEventListener() {
                override fun onVectorElementClicked(clickInfo: VectorElementClickInfo?): Boolean {
                    // A tap on any element of the layer removes the marker, and returning true
                    // marks the click as handled.
                    this@CoordLocationMgr.clear()
                    return true
                }
            }
            add(marker)
        }
    }

    fun clear() {
        marker?.let {
            (vectorLayer?.dataSource as GeoVectorDataSource).remove(it)
            marker = null
        }
    }

    fun onDestroy() {
        // Clearing before the layer is removed takes the marker out of the data source while the
        // layer still exists.
        clear()
        if (vectorLayer != null) {
            mapView!!.layers.remove(vectorLayer)
            vectorLayer = null
        }
        markerStyle = null
        mapView = null
    }

    /** Adds a text label with the coordinate to each marker of the layer. */
    private class CoordLocationSymbolization(var mapPos: MapPos) :
        VectorElementSymbolizationListener() {
        var defaultTextStyle: TextStyle

        init {
            defaultTextStyle = StyleTools.getTextStyleBuilder(15, Color.YELLOW, 0f, 0xFFFF00).apply {
                anchorPointY = 1f
                isScaleWithDPI = false
                breakLinesAlignment = BreakLinesAlignment.CENTER
                isHideIfOverlapped = false
            }.buildStyle()
        }

        override fun onAddRendererElement(
            dataSource: VectorDataSource?,
            element: VectorElement,
            vec: VectorElementVector
        ): VectorElementVector {
            if (dataSource != null && dataSource is GeoVectorDataSource && element is Marker) {
                // The label is added only while vec is still empty, so it is not stacked twice.
                // For mapPos (120.5, 30.2) the text reads "120.5,30.2" and is placed at the label
                // point of the marker geometry.
                if (vec.isEmpty) {
                    vec.add(Text(getLabelPoint(element.geometry), defaultTextStyle, "${mapPos.x},${mapPos.y}"))
                }
                return vec
            }
            // Other data sources and non-marker elements get the default handling.
            return super.onAddRendererElement(dataSource, element, vec)
        }
    }
}
