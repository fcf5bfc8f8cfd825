/*
 * Shows a short-lived highlight of one geometry per kind (point, line, polygon) on a MapView,
 * using three in-memory vector layers named memory_highlight_point, memory_highlight_line and
 * memory_highlight_polygon. highlight picks a style and element class from the geometry's runtime
 * type, setDataSource finds or creates the matching layer and lifts it to the top, and addGeometry
 * swaps out the previous element of that kind and schedules its removal. A main-looper Handler
 * does the removal when a message with that kind's code arrives, TIME_DELAY after the latest add
 * of that kind. All of this state lives in one lazily created singleton, so every caller shares
 * the same layers and selected elements.
 */
package com.zalnero.map.manager

import android.graphics.Color
import android.os.Handler
import android.os.Looper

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
import com.zalnero.android.core.styles.Style
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.vectorelements.GeometryCollection
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.Point
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.base.GeoArteryConfig
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

/**
 * Singleton holder for the highlight layers; the constructor is private, so instances come only
 * from getInstance.
 */
class HighlightMgr private constructor() {

    companion object {
        @Volatile
        private var highlightMgr: HighlightMgr? = null

        fun getInstance(): HighlightMgr? {
            if (highlightMgr == null) {
                synchronized(HighlightMgr::class.java) {
                    if (highlightMgr == null) {
                        highlightMgr = HighlightMgr()
                    }
                }
            }
            return highlightMgr
        }

        /**
         * Delay in milliseconds, so a highlight disappears 2 seconds after it was added. The three
         * codes below serve as Message.what values, and each kind has its own code, so clearing
         * one kind's pending message leaves the other kinds' timers running.
         */
        const val TIME_DELAY = 2000L
        const val CODE_POINT = 0
        const val CODE_LINE = 1
        const val CODE_POLYGON = 2
    }

    /**
     * Cached data sources of the three highlight layers; setDataSource replaces them whenever the
     * named layer is no longer on the map.
     */
    private var pointDataSource: GeoVectorDataSource? = null
    private var lineDataSource: GeoVectorDataSource? = null
    private var polygonDataSource: GeoVectorDataSource? = null

    private var pointStyle: PointStyle? = null
    private var lineStyle: LineStyle? = null
    private var polygonStyle: PolygonStyle? = null
    private var geometryCollectionStyle: GeometryCollectionStyle? = null

    /**
     * The element most recently added for each kind; addGeometry and the handler remove it from
     * its data source through these fields.
     */
    private var selectedPoint: VectorElement? = null
    private var selectedLine: VectorElement? = null
    private var selectedPolygon: VectorElement? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so handler and
     * vectorElementEventListener are still unset here; initDefaultStyle must not touch them.
     */
    init {
        initDefaultStyle()
    }


    /**
     * Default yellow styles; the collection style is built from the other three, so
     * multi-geometries look like their single counterparts.
     */
    private fun initDefaultStyle() {
        lineStyle = StyleTools.getLineStyle(Color.YELLOW, 3f)
        pointStyle = StyleTools.getPointStyle(Color.YELLOW, 10f)
        // semi-transparent yellow fill (0x55FFFF00)
        polygonStyle = StyleTools.getPolygonStyle(0x55FFFF00, Color.YELLOW, 4f)
        geometryCollectionStyle = StyleTools.getGeometryCollectionStyle(pointStyle, lineStyle, polygonStyle)
    }

