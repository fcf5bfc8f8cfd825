/*
 * Supplies per-element map styles and label texts for a task's vector layer. For each element,
 * onRendererElementStyle takes a tag from the metadata field the renderer names, then picks a
 * style for the element's geometry kind. It tries a symbol-library style mapped from the tag
 * first, then a cached style, then one built from the renderer symbol whose value matches, and
 * finally one built from the renderer's default symbol. The four style maps cache these styles,
 * and updateSymbolData clears them and rebuilds symbolMap, so it has to be called whenever the
 * renderer changes. onAddRendererElement builds or updates a Text label from the selected
 * attributes, and uses selectedOid both to choose the label style and to drop other elements'
 * output when getTimes() returns 1 or more.
 */
package com.zalnero.map.tool

import android.graphics.Color
import android.text.TextUtils

import com.blankj.utilcode.util.ColorUtils.setAlphaComponent
import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.geometry.MultiLineGeometry
import com.zalnero.android.core.geometry.MultiPointGeometry
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.styles.BreakLinesAlignment
import com.zalnero.android.core.styles.GeometryCollectionStyle
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.styles.PointStyle
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.core.styles.Style
import com.zalnero.android.core.styles.TextStyle
import com.zalnero.android.core.vectorelements.GeometryCollection
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.Point
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.Text
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.core.vectorelements.VectorElementVector
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.bean.Attributes
import com.zalnero.base.bean.Renderer
import com.zalnero.base.enums.GeometryType
import com.zalnero.map.bean.TaskSymbolizationModel
import com.zalnero.map.framework.SymbolManager

/***
 * @Description 任务渲染风格
 **/
