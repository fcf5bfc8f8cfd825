/*
 * Picks a map style for each vector element of one task layer, using that layer's renderer
 * settings from CurrencyConfigHelper. The constructor finds the config item whose layerName equals
 * fcsLayerName and builds symbolMap from its symbols. onRendererElementStyle reads the renderer's
 * field attribute from the element and sends points, lines, polygons and multi-geometries to their
 * builders, but only when the element's kind matches the layer's configured geometryType. Each
 * builder first tries a named symbol from SymbolManager, then a symbol whose value matches the
 * field, and finally the renderer's default symbol. Results are cached in per-kind maps, so each
 * key is built once.
 */
package com.zalnero.geoartery.manager

import android.graphics.Color
import com.blankj.utilcode.util.ColorUtils.setAlphaComponent
import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.geometry.MultiLineGeometry
import com.zalnero.android.core.geometry.MultiPointGeometry
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.styles.GeometryCollectionStyle
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.styles.PointStyle
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.core.styles.Style
import com.zalnero.android.core.vectorelements.GeometryCollection
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.Point
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.base.bean.Renderer
import com.zalnero.base.enums.GeometryType
import com.zalnero.geoartery.bean.CurrencyConfigBeanItem
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.map.framework.SymbolManager
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools.Companion.getGeometryCollectionStyle
import com.zalnero.map.tool.StyleTools.Companion.getLineStyleBuilder
import com.zalnero.map.tool.StyleTools.Companion.getPointStyleBuilder
import com.zalnero.map.tool.StyleTools.Companion.getPolygonStyleBuilder

/**
 * 任务图层的样式化
 * @param fcsLayerName 图层名
 */