    @JvmOverloads
    fun highlight(mapView: MapView, geometry: Geometry?, style: Style? = null) {
        // A caller's style is used only if its type matches the geometry kind; for example, a
        // LineStyle passed with a PointGeometry falls back to pointStyle. A null geometry or an
        // unmatched type does nothing.
        when (geometry) {
            is PointGeometry -> {
                val pStyle: PointStyle? = if (style is PointStyle) style else pointStyle
                val point: VectorElement = Point(geometry, pStyle)
                // Single points use the MultiPoint type as their slot key; setDataSource treats
                // Point and MultiPoint as the same layer.
                setDataSource(mapView, GsGeometryType.eGeometryTypeMultiPoint)
                addGeometry(pointDataSource, point, GsGeometryType.eGeometryTypeMultiPoint)
            }
            is LineGeometry -> {
                val lStyle: LineStyle? = if (style is LineStyle) style else lineStyle
                val lineVectorElement: VectorElement = Line(geometry, lStyle)
                setDataSource(mapView, GsGeometryType.eGeometryTypePolyline)
                addGeometry(lineDataSource, lineVectorElement, GsGeometryType.eGeometryTypePolyline)
            }
            is PolygonGeometry -> {
                val pgStyle: PolygonStyle? = if (style is PolygonStyle) style else polygonStyle
                val polygonVectorElement: VectorElement = Polygon(geometry, pgStyle)
                setDataSource(mapView, GsGeometryType.eGeometryTypePolygon)
                addGeometry(polygonDataSource, polygonVectorElement, GsGeometryType.eGeometryTypePolygon)

            }
            is MultiGeometry -> {
                // Every multi-geometry becomes a GeometryCollection element with the collection
                // style, then goes to the layer for its subtype. A MultiGeometry of any other
                // subtype builds the element but adds nothing.
                val mStyle: GeometryCollectionStyle? =
                    if (style is GeometryCollectionStyle) style else geometryCollectionStyle
                val multiGeometryVectorElement: VectorElement = GeometryCollection(geometry, mStyle)
                when (geometry) {
                    is MultiPointGeometry -> {
                        setDataSource(mapView, GsGeometryType.eGeometryTypeMultiPoint)
                        addGeometry(pointDataSource, multiGeometryVectorElement, GsGeometryType.eGeometryTypeMultiPoint)
                    }
                    is MultiLineGeometry -> {
                        setDataSource(mapView, GsGeometryType.eGeometryTypePolyline)
                        addGeometry(lineDataSource, multiGeometryVectorElement, GsGeometryType.eGeometryTypePolyline)
                    }
                    is MultiPolygonGeometry -> {
                        setDataSource(mapView, GsGeometryType.eGeometryTypePolygon)
                        addGeometry(polygonDataSource, multiGeometryVectorElement, GsGeometryType.eGeometryTypePolygon)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the data source is null. Otherwise it removes the previous element of the
     * same kind before adding the new one, so through this path each layer holds at most one
     * highlight.
     */
    private fun addGeometry(
        geoVectorDataSource: GeoVectorDataSource?,
        vectorElement: VectorElement,
        eGeometryType: GsGeometryType
    ) {
        if (null != geoVectorDataSource) {
            when (eGeometryType) {
                GsGeometryType.eGeometryTypeMultiPoint -> {
                    removeLastVectorElement(geoVectorDataSource, selectedPoint)
                    selectedPoint = vectorElement
                }
                GsGeometryType.eGeometryTypePolyline -> {
                    removeLastVectorElement(geoVectorDataSource, selectedLine)
                    selectedLine = vectorElement
                }
                GsGeometryType.eGeometryTypePolygon -> {
                    removeLastVectorElement(geoVectorDataSource, selectedPolygon)
                    selectedPolygon = vectorElement
                }
                else -> {
                }
            }

            // Added only after the old element is gone, so the old and new highlights never show
            // together in the layer.
            geoVectorDataSource.add(vectorElement)
            // remove the highlight again after TIME_DELAY
            when (eGeometryType) {
                // Clearing the pending message before posting resets the timer. For example,
                // highlights at t=0 s and t=1.5 s give a single removal at t=3.5 s, not one at t=2
                // s.
                GsGeometryType.eGeometryTypeMultiPoint -> {
                    handler.removeMessages(CODE_POINT)
                    handler.sendEmptyMessageDelayed(CODE_POINT, TIME_DELAY)
                }
                GsGeometryType.eGeometryTypePolyline -> {
                    handler.removeMessages(CODE_LINE)
                    handler.sendEmptyMessageDelayed(CODE_LINE, TIME_DELAY)
                }
                GsGeometryType.eGeometryTypePolygon -> {
                    handler.removeMessages(CODE_POLYGON)
                    handler.sendEmptyMessageDelayed(CODE_POLYGON, TIME_DELAY)
                }
                else -> {
                }
            }

        }
    }

    /**
     * A null element means nothing of that kind has been highlighted yet.
     */
    private fun removeLastVectorElement(geoVectorDataSource: GeoVectorDataSource, vectorElement: VectorElement?) {
        if (vectorElement != null)
            geoVectorDataSource.remove(vectorElement)
    }

    /**
     * Cancels the delayed removals and posts immediate ones, so the highlights are removed on the
     * main thread's next turn, not during this call, whatever thread calls it.
     */
    fun removeAllHighlight() {
        handler.removeMessages(CODE_POLYGON)
        handler.sendEmptyMessage(CODE_POLYGON)
        handler.removeMessages(CODE_LINE)
        handler.sendEmptyMessage(CODE_LINE)
        handler.removeMessages(CODE_POINT)
        handler.sendEmptyMessage(CODE_POINT)
    }

    /**
     * Bound to the main looper, so data-source removals run on the main thread even when highlight
     * is called elsewhere. Returning true marks each message as handled.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            CODE_POINT -> {
                pointDataSource?.let {
                    removeLastVectorElement(it, selectedPoint)
                }
            }
            CODE_LINE -> {
                lineDataSource?.let {
                    removeLastVectorElement(it, selectedLine)
                }
            }
            CODE_POLYGON -> {
                polygonDataSource?.let {
                    removeLastVectorElement(it, selectedPolygon)
                }
            }
        }
        true
    }

    /**
     * Finds the layer by name. If no source is cached yet, or no layer with that name is on the
     * map, it builds a new memory data source and layer, gives the layer the click listener and
     * name, and adds it to the map. Otherwise it reuses the first layer with that name, moves it
     * to the top and reads back its data source.
     */
    private fun setDataSource(mapView: MapView, gsGeometryType: GsGeometryType) {
        when (gsGeometryType) {
            GsGeometryType.eGeometryTypePoint,
            GsGeometryType.eGeometryTypeMultiPoint -> {
                // The layer name is the only link between the cached field and the map's layer
                // list, so it must match the name set below.
                val pointLayers = mapView.layers.getLayersByName("memory_highlight_point")
                if (null == pointDataSource
                    // 指定名称的图层不存在，则说明意外地被移除了，需要重新初始化
                    || pointLayers.size() == 0L
                ) {
                    // 为点图层初始化数据源
                    pointDataSource = MapTools.createMemoryDataSource(
                        GeoArteryConfig.EPSG,
                        GsGeometryType.eGeometryTypePoint, pointStyle!!, "memory_highlight_point"
                    )
                    val pointLayer =
                        VectorLayer(pointDataSource)
                    // The same listener object is shared by all three highlight layers.
                    pointLayer.setVectorElementEventListener(vectorElementEventListener)
                    pointLayer.setName("memory_highlight_point")
                    mapView.layers.add(pointLayer)
                } else {
                    // If the first layer with this name is not a VectorLayer, the cached source
                    // stays as it is and nothing is moved.
                    val pointVectorLayer = pointLayers.get(0)
                    if (pointVectorLayer is VectorLayer) {
                        MapTools.setLayerToTop(mapView, pointVectorLayer)
                        // The cast throws ClassCastException if the layer's data source is of
                        // another type.
                        pointDataSource =
                            pointVectorLayer.dataSource as GeoVectorDataSource
                    }
                }
            }
            // Same find-or-create pattern as the point branch, for the line layer.
            GsGeometryType.eGeometryTypePolyline -> {
                val lineLayers = mapView.layers.getLayersByName("memory_highlight_line")
                if (null == lineDataSource
                    // 指定名称的图层不存在，则说明意外地被移除了，需要重新初始化
                    || lineLayers.size() == 0L
                ) {
                    //为线图层初始化数据源
                    lineDataSource = MapTools.createMemoryDataSource(
                        GeoArteryConfig.EPSG,
                        GsGeometryType.eGeometryTypePolyline, lineStyle!!, "memory_highlight_line"
                    )
                    val lineLayer =
                        VectorLayer(lineDataSource)
                    lineLayer.setVectorElementEventListener(vectorElementEventListener)
                    lineLayer.setName("memory_highlight_line")
                    mapView.layers.add(lineLayer)
                } else {
                    val lineVectorLayer = lineLayers.get(0)
                    if (lineVectorLayer is VectorLayer) {
                        // Moving the layer to the top keeps the line highlight above layers added
                        // after it was created.
                        MapTools.setLayerToTop(mapView, lineVectorLayer)
                        lineDataSource =
                            lineVectorLayer.dataSource as GeoVectorDataSource
                    }
                }
            }
            // Same find-or-create pattern, for the polygon layer.
            GsGeometryType.eGeometryTypePolygon -> {
                val polygonLayers = mapView.layers.getLayersByName("memory_highlight_polygon")
                if (null == polygonDataSource
                    // 指定名称的图层不存在，则说明意外地被移除了，需要重新初始化
                    || polygonLayers.size() == 0L
                ) {
                    //为面图层初始化数据源
                    polygonDataSource = MapTools.createMemoryDataSource(
                        GeoArteryConfig.EPSG,
                        GsGeometryType.eGeometryTypePolygon, polygonStyle!!, "memory_highlight_polygon"
                    )
                    val polygonLayer =
                        VectorLayer(polygonDataSource)
                    polygonLayer.setVectorElementEventListener(vectorElementEventListener)
                    polygonLayer.setName("memory_highlight_polygon")
                    mapView.layers.add(polygonLayer)
                } else {
                    val polygonVectorLayer = polygonLayers.get(0)
                    if (polygonVectorLayer is VectorLayer) {
                        // The polygon layer is also lifted to the top on every highlight, so a
                        // more recent highlight of another kind can end up beneath it.
                        MapTools.setLayerToTop(mapView, polygonVectorLayer)
                        polygonDataSource =
                            polygonVectorLayer.dataSource as GeoVectorDataSource
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * 点击事件接口
     */
    private val vectorElementEventListener: VectorElementEventListener = object : VectorElementEventListener() {
        // Returns false for every click without acting on it.
        override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
            return false
        }
    }


}
