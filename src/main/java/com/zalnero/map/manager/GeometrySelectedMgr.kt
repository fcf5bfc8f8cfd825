/*
 * Draws one selected geometry on the map by wrapping it in a styled vector element and storing it
 * in an in-memory layer for its kind: points, lines or polygons. setSelectedGeometry first takes
 * the previous element out of its layer. It then picks the element class and style from the
 * geometry's subclass and has setDataSource create the matching layer and add it to the map on
 * first use. Finally it hands the element to addGeometry, which keeps it as the current selection.
 * removeLastVectorElement and getSelectedGeometry both read that stored element, and destroy
 * removes the layers from the map and drops every reference.
 */
package com.zalnero.map.manager

import android.graphics.BitmapFactory

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiGeometry
import com.zalnero.android.core.geometry.MultiLineGeometry
import com.zalnero.android.core.geometry.MultiPointGeometry
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.GeometryCollectionStyle
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.styles.PointStyle
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.core.vectorelements.GeometryCollection
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.Point
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.BaseApplication
import com.zalnero.base.GeoArteryConfig
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.R
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

class GeometrySelectedMgr(mapView: MapView?) {

    /**
     * Each layer stays null until setDataSource first needs it, and multi-geometries share the
     * layer of their single counterpart.
     */
    private var pointVectorLayer: VectorLayer? = null

    private var lineVectorLayer: VectorLayer? = null

    private var polygonVectorLayer: VectorLayer? = null

    private var mapView: MapView? = mapView

    private var lineStyle: LineStyle? = null

    private var pointStyle: PointStyle? = null

    private var polygonStyle: PolygonStyle? = null

    private var geometryCollectionStyle: GeometryCollectionStyle? = null

    /**
     * The element now on the map; addGeometry sets it, getSelectedGeometry reads it, and
     * removeLastVectorElement uses it to find which layer holds it.
     */
    private var vectorElement: VectorElement? = null


    /**
     * Overrides nothing, so it keeps the base listener behaviour, and this one instance is
     * attached to all three layers.
     */
    private val vectorElementEventListener: VectorElementEventListener =
        object : VectorElementEventListener() {
        }


    init {
        // Styles must exist before any layer is made, since setDataSource asserts them non-null
        // with !!.
        initDefaultStyle()
    }


    private fun initDefaultStyle() {

        val marker =
            BitmapFactory.decodeResource(BaseApplication.application.resources, R.drawable.icon_geometry_selected_line)

        lineStyle = StyleTools.getLineStyleBuilder(
            marker,
            4f
        ).buildStyle()

        pointStyle = StyleTools.getPointStyle(
            -0xFC253B, 10f
        )

        // Built after lineStyle because the polygon style is given that same line style.
        polygonStyle = StyleTools.getPolygonStyleBuilder(
            0x3DAC5, -0xFC253B, 4f
        ).run {
            setLineStyle(lineStyle)
            buildStyle()
        }

        // Built last because it combines the three styles already made, and every multi-geometry
        // element uses it.
        geometryCollectionStyle = StyleTools.getGeometryCollectionStyle(pointStyle, lineStyle, polygonStyle)
    }


    fun setSelectedGeometry(geometry: Geometry?) {
        // Clearing first keeps at most one selected element on the map.
        removeLastVectorElement()

        when (geometry) {
            is PointGeometry -> {
                this.vectorElement = Point(
                    geometry,
                    pointStyle
                )
                // Ensures the point layer exists before addGeometry reaches it through a non-null
                // assertion.
                setDataSource(mapView, GsGeometryType.eGeometryTypePoint)
                addGeometry(pointVectorLayer, this.vectorElement)
            }

            is LineGeometry -> {
                this.vectorElement = Line(
                    geometry,
                    lineStyle
                )
                setDataSource(mapView, GsGeometryType.eGeometryTypePolyline)
                addGeometry(lineVectorLayer, this.vectorElement)
            }

            is PolygonGeometry -> {
                this.vectorElement = Polygon(
                    geometry,
                    polygonStyle
                )
                setDataSource(mapView, GsGeometryType.eGeometryTypePolygon)
                addGeometry(polygonVectorLayer, this.vectorElement)
            }

            is MultiGeometry -> {
                // All three multi kinds share one GeometryCollection element and style; only the
                // target layer depends on the subtype.
                val element = GeometryCollection(
                    geometry,
                    geometryCollectionStyle
                )

                // For example, a MultiPointGeometry passes eGeometryTypeMultiPoint, which
                // setDataSource handles in its point branch, so the element lands in the same
                // layer as single points.
                when (geometry) {
                    is MultiPointGeometry -> {
                        setDataSource(mapView, GsGeometryType.eGeometryTypeMultiPoint)
                        addGeometry(pointVectorLayer, element)
                    }

                    is MultiLineGeometry -> {
                        // Multi-lines ask for the polyline type, the only line case setDataSource
                        // handles, so they share lineVectorLayer with single lines; multi-polygons
                        // likewise share the polygon layer.
                        setDataSource(mapView, GsGeometryType.eGeometryTypePolyline)
                        addGeometry(lineVectorLayer, element)
                    }

                    is MultiPolygonGeometry -> {
                        setDataSource(mapView, GsGeometryType.eGeometryTypePolygon)
                        addGeometry(polygonVectorLayer, element)
                    }

                    else -> {

                    }
                }
            }

            else -> {

            }
        }
    }


