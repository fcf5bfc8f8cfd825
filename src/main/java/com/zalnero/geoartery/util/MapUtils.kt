package com.zalnero.geoartery.util

import com.zalnero.android.core.core.BinaryData
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.WKBGeometryReader
import com.zalnero.kernel.GsCoordinateTransformation
import com.zalnero.kernel.GsGeometry
import com.zalnero.kernel.GsGrowByteBuffer
import com.zalnero.kernel.GsOGCByteOrder
import com.zalnero.kernel.GsWKBOGCWriter

fun GsGeometry.toGeometry(transform: GsCoordinateTransformation? = null): Geometry? {
    try {
        var bdata: BinaryData? = null
        val pBuffer = GsGrowByteBuffer()
        // eNDR selects little-endian byte order for the WKB output.
        val pWriter = GsWKBOGCWriter(pBuffer, GsOGCByteOrder.eNDR)
        transform?.let { this.Transform(it) }
        pWriter.Write(this)
        val lLen = pBuffer.BufferSize().toInt()
        val chars = ByteArray(lLen)
        pBuffer.CopyToArray(chars, lLen)
        bdata = BinaryData(chars)
        // Output of 4 bytes or fewer is treated as no geometry, so the function returns null.
        if (bdata.size() <= 4) bdata = null
        if (bdata != null) {
            val readerGeo = WKBGeometryReader()
            val geometry: Geometry = readerGeo.readGeometry(bdata)
            readerGeo.delete()
            pWriter.delete()
            pBuffer.delete()
            return geometry
        }
    } catch (error:Throwable) {
        error.printStackTrace()
    }
    return null
}

/**
 * Map helpers of the task pages: styles of the fixed layers, the annotation layer, finding the
 * map of a page and centring a geometry.
 */
object MapUtils {

    /** Symbolization of the fixed polygon layers 责任区 (responsibility areas) and 耕地地块 (farmland plots): one style for every element. */
    fun getSymbol(layerName: String): com.zalnero.android.core.layers.VectorElementSymbolizationListener {
        val style = if (layerName == "责任区") {
            com.zalnero.map.tool.StyleTools.getPolygonStyle(0x1A1E90FF, 0xFF1E90FF.toInt(), 2f)
        } else {
            com.zalnero.map.tool.StyleTools.getPolygonStyle(0x1A3FB902, 0xFF3FB902.toInt(), 1.5f)
        }
        return object : com.zalnero.android.core.layers.VectorElementSymbolizationListener() {
            override fun onRendererElementStyle(
                ds: com.zalnero.android.core.datasources.VectorDataSource?,
                e: com.zalnero.android.core.vectorelements.VectorElement?
            ): com.zalnero.android.core.styles.Style = style
        }
    }

    /** Adds the annotation layer (电子注记) of the user's map services, shown or hidden. */
    fun addZj(mapView: com.zalnero.android.map.MapView, visible: Boolean) {
        val server = com.zalnero.geoartery.manager.LayerConfigManager.getInstance().getMapServerList()
            .firstOrNull { it.layerName == "电子注记" } ?: return
        com.zalnero.business.manager.MapViewManager.instance.addServerLayer(
            mapView,
            mutableListOf(
                com.zalnero.business.bean.MapServerBean(
                    server.serverUrl, server.layerName, server.mapServerType, visible, server.cachePath, server.params
                )
            ),
            true
        )
    }

    /** The map of a page that provides one (the main map screens). */
    fun findMapView(activity: android.app.Activity): com.zalnero.map.view.MapView? =
        (activity as? com.zalnero.geoartery.page.map.MapViewProvider)?.findMapView()

    /** Moves the map of the fragment's page onto a GeoJSON geometry. */
    fun centerGeometryInMap(fragment: androidx.fragment.app.Fragment, geoJson: String) {
        val mapView = findMapView(fragment.requireActivity()) ?: return
        val geometry = com.zalnero.map.tool.GeometryTools.jsonToGeometry(geoJson) ?: return
        com.zalnero.map.tool.MapTools.moveToGeometry(mapView, geometry)
    }
}
