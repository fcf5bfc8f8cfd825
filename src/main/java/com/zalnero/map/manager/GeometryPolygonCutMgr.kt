/*
 * Lets the user pick one polygon feature, draw a polygon inside it, and split the feature into two
 * results: the part outside the drawn shape and the part inside it. Construction adds two
 * in-memory layers to the map. One shows a copy of the selected polygon; the other receives the
 * shape drawn through GeometryAddMgr. The expected call order is selectCutPolygon, drawPolygon,
 * then confirm, which hands the pieces to geometryCutListener; cutSuccessUpdateDataSource then
 * writes them to the real layer. cutState gates each step: selection only works in NONE or
 * SELECT_ELEMENT, and confirm only cuts in DRAW.
 */
package com.zalnero.map.manager

import android.graphics.Color
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.LayerVector
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.styles.PolygonStyle
import com.zalnero.android.core.ui.ClickType
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.vectorelements.Polygon
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.map.MapView
import com.zalnero.android.utils.FeatureUtils
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.util.ToastUtils
import com.zalnero.kernel.GsGeometryRelationResult
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsPoint
import com.zalnero.map.bean.CutGeometryModel
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.enums.CutState
import com.zalnero.map.framework.GeometryAddMgr
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

import java.util.ArrayList

/**
 * 多边形切制类
 */
class GeometryPolygonCutMgr(private var mapView: MapView) {
    // 当前选中的要素
    private var selectedVectorElement: VectorElement? = null

    // 当前要素的图层名
    private var selectedElementLayerName: String? = null

    // 选中多边形图层
    private var polygonVectorLayer: VectorLayer? = null

    // 多边形实时绘制样式图层
    private var cutPolygonVectorLayer: EditableVectorLayer? = null

    // 上图要素样式
    private var polygonStyle: PolygonStyle? = null

    // 绘制多边形样式
    private var cutPolygonStyle: PolygonStyle? = null

    // 多边形添加处理类
    private var geometryAddMgr: GeometryAddMgr? = null

    //要素切制监听器
    var geometryCutListener: GeometryCutListener? = null

    //当前的切制状态
    private var cutState = CutState.NONE

