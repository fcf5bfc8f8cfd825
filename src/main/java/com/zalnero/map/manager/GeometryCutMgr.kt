/*
 * Cuts one selected polygon feature with a line the user draws, and moves through the CutState
 * values NONE, SELECT_ELEMENT, DRAW and PREVIEW. Construction adds two in-memory layers to the
 * map. One holds a copy of the chosen polygon, and later the numbered pieces. The other is an
 * editable layer where GeometryAddMgr collects the cutting line. The usual order is
 * selectCutPolygon, drawLine, preview and confirm, after which the caller writes the pieces back
 * with cutSuccessUpdateDataSource. clear returns everything to NONE, and destroy also detaches
 * both layers and drops every reference.
 */
package com.zalnero.map.manager

import android.text.TextUtils

import com.zalnero.android.core.core.Variant
import com.zalnero.android.core.datasources.VectorDataSource
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.Layer
import com.zalnero.android.core.layers.LayerVector
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorElementSymbolizationListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.LineStyle
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.core.styles.TextStyle
import com.zalnero.android.core.ui.ClickType
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.Text
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.core.vectorelements.VectorElementVector
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.android.utils.FeatureUtils
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.util.ToastUtils
import com.zalnero.kernel.GsFeature
import com.zalnero.kernel.GsFeatureClass
import com.zalnero.kernel.GsGeometryCollection
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsPolygon
import com.zalnero.map.bean.CutGeometryModel
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.enums.CutState
import com.zalnero.map.framework.GeometryAddMgr
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

/**
 * 多边形切割工具类
 *
 * 切割逻辑：
 * 1、选择要切割的图斑
 * 2、绘制切割线
 * 3、修改完整后，预览切割后的图形，决定是否确定切割
 *
 */
class GeometryCutMgr(private var mapView: MapView?) {
    /**
     * Holds the footprint copy while in SELECT_ELEMENT or DRAW, and the tagged cut pieces while in
     * PREVIEW; preview reads its first feature as the polygon to cut.
     */
    private var polygonVectorLayer: VectorLayer? = null
    /**
     * Editable layer that receives the cutting line; it is passed to each GeometryAddMgr created
     * by drawLine.
     */
    private var lineVectorLayer: EditableVectorLayer? = null
    /**
     * Non-null only from drawLine until a successful preview or clear, so undoLine, redoLine and
     * resetLine do nothing outside that window.
     */
    private var geometryAddMgr: GeometryAddMgr? = null
    private var lineStyle: LineStyle? = null
    private var polygonStyle: PolygonStyle? = null
    private var textStyle: TextStyle? = null
    private var geometryCutListener: GeometryCutListener? = null
    var currentState: CutState = CutState.NONE
        private set
    /**
     * The element from the caller's business layer; its id is compared to toggle the selection off
     * when the same element is chosen again.
     */
    private var selectedVectorElement: VectorElement? = null
    private var selectedElementLayerName: String? = null
    /**
     * Set only after preview has converted every piece to a polygon; confirm requires at least two
     * entries.
     */
    private var cutGeometriesResult: java.util.ArrayList<CutGeometryModel>? = null