class TaskSymbolization(
    var taskSymbolizationModel: TaskSymbolizationModel
) : VectorElementSymbolizationListener() {

    /**
     * Each map holds styles under two kinds of key: tag values, stored by the getXxxStyle methods,
     * and symbol-library names, stored by getSymbolStyle.
     */
    private val polygonStyleMap = HashMap<String, PolygonStyle>()
    private val lineStyleMap = HashMap<String, LineStyle>()
    private val pointStyleMap = HashMap<String, PointStyle>()
    /**
     * Keyed by tag alone; a model has a single geometryType, so for that model each tag reaches
     * only one multi kind.
     */
    private val multiStyleMap = HashMap<String, GeometryCollectionStyle>()
    /**
     * Maps a symbol's value, which is the tag, to its symbol-library name; an empty or missing
     * name makes getSymbolStyle return null.
     */
    private val symbolMap = HashMap<String, String>()  //符号库
    /**
     * Tag used when the source is not a GeoVectorDataSource or the renderer has no field; it only
     * matches a symbol whose value is "default", otherwise the style comes from renderer.symbol.
     */
    private val KEY_DEFAULT_TAG = "default"

    /**
     * Label style for unselected elements; labels may be hidden when they overlap.
     */
    private var defaultTextStyle: TextStyle
    /**
     * Label style for the selected element, kept visible over other labels.
     */
    private var alwaysShowTextStyle: TextStyle
    /**
     * Null means no selection; once getTimes() returns 1 or more, that hides every element's
     * output in onAddRendererElement.
     */
    private var selectedOid: Long? = null

    init {
        // 常显样式沿用默认样式的设置，再取消重叠隐藏并提高优先级
        val textStyleBuilder = StyleTools.getTextStyleBuilder(10, Color.YELLOW, 0F, 0x00FFFF00)
        defaultTextStyle =
            textStyleBuilder.run {
                setAnchorPointY(0F)
                setScaleWithDPI(false)
                setBreakLinesAlignment(BreakLinesAlignment.CENTER)
                buildStyle()
            }
        // Built second from the same builder, so it keeps the anchor, DPI and alignment settings
        // above; swapping the two blocks would give the default style these overlap and priority
        // settings too.
        alwaysShowTextStyle =
            textStyleBuilder.run {
                setHideIfOverlapped(false)
                setPlacementPriority(500)
                buildStyle()
            }
        // Filled at construction so library symbols resolve from the first render onward.
        fillSymbolMap(taskSymbolizationModel.renderer)
    }

    /**
     * Only stored; it takes effect the next time onAddRendererElement runs for each element.
     */
    fun updateSelectedVectorElementId(oid: Long?) {
        selectedOid = oid
    }

    fun updateSymbolData(renderer: Renderer) {
        taskSymbolizationModel.renderer = renderer
        // All four maps are cleared, because they hold both tag-keyed and symbol-name-keyed styles
        // built from the old renderer.
        polygonStyleMap.clear()
        lineStyleMap.clear()
        pointStyleMap.clear()
        multiStyleMap.clear()
        fillSymbolMap(renderer)
    }

    /** The symbol-library names of the renderer's symbols, by their value. */
    private fun fillSymbolMap(renderer: Renderer?) {
        // Cleared first so that values removed from the renderer no longer map to a name; a null
        // renderer or a null symbols list leaves the map empty.
        symbolMap.clear()
        // A later symbol with the same value overwrites an earlier one, and a null symbolName is
        // stored as "", which getSymbolStyle treats as absent.
        renderer?.symbols?.forEach { symbol -> symbolMap[symbol.value] = symbol.symbolName ?: "" }
    }

    /**
     * Labels change only when onAddRendererElement next runs for each element.
     */
    fun updateAttributeLabelData(attributes: MutableList<Attributes>) {
        taskSymbolizationModel.attributes = attributes
    }

    override fun onRendererElementStyle(
        dataSource: VectorDataSource,
        element: VectorElement
    ): Style? {
        // Elements that MapTools.checkSymbolization rejects get the base listener's style.
        if (!MapTools.checkSymbolization(dataSource, element) || taskSymbolizationModel == null) {
            return super.onRendererElementStyle(dataSource, element)
        }
        val renderer = taskSymbolizationModel.renderer
        // For example, with renderer.field "TYPE" and an element whose TYPE metadata is "A", the
        // tag is "A"; any other source uses "default".
        val tag: String = if (dataSource is GeoVectorDataSource && renderer.field != null) {
            element.getMetaDataElement(renderer.field).string
        } else {
            KEY_DEFAULT_TAG
        }
        // A simple element is styled only when the model's geometryType matches its kind, so a
        // Line in a POLYGON task falls back to the base style.
        if (element is Polygon) {
            return if (taskSymbolizationModel.geometryType == GeometryType.POLYGON.caseName) {
                getPolygonStyle(tag, renderer)
            } else {
                super.onRendererElementStyle(dataSource, element)
            }
        }
        if (element is Line) {
            return if (taskSymbolizationModel.geometryType == GeometryType.LINE.caseName) {
                getLineStyle(tag, renderer)
            } else {
                super.onRendererElementStyle(dataSource, element)
            }
        }
        if (element is Point) {
            return if (taskSymbolizationModel.geometryType == GeometryType.POINT.caseName) {
                getPointStyle(tag, renderer)
            } else {
                super.onRendererElementStyle(dataSource, element)
            }
        }
        // Each multi-part geometry is paired with the single kind it belongs to; any other
        // collection geometry falls through to the base style below.
        if (element is GeometryCollection) {
            val multiGeometry = element.geometry
            when (multiGeometry) {
                is MultiPointGeometry -> {
                    return if (taskSymbolizationModel.geometryType == GeometryType.POINT.caseName) {
                        getMultiStyle(tag, renderer, GeometryType.MULTIPOINT)
                    } else {
                        super.onRendererElementStyle(dataSource, element)
                    }
                }
                is MultiLineGeometry -> {
                    return if (taskSymbolizationModel.geometryType == GeometryType.LINE.caseName) {
                        getMultiStyle(tag, renderer, GeometryType.MULTILINE)
                    } else {
                        super.onRendererElementStyle(dataSource, element)
                    }
                }
                is MultiPolygonGeometry -> {
                    return if (taskSymbolizationModel.geometryType == GeometryType.POLYGON.caseName) {
                        getMultiStyle(tag, renderer, GeometryType.MULTIPOLYGON)
                    } else {
                        super.onRendererElementStyle(dataSource, element)
                    }
                }
            }
        }
        return super.onRendererElementStyle(dataSource, element)
    }

    override fun onAddRendererElement(
        dataSource: VectorDataSource,
        element: VectorElement,
        vec: VectorElementVector
    ): VectorElementVector {
        // Rejected elements keep their output unchanged.
        if (!MapTools.checkSymbolization(dataSource, element)) {
            return vec
        }
        // When this returns 1 or more, every element except the selected one has its output
        // cleared, so nothing is drawn if there is no selection.
        val times = getTimes()
        if (times >= 1) {
            val oid = element.id
            if (selectedOid == null || oid != selectedOid) {
                vec.clear()
                return vec
            }
        }

        // The selected element gets the non-hiding, high-priority label style.
        val solidLabelStyle =
            if (selectedOid != null && selectedOid == element.id) {
                alwaysShowTextStyle
            } else {
                defaultTextStyle
            }
        val builder = StringBuilder()
        // Each selected attribute adds one line; empty values and the literal text "null" are
        // skipped, and values of "TAG" are mapped for display through the project config.
        taskSymbolizationModel.attributes.forEach {
            if (it.isSelected) {
                var attValue = element.getMetaDataElement(it.attributesEName).string
                if (!TextUtils.isEmpty(attValue) && !TextUtils.equals(
                        attValue, "null"
                    )
                ) {
                    if (it.attributesEName == "TAG") {
                        attValue = GeoArteryConfig.getProjectConfigInterface().getShowTagValue(
                            attValue
                        )
                    }
                    builder.append("$attValue\n")
                }
            }
        }
        // With no label text the output is returned unchanged. The substring drops the trailing
        // newline, so values "A" and "12" give "A\n12".
        if (builder.length > 0) {
            val labelTextValue = builder.substring(0, builder.length - 1)
            // With no prior output, a new Text is placed at getLabelPoint of the element's
            // geometry.
            if (vec.isEmpty()) {
                val labelPoint = getLabelPoint(element.geometry)
                vec.add(
                    Text(
                        labelPoint,
                        solidLabelStyle, labelTextValue
                    )
                )
            } else {
                // An existing Text is updated in place: it is moved only when its position differs
                // and its text set only when changed, while its style is always reset so selection
                // changes show.
                val vecElement = vec[0]
                if (vecElement is Text) {
                    if (vecElement.geometry is PointGeometry) {
                        val point = (vecElement.geometry as PointGeometry).centerPos
                        val labelPoint = getLabelPoint(element.geometry)
                        if (point.x != labelPoint.x || point.y != labelPoint.y) {
                            vecElement.setPos(labelPoint)
                        }
                    }
                    if (vecElement.text != labelTextValue)
                        vecElement.text = labelTextValue
                    vecElement.style = solidLabelStyle
                } else {
                    // A first element that is not a Text is replaced by a single Text at the
                    // bounds center, not at getLabelPoint.
                    vec.clear()
                    vec.add(Text(element.bounds.center, solidLabelStyle, labelTextValue))
                }
            }
        }
        return vec
    }

    /***
     * 地图绘制--多边形、多折线、多点风格配置
     */
    private fun getMultiStyle(
        variant: String,
        renderer: Renderer,
        type: GeometryType
    ): GeometryCollectionStyle {
        // Returns the cached style for this tag when there is one.
        var collectionStyle = multiStyleMap[variant]
        if (collectionStyle != null) {
            return collectionStyle
        }
        var pointStyle: PointStyle? = null
        var lineStyle: LineStyle? = null
        var polygonStyle: PolygonStyle? = null

        val symbols = renderer.symbols ?: arrayListOf()
        // The first symbol whose value equals the tag is used; the break stops the scan there.
        for (symbol in symbols) {
            if (variant == symbol.value) {
                when (type) {
                    GeometryType.MULTIPOINT -> {
                        pointStyle = StyleTools.getPointStyleBuilder(
                            getRGBToInt(symbol.color), symbol.size
                        ).buildStyle()
                    }
                    GeometryType.MULTILINE -> {
                        lineStyle =
                            StyleTools.getLineStyleBuilder(
                                getRGBToInt(symbol.outLine.color),
                                symbol.outLine.width.toFloat()
                            ).buildStyle()
                    }
                    GeometryType.MULTIPOLYGON -> {
                        polygonStyle =
                            StyleTools.getPolygonStyleBuilder(
                                setAlphaComponent(getRGBToInt(symbol.color), symbol.alpha / 100F),
                                getRGBToInt(symbol.outLine.color),
                                symbol.outLine.width.toFloat()
                            ).buildStyle()
                    }
                    else -> {
                    }
                }
                // Only the style for the requested kind is set; the other two are passed as null.
                if (pointStyle != null || lineStyle != null || polygonStyle != null) {
                    collectionStyle =
                        StyleTools.getGeometryCollectionStyle(pointStyle, lineStyle, polygonStyle)
                }
                break
            }
        }
        // With no matching symbol, all three styles are built from renderer.symbol, so any part
        // kind in the collection gets a style.
        if (collectionStyle == null) {
            pointStyle =
                StyleTools.getPointStyleBuilder(
                    getRGBToInt(renderer.symbol.color),
                    renderer.symbol.size
                ).buildStyle()
            lineStyle =
                StyleTools.getLineStyleBuilder(
                    getRGBToInt(renderer.symbol.outLine.color),
                    renderer.symbol.outLine.width.toFloat()
                ).buildStyle()
            polygonStyle =
                StyleTools.getPolygonStyleBuilder(
                    setAlphaComponent(
                        getRGBToInt(renderer.symbol.color),
                        renderer.symbol.alpha / 100F
                    ),
                    getRGBToInt(renderer.symbol.outLine.color),
                    renderer.symbol.outLine.width.toFloat()
                ).buildStyle()
            collectionStyle =
                StyleTools.getGeometryCollectionStyle(pointStyle, lineStyle, polygonStyle)
        }
        // Cached under the tag, so the symbol scan runs once per tag until updateSymbolData.
        multiStyleMap[variant] = collectionStyle

        return collectionStyle
    }

    /***
     * 地图绘制--点风格配置
     */
    fun getPointStyle(variant: String, renderer: Renderer): PointStyle {
        // A library symbol takes precedence over the renderer's colors and is cached under its
        // symbol name, not under the tag.
        val symbolStyle = getSymbolStyle(variant, GeometryType.POINT)
        if (symbolStyle != null) {
            return symbolStyle as PointStyle
        }
        // Tag-keyed cache hit.
        var pointStyle = pointStyleMap[variant]
        if (pointStyle != null) {
            return pointStyle
        }
        val symbols = renderer.symbols ?: arrayListOf()
        // The first symbol whose value matches supplies the color and size.
        for (symbol in symbols) {
            if (variant == symbol.value) {
                pointStyle = StyleTools.getPointStyleBuilder(
                    getRGBToInt(symbol.color),
                    symbol.size
                ).buildStyle()
                break
            }
        }
        // Without a match, the renderer's default symbol is used.
        if (pointStyle == null) {
            pointStyle = StyleTools.getPointStyleBuilder(
                getRGBToInt(renderer.symbol.color),
                renderer.symbol.size
            ).buildStyle()
        }
        // Stored under the tag so later calls skip the scan.
        pointStyleMap[variant] = pointStyle!!
        return pointStyle
    }

    /***
     * 地图绘制--线风格配置
     */
    fun getLineStyle(variant: String, renderer: Renderer): LineStyle {
        // A library symbol, when mapped, overrides the renderer's line settings.
        val symbolStyle = getSymbolStyle(variant, GeometryType.LINE)
        if (symbolStyle != null) {
            return symbolStyle as LineStyle
        }
        var lineStyle = lineStyleMap[variant]
        if (lineStyle != null) {
            return lineStyle
        }
        val symbols = renderer.symbols ?: arrayListOf()
        for (symbol in symbols) {
            if (variant == symbol.value) {
                lineStyle =
                    StyleTools.getLineStyleBuilder(
                        getRGBToInt(symbol.outLine.color),
                        symbol.outLine.width.toFloat()
                    ).buildStyle()
                break
            }
        }
        if (lineStyle == null) {
            lineStyle = StyleTools.getLineStyleBuilder(
                getRGBToInt(renderer.symbol.outLine.color),
                renderer.symbol.outLine.width.toFloat()
            ).buildStyle()
        }
        lineStyleMap[variant] = lineStyle!!
        return lineStyle
    }

    /***
     * 地图绘制--多边形风格配置
     */
    fun getPolygonStyle(variant: String, renderer: Renderer): PolygonStyle {
        // A library symbol, when mapped, overrides the renderer's polygon settings.
        val symbolStyle = getSymbolStyle(variant, GeometryType.POLYGON)
        if (symbolStyle != null) {
            return symbolStyle as PolygonStyle
        }
        var polygonStyle = polygonStyleMap[variant]
        if (polygonStyle != null) {
            return polygonStyle
        }
        val symbols = renderer.symbols ?: arrayListOf()
        for (symbol in symbols) {
            if (variant == symbol.value) {
                polygonStyle =
                    StyleTools.getPolygonStyleBuilder(
                        setAlphaComponent(getRGBToInt(symbol.color), symbol.alpha / 100F),
                        getRGBToInt(symbol.outLine.color),
                        symbol.outLine.width.toFloat()
                    ).buildStyle()
                break
            }
        }
        if (polygonStyle == null) {
            polygonStyle =
                StyleTools.getPolygonStyleBuilder(
                    setAlphaComponent(
                        getRGBToInt(renderer.symbol.color),
                        renderer.symbol.alpha / 100F
                    ),
                    getRGBToInt(renderer.symbol.outLine.color),
                    renderer.symbol.outLine.width.toFloat()
                ).buildStyle()
        }
        // Stored under the tag; later calls return it unless the tag also maps to a library
        // symbol.
        polygonStyleMap[variant] = polygonStyle!!
        return polygonStyle
    }

    /***
     * 符号库
     */
    private fun getSymbolStyle(tag: String, geometryType: GeometryType): Style? {
        // A missing or empty name returns null, so callers build the style from the renderer
        // instead.
        val symbolName = symbolMap[tag]
        if (TextUtils.isEmpty(symbolName)) {
            return null
        }
        when (geometryType) {
            GeometryType.POLYGON -> {
                // Cache hit on the symbol name.
                val entity = polygonStyleMap[symbolName!!]
                if (entity != null) {
                    return entity
                }
                // Fetched from SymbolManager, cast to the kind's style and cached under the name,
                // so each name is fetched once until updateSymbolData.
                val style = SymbolManager.getInstance().getSymbolStyle(
                    geometryType,
                    symbolName
                )
                polygonStyleMap[symbolName] = style as PolygonStyle
                return style
            }
            GeometryType.LINE -> {
                val entity = lineStyleMap[symbolName!!]
                if (entity != null) {
                    return entity
                }
                val style = SymbolManager.getInstance().getSymbolStyle(
                    geometryType,
                    symbolName
                )
                lineStyleMap[symbolName] = style as LineStyle
                return style
            }
            // Only the three simple kinds have library lookups; every other kind returns null.
            GeometryType.POINT -> {
                val entity = pointStyleMap[symbolName!!]
                if (entity != null) {
                    return entity
                }
                val style = SymbolManager.getInstance().getSymbolStyle(
                    geometryType,
                    symbolName
                )
                pointStyleMap[symbolName] = style as PointStyle
                return style
            }
            else -> return null
        }
    }

    /***
     * RGB分量列表转颜色值
     */
    private fun getRGBToInt(color: List<Int>): Int = with(color) {
        // Reads the first three entries as red, green and blue, so [255, 0, 0] gives opaque red
        // 0xFFFF0000; extra entries are ignored.
        return Color.rgb(this[0], this[1], this[2])
    }
}
