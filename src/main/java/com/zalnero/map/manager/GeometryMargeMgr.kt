/*
 * Lets the user pick features from one map layer, up to a limit, and merge them into one. Each
 * accepted pick loads the stored geometry by feature id and layer name, draws a red copy into one
 * of three in-memory layers (point, line, polygon) created on first use, and records a
 * GeometryMargeModel that pairs the original element with its copy. The copies carry a sequence
 * number in metadata, which the symbolization listener draws as a text label; tapping a copy
 * removes it and renumbers the rest. marge unions the copies and hands the result to the listener,
 * and margeSuccessUpdateDataSource then replaces the originals with the merged feature and clears
 * the selection.
 */
package com.zalnero.map.manager

import android.graphics.Color
import android.text.TextUtils
import com.zalnero.android.core.core.Variant
import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiGeometry
import com.zalnero.android.core.geometry.MultiLineGeometry
import com.zalnero.android.core.geometry.MultiPointGeometry
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.GeometryCollectionStyle
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.styles.PointStyle
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.core.styles.TextStyle
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.vectorelements.GeometryCollection
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.android.core.vectorelements.Point
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.Text
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.core.vectorelements.VectorElementVector
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.android.utils.toGsGeometry
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.kernel.GsGeometryType
import com.zalnero.map.listener.GeometryMargeListener
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

/**
 * 合并图斑
 * click listener
 * geometry marge
 * @property mapView MapView?
 * @property selectedVectorElementModels MutableList<GeometryMargeModel> 选中的图斑集合
 * @property margeCount Int 最多允许同时合并的图斑数量
 * @property geometryCollectionStyle GeometryCollectionStyle?
 * @property lineStyle LineStyle?
 * @property pointStyle PointStyle?
 * @property polygonStyle PolygonStyle?
 * @property lineDataSource GeoVectorDataSource?
 * @property pointDataSource GeoVectorDataSource?
 * @property polygonDataSource GeoVectorDataSource?
 * @property pointVectorLayer VectorLayer?
 * @property lineVectorLayer VectorLayer?
 * @property polygonVectorLayer VectorLayer?
 * @property geometryMargeListener GeometryMargeListener?
 * @property textStyle TextStyle?
 * @constructor
 */
class GeometryMargeMgr(private var mapView: MapView?, maxMargeCount: Int? = 2) {

    /**
     * 选择的要素集合
     */
    val selectedVectorElementModels = mutableListOf<GeometryMargeModel>()

    /**
     * 最多允许同时合并的图斑数量
     */
    private var margeCount: Int = 2

    /**
     * Default styles set by initDefaultStyle; they style the copies and serve as the default
     * styles of the memory data sources, and destroy sets them to null.
     */
    private var lineStyle: LineStyle? = null
    private var pointStyle: PointStyle? = null
    private var polygonStyle: PolygonStyle? = null
    private var geometryCollectionStyle: GeometryCollectionStyle? = null

    /**
     * Created lazily by setDataSource, one per kind; multi-part geometries share the source of
     * their single-part kind.
     */
    private var pointDataSource: GeoVectorDataSource? = null
    private var lineDataSource: GeoVectorDataSource? = null
    private var polygonDataSource: GeoVectorDataSource? = null

    /**
     * Each wraps the matching data source and is added to mapView.layers when created; destroy
     * removes whichever exist.
     */
    private var pointVectorLayer: VectorLayer? = null
    private var lineVectorLayer: VectorLayer? = null
    private var polygonVectorLayer: VectorLayer? = null

    /**
     * Receives the unioned geometry from marge.
     */
    private var geometryMargeListener: GeometryMargeListener? = null

    /**
     * Style of the sequence-number labels drawn by symbolizationListener.
     */
    private var textStyle: TextStyle? = null

    /**
     * 选中的图斑参数
     * @property vectorElement VectorElement
     * @property memoryVectorElement VectorElement
     * @property gsGeometryType GsGeometryType
     * @property layerName String
     * @property tag String?
     * @constructor
     */
    class GeometryMargeModel(
        var vectorElement: VectorElement,
        var memoryVectorElement: VectorElement,
        var gsGeometryType: GsGeometryType,
        var layerName: String,
    ) {
        /**
         * Sequence number as a string ("1", "2", ...), kept equal to the FIELD_TAG metadata of
         * memoryVectorElement by updateElementTag; the click listener uses it to find the model of
         * a tapped copy.
         */
        var tag: String? = null
    }