    // 单击切割图层中的图斑时，移除该图斑并取消选中
    private val vectorElementEventListener: VectorElementEventListener = object : VectorElementEventListener() {
        // Only in NONE or SELECT_ELEMENT does a single click on the cut layer remove the clicked
        // element and drop the selection; returning true consumes the click, while any other state
        // or click type returns false and lets the click pass on.
        override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
            if (currentState == CutState.NONE || currentState == CutState.SELECT_ELEMENT) {
                if (clickInfo.clickType == ClickType.CLICK_TYPE_SINGLE) {
                    if (clickInfo.layer is VectorLayer) {
                        val dataSource = (clickInfo.layer as VectorLayer).dataSource
                        (dataSource as GeoVectorDataSource).remove(clickInfo.vectorElement)
                        selectedVectorElement = null
                        currentState = CutState.NONE
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Styles must exist before setDataSource runs, because it dereferences polygonStyle and
     * lineStyle with !!; the constructor's mapView must also be non-null, because the layers are
     * added to it here.
     */
    init {
        initDefaultStyle()
        setDataSource()
    }

    fun setGeometryCutListener(geometryCutListener: GeometryCutListener?) {
        this.geometryCutListener = geometryCutListener
    }

    /**
     * 选择要切割的图斑
     */
    fun selectCutPolygon(vectorElement: VectorElement, layerName: String) {
        // Selection is ignored during DRAW and PREVIEW, so the polygon cannot change under a line
        // being drawn or a result being previewed.
        if (currentState == CutState.NONE || currentState == CutState.SELECT_ELEMENT) {
            // 只接收面或多面图斑
            if (vectorElement is Polygon || vectorElement.geometry is MultiPolygonGeometry) {
                // 清除上一次选择的无用足迹
                FeatureTools.removeAll(
                    polygonVectorLayer!!.dataSource as GeoVectorDataSource,

                    )
                // 先判断一下选中图斑与上次选中图斑是不是同一个，如果是同一个则清除选中
                if (selectedVectorElement != null && vectorElement.id == selectedVectorElement!!.id) {
                    // Choosing the element that is already selected deselects it; its footprint
                    // was already removed just above, so only a refresh is needed.
                    selectedVectorElement = null
                    polygonVectorLayer!!.refresh()
                    currentState = CutState.NONE
                    return
                }
                val source = polygonVectorLayer!!.dataSource as GeoVectorDataSource
                // Prefers the stored original geometry looked up by layer name and id; it falls
                // back to the rendered geometry when that lookup yields null, including when there
                // is no mapView or the id is not positive.
                val originalGeometry = getGeometry(vectorElement, layerName) ?: vectorElement.geometry
                // This copy, not the business feature, is what preview cuts, so the source data
                // stays untouched until cutSuccessUpdateDataSource.
                FeatureTools.addFeature(source, originalGeometry, null)
                if (polygonVectorLayer != null) {
                    polygonVectorLayer!!.refresh()
                }
                selectedVectorElement = vectorElement
                selectedElementLayerName = layerName
                currentState = CutState.SELECT_ELEMENT
            }
        }
    }

    /**
     * 获取vectorElement原始的geometry
     */
    private fun getGeometry(vectorElement: VectorElement, layerName: String): Geometry? {
        if (mapView == null) {
            return null
        }
        // Ids of zero or below are treated as having no stored original geometry.
        if (vectorElement.id <= 0) {
            return null
        }
        return GeometryTools.getOriginalGeometry(mapView!!, layerName, vectorElement.id)
    }

    private fun initDefaultStyle() {
        lineStyle = StyleTools.getLineStyle(-0x10000, 3f)
        polygonStyle = StyleTools.getPolygonStyle(0x55ff0000, -0x10000, 4f)
        val builder = StyleTools.getTextStyleBuilder(20, -0x100, 0f, -1)
        // The label style for piece numbers does not scale with screen density and is never hidden
        // when labels overlap.
        builder.setScaleWithDPI(false)
        builder.anchorPointY = 0f
        builder.anchorPointY = 0f
        builder.setHideIfOverlapped(false)
        textStyle = builder.buildStyle()
    }

    private fun setDataSource() {
        // Each layer is created only while its field is null, so a second call adds no duplicate
        // layers.
        if (polygonVectorLayer == null) {
            val polygonDataSource = MapTools.createMemoryDataSource(
                GeoArteryConfig.EPSG, GsGeometryType.eGeometryTypePolygon, polygonStyle!!, null, "memory_cut_polygon"
            )
            polygonVectorLayer = VectorLayer(polygonDataSource as VectorDataSource)
            polygonVectorLayer!!.name = "memory_cut_polygon"
            // Both the footprint and the pieces on this layer get the click-to-remove behaviour of
            // vectorElementEventListener.
            polygonVectorLayer!!.vectorElementEventListener = vectorElementEventListener
            // 带序号标记的图斑在其标注点上显示序号
            polygonVectorLayer!!.vectorElementSymbolizationListener = object : VectorElementSymbolizationListener() {
                override fun onAddRendererElement(
                    dataSource: VectorDataSource, element: VectorElement, vec: VectorElementVector
                ): VectorElementVector {
                    // An element whose tag is non-empty and not the literal "null" is drawn as a
                    // Text at its label point; returning vec replaces the default rendering, so a
                    // piece tagged "2" shows the number 2.
                    val field_tag_variant = element.getMetaDataElement(FIELD_TAG)
                    if (field_tag_variant != null) {
                        val tag = field_tag_variant.string
                        if (!TextUtils.isEmpty(tag) && tag != "null") {
                            // With an empty vec a new Text is created; an existing Text gets its
                            // string updated only when it differs; any other renderer content is
                            // cleared and replaced.
                            if (vec.isEmpty) {
                                GeometryTools.getLabelPoint(element.geometry)
                                val labelPoint = GeometryTools.getLabelPoint(element.geometry)
                                vec.add(Text(labelPoint, textStyle, tag))
                            } else {
                                if (vec[0] is Text) {
                                    val text = vec[0] as Text
                                    if (!TextUtils.equals(text.text, tag)) {
                                        (vec[0] as Text).text = tag
                                    }
                                } else {
                                    vec.clear()
                                    val labelPoint = GeometryTools.getLabelPoint(element.geometry)
                                    vec.add(Text(labelPoint, textStyle, tag))
                                }
                            }
                            return vec
                        }
                    }
                    // Untagged elements, such as the footprint copy, fall back to the default
                    // polygon rendering.
                    return super.onAddRendererElement(dataSource, element, vec)
                }
            }
            mapView!!.layers.add(polygonVectorLayer as Layer?)
        }
        // The line layer is editable so GeometryAddMgr can place and move the vertices of the
        // cutting line.
        if (lineVectorLayer == null) {
            val lineDataSource = MapTools.createMemoryDataSource(
                GeoArteryConfig.EPSG,
                GsGeometryType.eGeometryTypePolyline,
                lineStyle!!,
                "memory_cut_polygon_draw_line"
            )
            lineVectorLayer = EditableVectorLayer(lineDataSource as VectorDataSource)
            lineVectorLayer!!.name = "memory_cut_polygon_draw_line"
            mapView!!.layers.add(lineVectorLayer as Layer?)
        }
    }

    /**
     * 切割前，检查切割
     */
    private fun checkCutState(): Boolean {
        // Checks run in order: PREVIEW is rejected silently, then a missing selection, then
        // anything other than DRAW with a manager whose current geometry is a LineGeometry. In
        // SELECT_ELEMENT before drawLine, for example, the user is told to draw the line.
        if (currentState == CutState.PREVIEW) return false
        if (selectedVectorElement == null) {
            ToastUtils.showToast("请选择要切割的图斑")
            return false
        }
        // 添加的切割几何是否正确
        if (currentState == CutState.DRAW && geometryAddMgr != null) {
            if (geometryAddMgr!!.getCurrentGeometry(true) !is LineGeometry) {
                ToastUtils.showToast("请绘制正确的分割线")
                return false
            }
        } else {
            ToastUtils.showToast("请绘制分割线")
            return false
        }
        return true
    }

    /**
     * 预览
     */
    fun preview() {
        if (checkCutState()) {
            if (polygonVectorLayer == null) {
                return
            }
            if (geometryAddMgr == null) {
                return
            }
            val cuttingLineGeometry = geometryAddMgr!!.getCurrentGeometry(true)
            val dataSource = polygonVectorLayer!!.dataSource as GeoVectorDataSource
            val fc: GsFeatureClass = dataSource.featureClass
            // The empty filter returns all features; only the first one is used, which is the
            // footprint added by selectCutPolygon.
            val fets: List<GsFeature> = FeatureTools.queryFeature(fc, "")
            if (fets.isEmpty()) {
                return
            }
            val mercPolygon = GsGeometryCollection.DowncastTo(fets[0].Geometry())
            val polygon = GsPolygon.DowncastTo(mercPolygon)
            val sideGeom = GsGeometryCollection()
            val sideGemo1 = GsGeometryCollection()
            // Cut writes the pieces on each side of the line into two collections, and these are
            // merged into one. A total of one piece means the line did not divide the polygon, so
            // the preview is rejected and the drawing stays active.
            polygon.Cut(FeatureUtils.toGsGeometry(cuttingLineGeometry, null), sideGeom, sideGemo1)
            sideGeom.AddCollection(sideGemo1)
            if (sideGeom.Count() == 1L) {
                ToastUtils.showToast("切割失败，非标准切割")
                return
            }
            // 切割成功，清除可编辑图层，并把切割线的结果添加进图层
            if (geometryAddMgr != null) {
                // The manager is closed and nulled before the pieces are added, so undo, redo and
                // reset stop working and drawLine cannot restart while in PREVIEW.
                geometryAddMgr!!.close()
            }
            geometryAddMgr = null
            // The footprint is removed so the layer shows only the pieces.
            FeatureTools.removeAll(polygonVectorLayer!!.dataSource as GeoVectorDataSource)
            val geoms: java.util.ArrayList<CutGeometryModel> = java.util.ArrayList()
            run {
                var i: Long = 0
                val cnt: Long = sideGeom.Count()
                while (i < cnt) {
                    // Tags are 1-based, so three pieces are labelled "1", "2" and "3" by the
                    // symbolization listener.
                    val tag = (i + 1).toString()
                    val geom =
                        FeatureUtils.toGeometry(sideGeom.Geometry(i.toInt()), null)
                    // Any piece that converts to something other than a PolygonGeometry aborts the
                    // whole preview; clear rolls back the cut layer, removes pieces already added,
                    // resets to NONE and drops the selection.
                    if (geom !is PolygonGeometry) {
                        ToastUtils.showToast("切割失败，非标准切割")
                        clear()
                        return
                    }
                    geoms.add(CutGeometryModel(tag, geom))
                    val element = Polygon(geom, polygonStyle)
                    element.setMetaDataElement(FIELD_TAG, Variant.fromString(tag))
                    (polygonVectorLayer!!.dataSource as GeoVectorDataSource).add(element)
                    i++
                }
            }

            if (polygonVectorLayer != null) {
                polygonVectorLayer!!.refresh()
            }
            // The result is stored and PREVIEW entered only after every piece has converted
            // successfully.
            cutGeometriesResult = geoms
            currentState = CutState.PREVIEW
        }
    }

    /**
     * 重做切割线
     */
    fun redoLine() {
        // Redo, undo and reset act only during DRAW, when a GeometryAddMgr exists.
        if (currentState != CutState.DRAW) return
        if (geometryAddMgr != null) {
            geometryAddMgr!!.redo()
        }
    }

    /**
     * 撤回切割线
     */
    fun undoLine() {
        if (currentState != CutState.DRAW) return
        if (geometryAddMgr != null) {
            geometryAddMgr!!.undo()
        }
    }

    /**
     * 重置切割线
     */
    fun resetLine() {
        if (currentState != CutState.DRAW) return
        if (geometryAddMgr != null) {
            geometryAddMgr!!.clear()
        }
    }

    fun confirm() {
        if (selectedVectorElement == null) {
            ToastUtils.showToast("请选择要切割的图斑")
            return
        }
        // confirm changes no data itself; it only passes the selected element, the pieces and the
        // source layer name to the listener, and does nothing further when no listener is set.
        if (currentState == CutState.PREVIEW && cutGeometriesResult != null && cutGeometriesResult!!.size >= 2) {
            if (geometryCutListener != null) {
                geometryCutListener!!.onCutFinish(selectedVectorElement!!, cutGeometriesResult, selectedElementLayerName)
            }
        } else {
            ToastUtils.showToast("请绘制好分割线并预览分割后的图斑")
        }
    }

    /**
     * 切割成功，修改底层数据图斑数据
     *
     * @return true 修改成功，false 修改失败，切割操作没有生效
     */
    fun cutSuccessUpdateDataSource(vectorLayer: VectorLayer?, cutVectorElement: VectorElement, geometryModels: java.util.ArrayList<CutGeometryModel>): Boolean {
        // Returns false without changes for a null layer, fewer than two pieces or a data source
        // that is not a GeoVectorDataSource. Otherwise it adds the pieces with their attrs first,
        // deletes the original by id, then clears the cut state.
        if (vectorLayer == null) return false
        if (geometryModels.size < 2) return false
        val dataSource = vectorLayer.dataSource
        val vds = if (dataSource is GeoVectorDataSource) dataSource else null
        if (vds == null) {
            return false
        }
        val fets = java.util.ArrayList<FeatureModel>()
        for (geom in geometryModels) {
            fets.add(FeatureModel(geom.geometry, geom.attrs))
        }
        // 添加切割后的图斑
        FeatureTools.addFeatures(vds, fets)
        // 删除选中的图斑
        FeatureTools.deleteFeature(vds, cutVectorElement.id)
        clear()
        vectorLayer.refresh()
        return true
    }

    /**
     * 开始绘制切割线
     */
    fun drawLine(): Boolean {
        if (mapView == null) {
            return false
        }
        // 非预览、绘制期间，并且切割图斑不为空时，才可以开始绘制
        if (currentState != CutState.PREVIEW && currentState != CutState.DRAW) {
            if (currentState == CutState.SELECT_ELEMENT && selectedVectorElement != null) {
                // A new manager bound to the line layer is created for each drawing session.
                geometryAddMgr = GeometryAddMgr(mapView!!, lineVectorLayer!!, true, true, false)
                currentState = CutState.DRAW
                return true
            } else {
                ToastUtils.showToast("请选择要切割的图斑")
            }
        }
        return false
    }

    fun clear() {
        // The cut layer's data source is rolled back before its features are removed; the manager
        // is then closed, and the result and selection are dropped before both layers refresh.
        currentState = CutState.NONE
        if (polygonVectorLayer != null) {
            (polygonVectorLayer!!.dataSource as GeoVectorDataSource).rollback()
            FeatureTools.removeAll(polygonVectorLayer!!.dataSource as GeoVectorDataSource)
        }
        if (geometryAddMgr != null) {
            geometryAddMgr!!.close()
            geometryAddMgr = null
        }
        if (cutGeometriesResult != null) {
            cutGeometriesResult!!.clear()
            cutGeometriesResult = null
        }
        selectedVectorElement = null
        if (lineVectorLayer != null) {
            lineVectorLayer!!.refresh()
        }
        if (polygonVectorLayer != null) {
            polygonVectorLayer!!.refresh()
        }
    }

    /**
     * Runs clear first, then detaches both layers in one removeAll call and nulls every reference.
     * mapView must still be non-null here, and later calls that dereference the layers with !!
     * would throw.
     */
    fun destroy() {
        clear()
        val vector = LayerVector()
        if (polygonVectorLayer != null) {
            vector.add(polygonVectorLayer as Layer?)
        }
        if (lineVectorLayer != null) {
            vector.add(lineVectorLayer as Layer?)
        }
        mapView!!.layers.removeAll(vector)
        lineVectorLayer = null
        polygonVectorLayer = null
        geometryAddMgr = null
        lineStyle = null
        polygonStyle = null
        textStyle = null
        mapView = null
        geometryCutListener = null
    }

    companion object {
        /**
         * Metadata key that carries each piece's sequence number; the symbolization listener reads
         * it to decide whether to draw a label.
         */
        private const val FIELD_TAG = "field_tag"
    }
}