    //要素点击监听器，点击选中的多边形时将其移除
    private val vectorElementEventListener = object : VectorElementEventListener() {
        // Attached only to the highlight layer, so clicking the highlighted copy removes it from
        // the memory source and drops the selection. Returning true consumes the click; any other
        // state, click type or layer falls through to false.
        override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
            if (cutState == CutState.NONE || cutState == CutState.SELECT_ELEMENT) {
                if (clickInfo.clickType == ClickType.CLICK_TYPE_SINGLE) {
                    if (clickInfo.layer is VectorLayer) {
                        (clickInfo.layer as VectorLayer).dataSource.apply {
                            // Casts the receiver so remove is available; a source of any other
                            // type makes this cast throw.
                            this as GeoVectorDataSource
                            this.remove(clickInfo.vectorElement)
                        }
                        selectedVectorElement = null
                        cutState = CutState.NONE
                        return true
                    }
                }
            }
            return false
        }
    }


    /**
     * Styles must be set first, because setDataSource dereferences polygonStyle and
     * cutPolygonStyle with !! and would throw on null.
     */
    init {
        initDefaultStyle()
        setDataSource()
    }

    /**
     * 设置当前选择切制的多边形，再次选择同一要素时取消选择
     * @param vectorElement 点击元素
     * @param layerName 要素所在图层名
     */
    fun selectCutPolygon(vectorElement: VectorElement, layerName: String) {
        if (cutState == CutState.NONE || cutState == CutState.SELECT_ELEMENT) {
            // Accepts Polygon elements, or any element whose geometry is a MultiPolygonGeometry;
            // everything else is ignored with no feedback.
            if (vectorElement !is Polygon && vectorElement.geometry !is MultiPolygonGeometry) {
                return
            }

            // The highlight layer is emptied in both branches, so at most one highlighted copy
            // exists at a time.
            FeatureTools.removeAll(polygonVectorLayer!!.dataSource as GeoVectorDataSource)
            // Acts as a toggle by id. Selecting A gives SELECT_ELEMENT, selecting A again returns
            // to NONE with an empty highlight, and selecting B while A is selected replaces A.
            if (selectedVectorElement == null || vectorElement.id != selectedVectorElement!!.id) {
                //添加选中要素到数据源
                FeatureTools.addFeature(
                    polygonVectorLayer!!.dataSource as GeoVectorDataSource,
                    vectorElement.geometry,
                    null
                )
                polygonVectorLayer!!.refresh()
                selectedVectorElement = vectorElement
                this.selectedElementLayerName = layerName
                cutState = CutState.SELECT_ELEMENT
            } else {
                selectedVectorElement = null
                // Redraws the layer that was emptied above so the deselection is visible.
                polygonVectorLayer!!.refresh()
                cutState = CutState.NONE
            }
        }
    }

    /**
     * 使用默认的样式
     */
    private fun initDefaultStyle() {
        //切制新生成的多边形样式
        cutPolygonStyle = StyleTools.getPolygonStyle(0x5500FF00, Color.BLUE, 3f)
        //选择好的要切制的多边形样式
        polygonStyle = StyleTools.getPolygonStyle(0x55FF0000, Color.RED, 4f)

    }

    /**
     * 创建选中多边形图层和绘制多边形图层并添加到地图
     */
    private fun setDataSource() {
        // The null checks keep layers from being added twice; here only init calls this.
        if (polygonVectorLayer == null) {
            val memorySource = MapTools.createMemoryDataSource(
                GeoArteryConfig.EPSG, GsGeometryType.eGeometryTypePolygon, polygonStyle!!,
                null, "memory_cut_polygon"
            )
            polygonVectorLayer = VectorLayer(memorySource)
            polygonVectorLayer!!.name = "memory_cut_polygon"
            polygonVectorLayer!!.vectorElementEventListener = vectorElementEventListener
            mapView.layers.add(polygonVectorLayer)
        }

        if (cutPolygonVectorLayer == null) {
            val memorySource = MapTools.createMemoryDataSource(
                GeoArteryConfig.EPSG, GsGeometryType.eGeometryTypePolygon, cutPolygonStyle!!,
                null, "memory_cut_polygon_draw_polygon"
            )
            // Editable, because GeometryAddMgr draws the cutting polygon into this layer.
            cutPolygonVectorLayer = EditableVectorLayer(memorySource)
            cutPolygonVectorLayer!!.name = "memory_cut_polygon_draw_polygon"
            mapView.layers.add(cutPolygonVectorLayer)
        }
    }

    /**
     *  确认按钮
     *  绘制好岛洞，填充属性
     */
    fun confirm() {
        if (selectedVectorElement == null) {
            ToastUtils.showToast("请选择要切割的图斑")
            return
        }
        if (cutState == CutState.DRAW) {
            if (geometryAddMgr != null) {
                // Anything other than a PolygonGeometry, such as an unfinished sketch, falls to
                // the toast in the else branch.
                val pCurrentGeometry = geometryAddMgr!!.getCurrentGeometry(false)
                if (pCurrentGeometry is PolygonGeometry) {
                    //转换成内核几何
                    val gsPolygonGeometry =
                        FeatureUtils.toGsGeometry(selectedVectorElement!!.geometry, null)
                    // A null here means the selected geometry can't be treated as a kernel
                    // polygon, so the whole cut session is reset.
                    val gsPolygon = GeometryTools.gsGeometryDowncastToGsPolygon(gsPolygonGeometry)
                    if (gsPolygon == null) {
                        ToastUtils.showToast("构岛失败")
                        clear()
                        return
                    }
                    //复杂多边形转换为简单多边形集合
                    val gsGeometryCollection = gsPolygon.ToSimplePolygon()
                    //绘制的面必须完全在其中一个多边形内
                    var isContain = false

                    // The drawn shape passes only if every one of its vertices is strictly inside
                    // the same simple part. For example, with parts P0 and P1 and all vertices
                    // inside P1, the check succeeds at p = 1. If the vertices are split between P0
                    // and P1, it fails. Only vertices are tested, not edges.
                    val mapPosVector = pCurrentGeometry.poses
                    var iPolygonCount = gsGeometryCollection.Count()
                    var iPosCount: Long
                    var bPointContain: Boolean
                    for (p in 0 until iPolygonCount) {
                        var pGeometry = gsGeometryCollection.Geometry(p.toInt())
                        // Reset for each part, so a vertex that fails in one part doesn't rule out
                        // the next part.
                        bPointContain = true
                        iPosCount = mapPosVector.size()
                        for (k in 0 until iPosCount) {
                            val pPoint = mapPosVector[k.toInt()]
                            if (pGeometry.IsContain(
                                    GsPoint(
                                        pPoint.x, pPoint.y
                                    ) ) != GsGeometryRelationResult.eIsTrue) {
                                bPointContain = false
                                break
                            }
                        }

                        if (bPointContain) {
                            isContain = true
                            break
                        }
                    }
                    if (!isContain) {
                        ToastUtils.showToast("构岛超出图斑边界")
                        clear()
                        return
                    }
                    //切制
                    val drawPolygonGeometry =
                        FeatureUtils.toGsGeometry(pCurrentGeometry, null)
                    // Both operations use the whole selected geometry, not just the part that
                    // matched. The difference is the feature with the drawn area removed, and the
                    // intersection is the drawn area clipped to the feature.
                    val leftGsGeometry = gsPolygonGeometry.Difference(drawPolygonGeometry)
                    val rightGsGeometry = gsPolygonGeometry.Intersection(drawPolygonGeometry)
                    // Unlike the earlier failures, these returns don't call clear, so the state
                    // stays DRAW and the drawing is kept.
                    if (leftGsGeometry == null || rightGsGeometry == null) {
                        ToastUtils.showToast("构岛失败")
                        return
                    }
                    //转成几何要素
                    val leftGeometry = FeatureUtils.toGeometry(leftGsGeometry, null)
                    val rightGeometry = FeatureUtils.toGeometry(rightGsGeometry, null)
                    if (leftGeometry == null || rightGeometry == null) {
                        ToastUtils.showToast("构岛失败")
                        return
                    }
                    //添加到结果集中
                    val list: ArrayList<CutGeometryModel> = ArrayList()
                    // Id "1" is the remainder around the drawn area and id "2" is the inner piece.
                    list.add(CutGeometryModel("1", leftGeometry))
                    list.add(CutGeometryModel("2", rightGeometry))
                    //通知回调，选择属性
                    geometryCutListener?.onCutFinish(selectedVectorElement, list,selectedElementLayerName)
                } else {
                    ToastUtils.showToast("请绘制正确的岛洞面")
                }
            } else {
                ToastUtils.showToast("请绘制岛洞面")
            }
        } else {
            ToastUtils.showToast("请绘制岛洞面")
        }
    }

    /**
     * 切制完成后，根据切制的要素修改数据源
     * @param vectorLayer VectorLayer? 要素所在图层
     * @param cutVectorElement VectorElement 要切的实体
     * @param geometryModels ArrayList<CutGeometryModel> 切完后的实体
     * @return Boolean true成功
     */
    fun cutSuccessUpdateDataSource(
        vectorLayer: VectorLayer?,
        cutVectorElement: VectorElement,
        geometryModels: ArrayList<CutGeometryModel>
    ): Boolean {
        // Fewer than two models is refused. When there are two or more, every model is written,
        // not just the first two.
        if (vectorLayer == null || geometryModels.size < 2) {
            return false
        }
        val dataSource = vectorLayer.dataSource
        // Any other source type is refused with no changes made.
        if (dataSource !is GeoVectorDataSource) {
            return false
        }
        val features = arrayListOf<FeatureModel>()
        geometryModels.forEach {
            features.add(FeatureModel(it.geometry, it.attrs))
        }
        // New features are added before the original is deleted, using each model's geometry and
        // attrs.
        FeatureTools.addFeatures(dataSource, features)
        FeatureTools.deleteFeature(dataSource, cutVectorElement.id)
        //清除临时数据源,及选定的要素数据源
        clear()
        vectorLayer.refresh()
        return true

    }


    /**
     * 绘制
     */
    fun drawPolygon(): Boolean {
        // Returns false with no message while already drawing, so a second GeometryAddMgr is never
        // created on top of the first.
        if (cutState == CutState.DRAW) {
            return false
        }
        if (selectedVectorElement == null) {
            ToastUtils.showToast("请选择要切割的图斑")
            return false
        }
        //开始在绘制图层上绘制切割多边形
        geometryAddMgr = GeometryAddMgr(mapView, cutPolygonVectorLayer!!)
        cutState = CutState.DRAW
        return true
    }

    /**
     * 清空临时数据，
     * 图元恢复
     */
    fun clear() {
        // Resets everything except selectedElementLayerName, which is overwritten on the next
        // selection.
        cutState = CutState.NONE
        polygonVectorLayer?.let { FeatureTools.removeAll(it.dataSource as GeoVectorDataSource) }
        // The drawing layer is reset through rollback on its source, while the highlight layer is
        // emptied with removeAll.
        cutPolygonVectorLayer?.let { (it.dataSource as GeoVectorDataSource).rollback() }
        // Closed and set to null so the next drawPolygon starts with a fresh manager.
        geometryAddMgr?.let { it.close();geometryAddMgr=null }
        selectedVectorElement = null
        polygonVectorLayer?.refresh()
    }

    /**
     * Runs clear while the layers still exist, then removes both layers in a single removeAll call
     * and releases every reference. After this, the methods that use !! on the layers throw.
     */
    fun destroy() {
        clear()
        val layerVector = LayerVector()
        polygonVectorLayer?.let { layerVector.add(it) }
        cutPolygonVectorLayer?.let { layerVector.add(it) }
        mapView.layers.removeAll(layerVector)
        cutPolygonVectorLayer = null
        polygonVectorLayer = null
        geometryAddMgr = null
        cutPolygonStyle = null
        polygonStyle = null
        geometryCutListener = null
    }

    /**
     * Lets callers check the current step, for example DRAW before calling confirm.
     */
    fun getCurrentState():CutState{
        return cutState
    }
}