    /**
     * A null maxMargeCount keeps the default of 2; any other value is used as given. With 0,
     * addGeometry's size check is true at once, so nothing can be picked; a negative value never
     * equals the list size, so no limit applies.
     */
    init {
        maxMargeCount?.let {
            margeCount = it
        }
        // Must run before any pick, because setDataSource dereferences pointStyle, lineStyle and
        // polygonStyle with !!.
        initDefaultStyle()
    }

    /**
     * Replaces any earlier listener; pass null to stop receiving results.
     */
    fun setGeometryMargeListener(geometryMargeListener: GeometryMargeListener?) {
        this.geometryMargeListener = geometryMargeListener
    }

    private fun initDefaultStyle() {
        lineStyle = StyleTools.getLineStyle(Color.RED, 3.0f)
        pointStyle = StyleTools.getPointStyle(Color.RED, 10.0f)
        polygonStyle = StyleTools.getPolygonStyle(Color.argb(0x55, 0xFF, 0, 0), Color.RED, 4.0f)
        geometryCollectionStyle =
            StyleTools.getGeometryCollectionStyle(pointStyle, lineStyle, polygonStyle)
        // Labels keep a fixed size regardless of screen density and stay visible even where they
        // overlap other labels.
        textStyle = StyleTools.getTextStyleBuilder(20, Color.YELLOW, 0f, Color.WHITE).also {
            it.setScaleWithDPI(false)//设置缩放
            it.anchorPointY = 0f
            it.anchorPointY = 0f
            it.isHideIfOverlapped = false
        }.buildStyle()
    }

