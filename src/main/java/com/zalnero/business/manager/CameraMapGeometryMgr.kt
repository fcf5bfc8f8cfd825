/*
 * Shows one highlighted geometry on a MapView through in-memory vector layers, one for each
 * geometry family: points, lines and polygons. The styles are built once in init. setDataSource
 * creates a family's layer lazily, the first time a geometry of that family arrives, and adds it
 * to the map. updateGeometry clears all existing layers before drawing the new geometry, so at
 * most one geometry stays visible through this manager. destroy detaches the layers and drops
 * every reference, so the instance is not meant to be used afterwards.
 */
package com.zalnero.business.manager

import android.graphics.Color
import com.zalnero.android.core.components.Layers
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiLineGeometry
import com.zalnero.android.core.geometry.MultiPointGeometry
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.styles.PointStyle
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.GeoArteryConfig
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

class CameraMapGeometryMgr(mapView: MapView) {

    /**
     * Nullable so that destroy can release the map; each layer addition dereferences it with !!.
     */
    private var mapView: MapView? = mapView
    private var pointVectorLayer: VectorLayer? = null
    private var pointStyle: PointStyle? = null

    private var lineVectorLayer: VectorLayer? = null
    private var lineStyle: LineStyle? = null

    private var polygonVectorLayer: VectorLayer? = null
    private var polygonStyle: PolygonStyle? = null

    /**
     * A single anonymous listener with no overrides, attached to every layer that setDataSource
     * creates.
     */
    private val vectorElementEventListener: VectorElementEventListener =
        object : VectorElementEventListener() {}


    init {
        initDefaultStyle()
    }

    /**
     * All three styles use Color.YELLOW. They are created here so that setDataSource, which
     * dereferences them with !!, can build layers.
     */
    private fun initDefaultStyle() {

        lineStyle = StyleTools.getLineStyle(Color.YELLOW, 3F)
        pointStyle = StyleTools.getPointStyle(Color.YELLOW, 10F)
        polygonStyle = StyleTools.getPolygonStyle(
            0x55FFFF00,
            Color.YELLOW,
            4F
        )
    }

    /**
     * Creates the memory layer for the requested family only while it is still null, so repeated
     * calls reuse one layer per family. Point and multipoint share the point layer, polyline and
     * polygon each get their own, and any other type creates nothing. mapView and the styles must
     * be non-null here, so this cannot run after destroy.
     */
    private fun setDataSource(mapView: MapView?, gsGeometryType: GsGeometryType) {
        if (gsGeometryType == GsGeometryType.eGeometryTypePoint || gsGeometryType == GsGeometryType.eGeometryTypeMultiPoint) {
            if (pointVectorLayer == null) {
                pointVectorLayer =
                    VectorLayer(
                        MapTools.createMemoryDataSource(
                            GeoArteryConfig.EPSG,
                            GsGeometryType.eGeometryTypePoint, pointStyle!!,
                            "memory_selected_point"
                        )
                    )
                pointVectorLayer!!.vectorElementEventListener = vectorElementEventListener
                // The layer name matches the name given to its memory data source.
                pointVectorLayer!!.name = "memory_selected_point"
                mapView!!.layers.add(pointVectorLayer)
            }
        } else if (gsGeometryType == GsGeometryType.eGeometryTypePolyline) {
            if (lineVectorLayer == null) {
                lineVectorLayer =
                    VectorLayer(
                        MapTools.createMemoryDataSource(
                            GeoArteryConfig.EPSG,
                            GsGeometryType.eGeometryTypePolyline, lineStyle!!,
                            "memory_selected_line"
                        )
                    )
                lineVectorLayer!!.vectorElementEventListener = vectorElementEventListener
                lineVectorLayer!!.name = "memory_selected_line"
                mapView!!.layers.add(lineVectorLayer)
            }
        } else if (gsGeometryType == GsGeometryType.eGeometryTypePolygon) {
            if (polygonVectorLayer == null) {
                polygonVectorLayer =
                    VectorLayer(
                        MapTools.createMemoryDataSource(
                            GeoArteryConfig.EPSG,
                            GsGeometryType.eGeometryTypePolygon, polygonStyle!!,
                            "memory_selected_polygon"
                        )
                    )
                polygonVectorLayer!!.vectorElementEventListener = vectorElementEventListener
                polygonVectorLayer!!.name = "memory_selected_polygon"
                mapView!!.layers.add(polygonVectorLayer)
            }
        }
    }

    /**
     * Calls FeatureTools.deleteFeature on the data source of each layer created so far. Layers
     * never created are skipped, so this can run before the first updateGeometry.
     */
    fun removeAllGeometry() {
        if (polygonVectorLayer != null) {
            FeatureTools.deleteFeature(polygonVectorLayer!!.dataSource as GeoVectorDataSource, "")
        }
        if (lineVectorLayer != null) {
            FeatureTools.deleteFeature(lineVectorLayer!!.dataSource as GeoVectorDataSource, "")
        }
        if (pointVectorLayer != null) {
            FeatureTools.deleteFeature(pointVectorLayer!!.dataSource as GeoVectorDataSource, "")
        }
    }

    fun updateGeometry(geometry: Geometry?) {
        if (geometry == null) return
        // Clearing every family first means that switching from, say, a polygon to a point leaves
        // only the point shown.
        removeAllGeometry()
        // Multi-part types go to the same layer as their single-part type; for example, a
        // MultiLineGeometry requests the polyline layer. A geometry of any other class clears the
        // map but draws nothing.
        if (geometry is PointGeometry || geometry is MultiPointGeometry) {
            setDataSource(mapView, GsGeometryType.eGeometryTypeMultiPoint)
            FeatureTools.addFeature(
                pointVectorLayer!!.dataSource as GeoVectorDataSource,
                geometry,
                null
            )
        } else if (geometry is LineGeometry || geometry is MultiLineGeometry) {
            setDataSource(mapView, GsGeometryType.eGeometryTypePolyline)
            FeatureTools.addFeature(
                lineVectorLayer!!.dataSource as GeoVectorDataSource,
                geometry,
                null
            )
        } else if (geometry is PolygonGeometry || geometry is MultiPolygonGeometry) {
            setDataSource(mapView, GsGeometryType.eGeometryTypePolygon)
            FeatureTools.addFeature(
                polygonVectorLayer!!.dataSource as GeoVectorDataSource,
                geometry,
                null
            )
        }
    }

    /**
     * Layers are removed from the map only while mapView is set, and then every field is nulled. A
     * later updateGeometry would therefore fail on the null styles in setDataSource.
     */
    fun destroy() {
        if (mapView != null) {
            val layers: Layers = mapView!!.layers
            if (pointVectorLayer != null) {
                layers.remove(pointVectorLayer)
            }
            if (lineVectorLayer != null) {
                layers.remove(lineVectorLayer)
            }
            if (polygonVectorLayer != null) {
                layers.remove(polygonVectorLayer)
            }
        }
        pointVectorLayer = null
        lineVectorLayer = null
        polygonVectorLayer = null
        mapView = null
        lineStyle = null
        pointStyle = null
        polygonStyle = null
    }
}