    //获取当前选中的图形
    fun getSelectedGeometry(): Geometry? {
        return vectorElement?.geometry
    }


    //移除上一次选择的图形
    fun removeLastVectorElement() {
        // The element's own geometry type decides the layer, matching where setSelectedGeometry
        // put it; if that layer was never made, nothing happens, and the field itself is not
        // cleared here.
        vectorElement?.run {
            when (geometry) {
                is PointGeometry, is MultiPointGeometry -> {
                    pointVectorLayer?.apply {
                        (dataSource as GeoVectorDataSource).remove(vectorElement)
                    }
                }

                is LineGeometry, is MultiLineGeometry -> {
                    lineVectorLayer?.apply {
                        (dataSource as GeoVectorDataSource).remove(vectorElement)
                    }
                }

                is PolygonGeometry, is MultiPolygonGeometry -> {
                    polygonVectorLayer?.apply {
                        (dataSource as GeoVectorDataSource).remove(vectorElement)
                    }
                }

                else -> {

                }
            }
        }
    }


    private fun addGeometry(vectorLayer: VectorLayer?, vectorElement: VectorElement?) {
        // Storing here also makes the multi-geometry element, which the caller never assigned to
        // the field, the current selection.
        this.vectorElement = vectorElement
        (vectorLayer!!.dataSource as GeoVectorDataSource).add(vectorElement)
    }


    /**
     * Creates each layer at most once: a later call for the same kind finds it non-null and does
     * nothing. The mapView argument is asserted non-null only when a layer is actually created.
     */
    private fun setDataSource(mapView: MapView?, gsGeometryType: GsGeometryType) {
        when (gsGeometryType) {
            GsGeometryType.eGeometryTypePoint, GsGeometryType.eGeometryTypeMultiPoint -> {
                if (pointVectorLayer == null) {
                    // A multi-point request still builds a plain point data source, so both kinds
                    // share one layer and style.
                    pointVectorLayer = VectorLayer(
                        MapTools.createMemoryDataSource(
                            GeoArteryConfig.EPSG,
                            GsGeometryType.eGeometryTypePoint,
                            pointStyle!!,
                            "memory_selected_point"
                        )
                    ).apply {
                        vectorElementEventListener = this@GeometrySelectedMgr.vectorElementEventListener
                    }.apply {
                        // The layer name equals its data source name.
                        name = "memory_selected_point"
                    }

                    mapView!!.layers.add(pointVectorLayer)
                }
            }

            GsGeometryType.eGeometryTypePolyline -> {
                if (lineVectorLayer == null) {
                    lineVectorLayer = VectorLayer(
                        MapTools.createMemoryDataSource(
                            GeoArteryConfig.EPSG,
                            GsGeometryType.eGeometryTypePolyline,
                            lineStyle!!,
                            "memory_selected_line"
                        )
                    ).apply {
                        vectorElementEventListener = this@GeometrySelectedMgr.vectorElementEventListener
                    }.apply {
                        name = "memory_selected_line"
                    }

                    mapView!!.layers.add(lineVectorLayer)
                }
            }

            GsGeometryType.eGeometryTypePolygon -> {
                if (polygonVectorLayer == null) {
                    polygonVectorLayer = VectorLayer(
                        MapTools.createMemoryDataSource(
                            GeoArteryConfig.EPSG,
                            GsGeometryType.eGeometryTypePolygon,
                            polygonStyle!!,
                            "memory_selected_polygon"
                        )
                    ).apply {
                        vectorElementEventListener = this@GeometrySelectedMgr.vectorElementEventListener
                    }.apply {
                        name = "memory_selected_polygon"
                    }

                    mapView!!.layers.add(polygonVectorLayer)
                }
            }

            else -> {

            }
        }
    }


    fun destroy() {
        // Layers are detached from the map only if they were created; then every field is set to
        // null so the map view and styles are no longer referenced.
        mapView?.apply {
            layers?.apply {
                pointVectorLayer?.apply {
                    remove(pointVectorLayer)
                }
                lineVectorLayer?.apply {
                    remove(lineVectorLayer)
                }
                polygonVectorLayer?.apply {
                    remove(polygonVectorLayer)
                }
            }
        }

        pointVectorLayer = null
        lineVectorLayer = null
        polygonVectorLayer = null

        this.mapView = null

        lineStyle = null

        pointStyle = null

        polygonStyle = null

        geometryCollectionStyle = null

        vectorElement = null
    }
}