    /**
     * Attached only to the memory layers, so a tap on a copy deselects that feature.
     */
    private val vectorElementEventListener =
        object : VectorElementEventListener() {
            override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
                // Removes the tapped copy from its layer's data source, then looks up the model
                // whose tag equals the copy's FIELD_TAG metadata.
                if (clickInfo.layer is VectorLayer) {
                    ((clickInfo.layer as VectorLayer).dataSource as GeoVectorDataSource).remove(clickInfo.vectorElement)
                    val tag = clickInfo.vectorElement.getMetaDataElement(FIELD_TAG).string
                    for (it in selectedVectorElementModels) {
                        if (TextUtils.equals(it.tag, tag)) {
                            // The loop breaks right after removing, so the list is not iterated
                            // again once modified. Renumbering follows: removing "1" from copies
                            // labelled 1, 2, 3 leaves the remaining two relabelled 1 and 2.
                            selectedVectorElementModels.remove(it)
                            updateElementTag()
                            break
                        }
                    }
                    // Any tap on a VectorLayer counts as handled, even when no model matched the
                    // tag.
                    return true
                }
                return false
            }
        }

    /**
     * Turns each copy's FIELD_TAG into a text label when the map builds the copy's renderer
     * elements.
     */
    private val symbolizationListener =
        object : VectorElementSymbolizationListener() {
            override fun onAddRendererElement(
                dataSource: VectorDataSource,
                element: VectorElement,
                vec: VectorElementVector
            ): VectorElementVector {
                val tag = element.getMetaDataElement(FIELD_TAG)
                if (tag != null) {
                    val name = tag.string
                    GLogUtils.tag("ZALNERO_GEOMAP", 3, name)
                    // An empty tag or the literal text "null" gets no label and falls through to
                    // the default handling.
                    if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, "null")) {
                        // An empty vec gets a new Text at the geometry's label point. If the first
                        // item is already a Text, only its text is updated, and only when it
                        // differs. Otherwise the whole vec is cleared and replaced by a single
                        // label.
                        if (vec.isEmpty) {
                            val point = GeometryTools.getLabelPoint(element.geometry)
                            GeometryTools.getLabelPoint(element.geometry)
                            vec.add(Text(point, textStyle, name))
                        } else {
                            if (vec.get(0) is Text) {
                                if (!TextUtils.equals((vec[0] as Text).text, name)) {
                                    (vec[0] as Text).text = name
                                }
                            } else {
                                vec.clear()
                                val point = GeometryTools.getLabelPoint(element.geometry)
                                vec.add(Text(point, textStyle, name))
                            }
                        }
                        return vec
                    }
                }
                // Elements without a usable tag are rendered by the default behaviour.
                return super.onAddRendererElement(dataSource, element, vec)
            }
        }


    /**
     * 添加
     * @param vectorElement VectorElement?
     * @return Boolean
     */
    fun addGeometry(vectorElement: VectorElement, layerName: String): Boolean {
        // The limit is checked with ==, so a pick is refused once exactly margeCount copies are
        // selected.
        if (selectedVectorElementModels.size == margeCount) {
            ToastUtils.showShort("单次最多允许${margeCount}个图斑同时合并")
            return false
        }
        // Negative ids mark features not stored in a layer. Id 0 passes this check, but
        // getGeometry returns null for it, so insertDataSource shows the unsupported-type message.
        if (vectorElement.id < 0) {
            ToastUtils.showShort("选择的图斑数据未入库")
            return false
        }
        var isType = true
        // Compatibility is checked only against the first selected model. Polygon matches only
        // polygon, while polyline and point kinds match through the GeometryTools predicates. The
        // new type comes from the tapped element's geometry; the stored type comes from the copy's
        // geometry.
        if (selectedVectorElementModels.size > 0) {
            val geometryMargeModelOld = selectedVectorElementModels[0]
            val gsGeometryTypeOld = geometryMargeModelOld.gsGeometryType
            val gsGeometryTypeNew = vectorElement.geometry.toGsGeometry(eGeometryType = null).GeometryType()
            isType = if (gsGeometryTypeOld == GsGeometryType.eGeometryTypePolygon && gsGeometryTypeNew == GsGeometryType.eGeometryTypePolygon) true
            else if (GeometryTools.isGeometryTypePolyline(gsGeometryTypeOld) && GeometryTools.isGeometryTypePolyline(gsGeometryTypeNew)) true
            else if (GeometryTools.isGeometryTypePoint(gsGeometryTypeOld)) GeometryTools.isGeometryTypePoint(gsGeometryTypeNew)
            else false
            if (!isType) {
                ToastUtils.showShort("选择相同类型的图斑")
                return false
            }
            // All picks must come from the layer of the first pick, because marge reports only
            // that layer name.
            if (!TextUtils.equals(layerName, geometryMargeModelOld.layerName)) {
                ToastUtils.showShort("请选择同一个图层的图斑")
                return false
            }
        }
        // Returns whether insertDataSource managed to add a copy.
        if (isType) {
            return insertDataSource(vectorElement, layerName)
        } else {
            GLogUtils.tag("ZALNERO_GEOMAP", 3, "marge", "类型不匹配")
        }
        return false
    }

    /**
     * 合并图斑
     */
    fun marge() {
        // Union needs at least two geometries.
        if (selectedVectorElementModels.size < 2) {
            ToastUtils.showToast("请至少选择2个图斑")
            return
        }
        // Unions the stored geometries held by the copies, in selection order, rather than the
        // tapped elements' geometries.
        val list = mutableListOf<Geometry>()
        for (it in selectedVectorElementModels) {
            list.add(it.memoryVectorElement.geometry)
        }
        val geometry = GeometryTools.union(list)
        if (geometry == null) {
            ToastUtils.showToast("合并失败，请重试")
            return
        }
        // Passes selectedVectorElementModels itself, so the listener sees later changes to it;
        // removeMemoryAll empties that same list.
        geometryMargeListener?.onMargeFinish(geometry, selectedVectorElementModels, selectedVectorElementModels[0].layerName)
    }

    /**
     * 返回原始图斑
     * @param vectorElement VectorElement
     * @return Geometry?
     */
    private fun getGeometry(vectorElement: VectorElement, layerName: String): Geometry? {
        // After destroy mapView is null, so every later pick yields no geometry.
        val mapView = this.mapView ?: return null
        if (vectorElement.id <= 0) {
            return null
        }
        // Loads the feature as stored in the named layer, using the element id.
        return GeometryTools.getOriginalGeometry(mapView, layerName, vectorElement.id)
    }

    /**
     * 添加数据到内存数据源
     * @param oldVectorElement VectorElement
     * @param layerName String
     */
    private fun insertDataSource(oldVectorElement: VectorElement, layerName: String): Boolean {
        // A null geometry (no map, id ≤ 0, or nothing returned by getOriginalGeometry) falls to
        // the final else branch and is refused.
        val geometry = getGeometry(oldVectorElement, layerName)
        val newElement: VectorElement?
        var gsGeometryType: GsGeometryType?
        when (geometry) {
            is PointGeometry -> {
                gsGeometryType = GsGeometryType.eGeometryTypePoint
                newElement = Point(geometry, pointStyle)
                // setDataSource must run first, because the data source field stays null until
                // then and addGeometry dereferences it with !!.
                setDataSource(mapView, gsGeometryType)
                addGeometry(pointDataSource, newElement, oldVectorElement, layerName)
            }
            is LineGeometry -> {
                gsGeometryType = GsGeometryType.eGeometryTypePolyline
                newElement = Line(geometry, lineStyle)
                setDataSource(mapView, gsGeometryType)
                addGeometry(lineDataSource, newElement, oldVectorElement, layerName)
            }
            is PolygonGeometry -> {
                gsGeometryType = GsGeometryType.eGeometryTypePolygon
                newElement = Polygon(geometry, polygonStyle)
                setDataSource(mapView, gsGeometryType)
                addGeometry(polygonDataSource, newElement, oldVectorElement, layerName)
            }
            is MultiGeometry -> {
                // Multi-part geometries become a GeometryCollection drawn with the collection
                // style, but go into the same source as their single-part kind.
                newElement = GeometryCollection(geometry, geometryCollectionStyle)
                when (geometry) {
                    is MultiPointGeometry -> {
                        // MultiPoint passes eGeometryTypeMultiPoint, which setDataSource treats
                        // like a point. The multi line and polygon branches pass the single-part
                        // types.
                        gsGeometryType = GsGeometryType.eGeometryTypeMultiPoint
                        setDataSource(mapView, gsGeometryType)
                        addGeometry(pointDataSource, newElement, oldVectorElement, layerName)
                    }
                    is MultiLineGeometry -> {
                        gsGeometryType = GsGeometryType.eGeometryTypePolyline
                        setDataSource(mapView, gsGeometryType)
                        addGeometry(lineDataSource, newElement, oldVectorElement, layerName)
                    }
                    is MultiPolygonGeometry -> {
                        gsGeometryType = GsGeometryType.eGeometryTypePolygon
                        setDataSource(mapView, gsGeometryType)
                        addGeometry(polygonDataSource, newElement, oldVectorElement, layerName)
                    }
                    else -> {
                        ToastUtils.showShort("不支持的图斑类型，请重新选择")
                        return false
                    }
                }
            }
            else -> {
                ToastUtils.showShort("不支持的图斑类型，请重新选择")
                return false
            }
        }
        return true
    }

    /**
     * Adds the copy to the given memory source, records the pair with the copy's geometry type,
     * and renumbers every tag.
     */
    private fun addGeometry(
        geoVectorDataSource: GeoVectorDataSource?,
        newElement: VectorElement,
        oldElement: VectorElement,
        layerName: String
    ) {
        geoVectorDataSource!!.add(newElement)
        val gsGeometryType = newElement.geometry.toGsGeometry(eGeometryType = null).GeometryType()
        selectedVectorElementModels.add(GeometryMargeModel(oldElement, newElement, gsGeometryType, layerName))
        updateElementTag()
    }

    /**
     * Numbers models 1-based by list position and writes each number both to the model and to its
     * copy's metadata, which the symbolization listener reads. Three models get "1", "2" and "3".
     */
    private fun updateElementTag() {
        // With an empty list maxIndex is -1 and nothing is written.
        val maxIndex = selectedVectorElementModels.size - 1
        if (maxIndex >= 0) {
            for (i in 0..maxIndex) {
                val tag = "${i + 1}"
                selectedVectorElementModels[i].apply {
                    memoryVectorElement.setMetaDataElement(FIELD_TAG, Variant.fromString(tag))
                    this.tag = tag
                }
            }
        }
    }

    /**
     * 创建内存数据源
     * @param mapView MapView?
     * @param gsGeometryType GsGeometryType
     */
    private fun setDataSource(mapView: MapView?, gsGeometryType: GsGeometryType) {
        // Creates each memory layer only once, named memory_marge_point, memory_marge_line or
        // memory_marge_polygon, with the click and label listeners attached. Later calls for the
        // same kind do nothing.
        when (gsGeometryType) {
            GsGeometryType.eGeometryTypePoint, GsGeometryType.eGeometryTypeMultiPoint -> {
                if (pointDataSource == null) {
                    // Uses the CRS from GeoArteryConfig.getEPSG() and needs pointStyle to be
                    // non-null, so it cannot run after destroy.
                    pointDataSource = MapTools.createMemoryDataSource(GeoArteryConfig.getEPSG(), GsGeometryType.eGeometryTypePoint, pointStyle!!, "memory_marge_point")
                    pointVectorLayer = VectorLayer(pointDataSource)
                    pointVectorLayer?.name = "memory_marge_point"
                    pointVectorLayer?.setVectorElementEventListener(vectorElementEventListener)
                    pointVectorLayer?.setVectorElementSymbolizationListener(symbolizationListener)
                    // Needs a non-null mapView.
                    mapView!!.layers.add(pointVectorLayer)
                }
            }
            GsGeometryType.eGeometryTypePolyline -> {
                if (lineDataSource == null) {
                    lineDataSource = MapTools.createMemoryDataSource(GeoArteryConfig.getEPSG(), GsGeometryType.eGeometryTypePolyline, lineStyle!!, "memory_marge_line")
                    lineVectorLayer = VectorLayer(lineDataSource)
                    lineVectorLayer?.name = "memory_marge_line"
                    lineVectorLayer?.setVectorElementEventListener(vectorElementEventListener)
                    lineVectorLayer?.setVectorElementSymbolizationListener(symbolizationListener)
                    mapView!!.layers.add(lineVectorLayer)
                }
            }
            GsGeometryType.eGeometryTypePolygon -> {
                if (polygonDataSource == null) {
                    polygonDataSource = MapTools.createMemoryDataSource(GeoArteryConfig.getEPSG(), GsGeometryType.eGeometryTypePolygon, polygonStyle!!, "memory_marge_polygon")
                    polygonVectorLayer = VectorLayer(polygonDataSource)
                    polygonVectorLayer?.name = "memory_marge_polygon"
                    polygonVectorLayer?.setVectorElementEventListener(vectorElementEventListener)
                    polygonVectorLayer?.setVectorElementSymbolizationListener(symbolizationListener)
                    mapView!!.layers.add(polygonVectorLayer)
                }
            }
            else -> {}
        }
    }

    /**
     * 原始图斑集合
     * @return ArrayList<VectorElement>
     */
    fun getSelectedVectorElements(): ArrayList<VectorElement> {
        // Returns a new list of the original tapped elements, not the memory copies.
        val list = ArrayList<VectorElement>()
        selectedVectorElementModels.forEach {
            list.add(it.vectorElement)
        }
        return list
    }

    /**
     * 移除
     */
    fun removeMemoryAll() {
        // Models do not record which source holds their copy, so each copy is removed from all
        // three sources. The layers stay on the map, only emptied.
        for (it in selectedVectorElementModels) {
            polygonDataSource?.remove(it.memoryVectorElement)
            lineDataSource?.remove(it.memoryVectorElement)
            pointDataSource?.remove(it.memoryVectorElement)
        }
        selectedVectorElementModels.clear()
    }

    /**
     * 合并图斑成功后数据源更新
     * @param vectorLayer VectorLayer?
     * @param oldVectorElements MutableList<GeometryMargeModel>?
     * @param newGeometry Geometry?
     */
    fun margeSuccessUpdateDataSource(vectorLayer: VectorLayer?, oldVectorElements: MutableList<GeometryMargeModel>?, newGeometry: Geometry?, attrs: HashMap<String, Any>?) {
        // With any null argument nothing changes and the selection is kept.
        if (vectorLayer == null || newGeometry == null || oldVectorElements == null) {
            return
        }
        val dataSource = vectorLayer.dataSource
        // A layer whose source is not a GeoVectorDataSource is left untouched.
        val geoVectorDataSource = dataSource as? GeoVectorDataSource ?: return
        for (it in oldVectorElements) {
            // Deletes each original feature by id, then stores the merged geometry as one new
            // feature with attrs.
            FeatureTools.deleteFeature(geoVectorDataSource, it.vectorElement.id)
        }
        FeatureTools.addFeature(geoVectorDataSource, newGeometry, attrs)
        // Must come after the delete loop: if oldVectorElements is the list passed to
        // onMargeFinish, it is selectedVectorElementModels, which this call empties.
        removeMemoryAll()
    }

    /**
     * Empties the copies first, while the data sources still exist, then removes the layers that
     * were created and drops all references. mapView is dereferenced only when a layer exists, and
     * a layer exists only if setDataSource ran with a map.
     */
    fun destroy() {
        removeMemoryAll()
        selectedVectorElementModels.clear()
        lineStyle = null
        pointStyle = null
        polygonStyle = null
        geometryCollectionStyle = null
        geometryMargeListener = null
        if (polygonVectorLayer != null) {
            mapView!!.layers.remove(polygonVectorLayer)
            polygonVectorLayer = null
        }
        if (lineVectorLayer != null) {
            mapView!!.layers.remove(lineVectorLayer)
            lineVectorLayer = null
        }
        if (pointVectorLayer != null) {
            mapView!!.layers.remove(pointVectorLayer)
            pointVectorLayer = null
        }
        pointDataSource = null
        lineDataSource = null
        polygonDataSource = null
        mapView = null
    }

    companion object {
        /**
         * Metadata key shared by updateElementTag, the click listener and the symbolization
         * listener.
         */
        private const val FIELD_TAG = "field_tag"
    }
}