class TaskListSymbolization(fcsLayerName: String, tempLayerName: String) :
    VectorElementSymbolizationListener() {
    val tempLayerName: String = tempLayerName

    // key 用于图层每个分类的符号保存
    private val polygonStyleMap = HashMap<String, PolygonStyle>()
    /**
     * Keys in these caches are either attribute values (set by the setXxxStyle methods) or symbol
     * names (set by getSymbolStyle), so both kinds of key share one map per geometry kind.
     */
    private val lineStyleMap = HashMap<String, LineStyle>()
    private val pointStyleMap = HashMap<String, PointStyle>()
    private val multiStyleMap = HashMap<String, GeometryCollectionStyle>()
    /**
     * Used as the cache key when the data source is not a GeoVectorDataSource or the renderer has
     * no field, so all such elements share one style.
     */
    private val KEY_DEFAULT_TAG = "default"
    /**
     * Maps a symbol's value to its symbolName, storing "" when the name is null; when two symbols
     * share a value, the later one wins.
     */
    private val symbolMap = HashMap<String, String>()


    /**
     * Stays null when no config item matches the layer name; onRendererElementStyle then returns
     * null for every element that passes the symbolization check.
     */
    private var currencyConfigBeanItem: CurrencyConfigBeanItem? = null

    init {
        // Only the first item with a matching layerName is used, because of the break.
        for (item in CurrencyConfigHelper.layerConfig.config) {
            if (item.layerName == fcsLayerName) {
                currencyConfigBeanItem = item
                break
            }
        }
        currencyConfigBeanItem?.let { it1 ->
            it1.renderer?.let { renderer ->
                renderer.symbols?.forEach { symbol ->
                    symbolMap[symbol.value] = symbol.symbolName ?: ""
                }
            }
        }

    }

    override fun onRendererElementStyle(
        dataSource: VectorDataSource,
        element: VectorElement
    ): Style? {
        // Elements that fail MapTools.checkSymbolization get the base listener's style instead of
        // a configured one.
        if (!MapTools.checkSymbolization(dataSource, element)) {
            return super.onRendererElementStyle(dataSource, element)
        }

        // With no config item or no renderer the result is null, not the base style.
        val renderer = currencyConfigBeanItem?.renderer ?: return null
        var fieldKey = KEY_DEFAULT_TAG
        if (dataSource is GeoVectorDataSource) {
            if (renderer.field != null) {
                // The element's value for the renderer field becomes the style key; for example, a
                // field value of "done" selects the symbol whose value is "done".
                val field = element.getMetaDataElement(renderer.field)
                fieldKey = field.string
            }
        }
        // Each branch returns a configured style only when the layer's geometryType matches the
        // element's kind; a mismatch falls through to the base style at the end.
        if (element is Polygon) {
            if (currencyConfigBeanItem!!.geometryType == GeometryType.POLYGON.caseName)
                return setPolygonStyle(fieldKey, renderer)
        } else if (element is Line) {
            if (currencyConfigBeanItem!!.geometryType == GeometryType.LINE.caseName)
                return setLineStyle(fieldKey, renderer)
        } else if (element is Point) {
            if (currencyConfigBeanItem!!.geometryType == GeometryType.POINT.caseName)
                return setPointStyle(fieldKey, renderer)
        } else if (element is GeometryCollection) {
            // Multi-geometries are checked against the single-geometry type, so a
            // MultiPointGeometry is styled only in a POINT layer.
            val geometry = element.geometry
            if (geometry is MultiPointGeometry) {
                if (currencyConfigBeanItem!!.geometryType == GeometryType.POINT.caseName)
                    return getMultiStyle(fieldKey, renderer, GeometryType.MULTIPOINT)
            } else if (geometry is MultiLineGeometry) {
                if (currencyConfigBeanItem!!.geometryType == GeometryType.LINE.caseName)
                    return getMultiStyle(fieldKey, renderer, GeometryType.MULTILINE)
            } else if (geometry is MultiPolygonGeometry) {
                if (currencyConfigBeanItem!!.geometryType == GeometryType.POLYGON.caseName)
                    return getMultiStyle(fieldKey, renderer, GeometryType.MULTIPOLYGON)
            }
        }
        return super.onRendererElementStyle(dataSource, element)
    }

    /**
     * Builds a collection style for a multi-geometry, cached by key alone. The first symbol whose
     * value equals the key fills only the part for the given geometryType and leaves the other
     * parts null. If no symbol matches, the default comes from renderer.symbol with all three
     * parts filled. Unlike the single-geometry methods, this method never looks at symbolMap or
     * SymbolManager. The fallback requires renderer.symbol to be non-null, or the !! throws.
     */
    private fun getMultiStyle(
        key: String,
        renderer: Renderer,
        geometryType: GeometryType
    ): GeometryCollectionStyle? {
        var multiStyle = multiStyleMap[key]
        if (multiStyle != null) return multiStyle
        val symbols = renderer.symbols ?: arrayListOf()
        for (symbol in symbols) {
            if (key != symbol.value) continue
            var pointStyle: PointStyle? = null
            var lineStyle: LineStyle? = null
            var polygonStyle: PolygonStyle? = null
            when (geometryType) {
                GeometryType.MULTIPOINT -> {
                    pointStyle = getPointStyleBuilder(
                        getRGBToInt(symbol.color),
                        symbol.size
                    )
                        .buildStyle()
                }
                GeometryType.MULTILINE -> {
                    lineStyle = getLineStyleBuilder(
                        getRGBToInt(symbol.outLine.color),
                        symbol.outLine.width.toFloat()
                    ).buildStyle()
                }
                GeometryType.MULTIPOLYGON -> {
                    // Alpha is read as a percentage, so a configured alpha of 50 becomes 0.5,
                    // about half opacity, on the fill color; the outline keeps a full-opacity
                    // color.
                    polygonStyle = getPolygonStyleBuilder(
                        setAlphaComponent(
                            getRGBToInt(symbol.color),
                            symbol.alpha.toFloat() / 100
                        ),
                        getRGBToInt(symbol.outLine.color),
                        symbol.outLine.width.toFloat()
                    ).buildStyle()
                }
                else -> {
                }
            }
            // The loop stops at the first matching symbol even when no part was built, for example
            // for a geometryType outside the three multi kinds.
            if (pointStyle != null || lineStyle != null || polygonStyle != null)
                multiStyle = getGeometryCollectionStyle(pointStyle, lineStyle, polygonStyle)
            break
        }
        if (multiStyle == null) {
            multiStyle = getGeometryCollectionStyle(
                getPointStyleBuilder(
                    getRGBToInt(renderer.symbol!!.color),
                    renderer.symbol!!.size
                )
                    .buildStyle(),
                getLineStyleBuilder(
                    getRGBToInt(renderer.symbol!!.outLine.color),
                    renderer.symbol!!.outLine.width.toFloat()
                ).buildStyle(),
                getPolygonStyleBuilder(
                    setAlphaComponent(
                        getRGBToInt(renderer.symbol!!.color),
                        renderer.symbol!!.alpha.toFloat() / 100
                    ),
                    getRGBToInt(renderer.symbol!!.outLine.color),
                    renderer.symbol!!.outLine.width.toFloat()
                ).buildStyle()
            )
        }
        multiStyleMap[key] = multiStyle!!
        return multiStyle
    }


    /**
     * Resolves a point style in this order: a named symbol through getSymbolStyle, the cache entry
     * for this variant, the first symbol whose value equals variant, and finally renderer.symbol.
     * Only the last three results are cached under variant; a named style is cached under its
     * symbol name. The final fallback needs renderer.symbol to be non-null.
     */
    fun setPointStyle(variant: String, renderer: Renderer): PointStyle {
        getSymbolStyle(variant, GeometryType.POINT)?.let {
            return it as PointStyle
        }
        var pointStyle = pointStyleMap[variant]
        if (pointStyle != null) return pointStyle
        val symbols = renderer.symbols ?: arrayListOf()
        for (symbol in symbols) {
            if (variant == symbol.value) {
                //不同图层的点，大小颜色各异
                pointStyle = getPointStyleBuilder(getRGBToInt(symbol.color), symbol.size)
                    .buildStyle()
                break
            }
        }
        if (pointStyle == null) {
            pointStyle = getPointStyleBuilder(
                getRGBToInt(renderer.symbol!!.color),
                renderer.symbol!!.size
            ).buildStyle()
        }
        pointStyleMap[variant] = pointStyle!!
        return pointStyle
    }

    /**
     * Follows the same lookup order as setPointStyle; a line uses only the symbol's outline color
     * and width, so its fill color and size are ignored.
     */
    fun setLineStyle(variant: String, renderer: Renderer): LineStyle {
        getSymbolStyle(variant, GeometryType.LINE)?.let {
            return it as LineStyle
        }

        var lineStyle = lineStyleMap[variant]
        if (lineStyle != null) return lineStyle
        val symbols = renderer.symbols ?: arrayListOf()
        for (symbol in symbols) {
            if (variant == symbol.value) {
                lineStyle = getLineStyleBuilder(
                    getRGBToInt(symbol.outLine.color),
                    symbol.outLine.width.toFloat()
                ).buildStyle()
                break
            }
        }
        if (lineStyle == null) {
            lineStyle = getLineStyleBuilder(
                getRGBToInt(renderer.symbol!!.outLine.color),
                renderer.symbol!!.outLine.width.toFloat()
            ).buildStyle()
        }
        lineStyleMap[variant] = lineStyle!!
        return lineStyle
    }

    /**
     * Follows the same lookup order as setPointStyle; the fill is the symbol color with alpha as a
     * percentage, and the outline color and width come from outLine.
     */
    fun setPolygonStyle(variant: String, renderer: Renderer): PolygonStyle {
        getSymbolStyle(variant, GeometryType.POLYGON)?.let {
            return it as PolygonStyle
        }
        var polygonStyle = polygonStyleMap[variant]
        if (polygonStyle != null) return polygonStyle
        val symbols = renderer.symbols ?: arrayListOf()
        for (symbol in symbols) {
            if (variant == symbol.value) {
                polygonStyle = getPolygonStyleBuilder(
                    setAlphaComponent(
                        getRGBToInt(symbol.color),
                        symbol.alpha.toFloat() / 100
                    ),
                    getRGBToInt(symbol.outLine.color),
                    symbol.outLine.width.toFloat()
                ).buildStyle()
                break
            }
        }
        if (polygonStyle == null) {
            polygonStyle = getPolygonStyleBuilder(
                setAlphaComponent(
                    getRGBToInt(renderer.symbol!!.color),
                    renderer.symbol!!.alpha.toFloat() / 100
                ),
                getRGBToInt(renderer.symbol!!.outLine.color),
                renderer.symbol!!.outLine.width.toFloat()
            ).buildStyle()
        }
        polygonStyleMap[variant] = polygonStyle!!
        return polygonStyle
    }


    /**
     * Returns null when the field value has no symbol name or an empty one, which tells callers to
     * build the style from colors instead. Otherwise the style comes from SymbolManager and is
     * cached under the symbol name. The cast expects a non-null style of the matching kind, or it
     * throws. Kinds other than POLYGON, LINE and POINT give null.
     */
    private fun getSymbolStyle(fieldKey: String, geometryType: GeometryType): Style? {
        val symbolName = symbolMap[fieldKey]
        if (symbolName.isNullOrEmpty()) {
            return null
        }
        return when (geometryType) {
            GeometryType.POLYGON -> {
                var style = polygonStyleMap[symbolName]
                if (style != null) return style
                style = SymbolManager.getInstance()
                    .getSymbolStyle(geometryType, symbolName) as PolygonStyle
                polygonStyleMap[symbolName] = style
                style
            }
            GeometryType.LINE -> {
                var style = lineStyleMap[symbolName]
                if (style != null) return style
                style = SymbolManager.getInstance()
                    .getSymbolStyle(geometryType, symbolName) as LineStyle
                lineStyleMap[symbolName] = style
                style
            }
            GeometryType.POINT -> {
                var style = pointStyleMap[symbolName]
                if (style != null) return style
                style = SymbolManager.getInstance()
                    .getSymbolStyle(geometryType, symbolName) as PointStyle
                pointStyleMap[symbolName] = style
                style
            }
            else -> {
                null
            }
        }
    }

    /**
     * Reads the first three entries as red, green and blue, each 0 to 255, and returns an opaque
     * color; for example, [255, 0, 0] gives 0xFFFF0000. Any further entries are ignored, and a
     * list shorter than three throws.
     */
    private fun getRGBToInt(color: List<Int>): Int {
        return Color.rgb(color[0], color[1], color[2])
    }
}
