package com.zalnero.business.page.map

import android.graphics.Color
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.framework.map.control.MeasureTool
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.enums.GeometryType
import com.zalnero.base.util.LogUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.map.databinding.FragmentBaseMapBinding
import com.zalnero.map.enums.BaseCustomMapState
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.MapState
import com.zalnero.map.framework.GeometryEditMgrV2
import com.zalnero.map.listener.ScrawlEventListener
import com.zalnero.map.manager.CoordCollectMgr
import com.zalnero.map.manager.GeometryCutMgr
import com.zalnero.map.manager.GeometryDrawMgr
import com.zalnero.map.manager.GeometryMargeMgr
import com.zalnero.map.manager.GeometryPolygonCutMgr
import com.zalnero.map.manager.HandyPatMgr
import com.zalnero.map.manager.MeasureMgr
import com.zalnero.map.manager.PlotMgr
import com.zalnero.map.manager.ScrawlDrawMgr
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools

/**
 * The hosting fragment owns one manager per map operation. setMapOperationState creates the
 * manager, and closeCurrentMapOperationState releases all of them. Only STATE_NOME closes the
 * previous managers, so callers go through it before switching.
 */
abstract class BaseMapFragment<VM : BaseMapViewModel>
    : BaseBusinessFragment<FragmentBaseMapBinding, VM, BaseMapConfig>() {

    private var mMeasureMgr: MeasureMgr? = null
    private var mGeometryDrawMgr: GeometryDrawMgr? = null
    private var mGeometryEditMgr: GeometryEditMgrV2? = null
    internal var mHandyPatMgr:HandyPatMgr? = null
    private var mScrawlDrawMgr: ScrawlDrawMgr? = null
    private var mPlotMgr: PlotMgr?=null

    /**
     * STATE_NOME means no operation is active, and it is the only value
     * closeCurrentMapOperationState restores.
     */
    internal var currentMapState: BaseMapState = MapState.STATE_NOME
    internal var mGeometryPolygonCutMgr: GeometryPolygonCutMgr? = null
    internal var mCoordCollectMgr: CoordCollectMgr? = null
    internal var mGeometryMargeMgr: GeometryMargeMgr? = null
    internal var mGeometryCutMgr: GeometryCutMgr? = null

    /**
     * 设置地图操作状态
     *
     */
    protected fun setMapOperationState(mapState: BaseMapState) {
        // Re-entering the active state only shows a toast. STATE_NOME passes both guards even when
        // canChangeMapState() is false, so closing is never blocked.
        if (MapState.STATE_NOME.type != mapState.type && currentMapState.type == mapState.type) {
            showToast("当前正处于" + currentMapState.value + "状态")
            return
        } else if (MapState.STATE_NOME.type != mapState.type && !canChangeMapState()) {
            //当前页面不允许改变状态
            return
        }
        // Custom states create no manager and release none; currentMapState is still set to the
        // custom state at the end.
        if (mapState.isCustom) {
            //定制状态：此时点击地图不触发任何操作，也不需要关闭当前状态
            //定制状态对应的功能由定制状态的监听接口返回结果
            getPageConfig().onMapCustomStateBegin(mapState as BaseCustomMapState)
        } else {
            //常规状态
            when (mapState) {
                is MapState.STATE_CREATE_PLOT -> {
                    //标绘
                    val lineColor = SPUtils.getInstance().getInt(
                        "scrawl_line_color", Color.RED
                    )
                    // The width is stored as an Int and defaults to 2. Plot and scrawl share the
                    // same two preference keys, so both tools start with the same style.
                    val lineWidth = SPUtils.getInstance().getInt(
                        "scrawl_line_width", 2
                    ).toFloat()
                    // Confirmed point and line geometries go to the page config, along with the
                    // colour and width the user ends with.
                    mPlotMgr = PlotMgr(mapView, lineColor,lineWidth,object :PlotMgr.OnPlotGeometryConfirmListener{
                        override fun onPlotPointConfirm(geometry: Geometry) {
                            getPageConfig().onPlotPointConfirm(geometry)
                        }

                        override fun onPlotLineConfirm(
                            geometry: Geometry,
                            lineColor: Int,
                            lineWidth: Float
                        ) {
                            getPageConfig().onPlotLineConfirm(geometry, lineColor, lineWidth)
                        }

                    })
                    binding?.mevMapEditTool?.setStyle(lineColor,lineWidth)
                    binding?.mevMapEditTool?.seOperationState(MapState.STATE_CREATE_PLOT)
                }
                is MapState.STATE_SCRAWL -> {
                    //涂鸦
                    val scrawlColor =SPUtils.getInstance().getInt("scrawl_line_color",Color.RED)
                    val scrawlWidth =SPUtils.getInstance().getInt("scrawl_line_width",2).toFloat()
                    val lineStyle = StyleTools.getLineStyle(
                        scrawlColor,
                        scrawlWidth
                    )
                    // With no mapView no manager is created, but currentMapState is still set to
                    // STATE_SCRAWL at the end.
                    mapView?.let {
                        mScrawlDrawMgr = ScrawlDrawMgr(it, lineStyle).also {
                            it.setScrawlEventListener(scrawlEventListener)
                        }
                        mScrawlDrawMgr?.open()
                        binding?.mevMapEditTool?.setStyle(scrawlColor,scrawlWidth)
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_SCRAWL)

                        // The scrawl layer is found by its alias "涂鸦". The same alias decides in
                        // onScrawlElement which elements are removed.
                        val vectorLayer = MapTools.getVectorLayer(it, "涂鸦")
                        vectorLayer?.setVisible(true)
                    }

                }
                is MapState.STATE_COORD_COLLECT -> {
                    //坐标采集
                    mapView?.let {
                        // The collector is stored so closeCurrentMapOperationState can deactivate
                        // it.
                        mCoordCollectMgr = CoordCollectMgr(it)
                    }
                }
                is MapState.STATE_ANALYSIS_MANUAL -> {
                    //地块核查：手动采集多边形
                    mapView?.let {
                        mGeometryDrawMgr = GeometryDrawMgr(it, GeometryType.POLYGON)
                        // The confirmed polygon is reported with an explicit state rather than
                        // currentMapState.
                        mGeometryDrawMgr?.start {
                            getPageConfig().drawConfirm(it,MapState.STATE_ANALYSIS_MANUAL)
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_ANALYSIS_MANUAL)
                    }
                }
                is MapState.STATE_ANALYSIS_GPS -> {
                    //地块核查：GPS采集多边形
                    mapView?.let {
                        mGeometryDrawMgr =
                            GeometryDrawMgr(it, GeometryType.POLYGON, false, true)
                        mGeometryDrawMgr?.start {
                            getPageConfig().drawConfirm(it,MapState.STATE_ANALYSIS_GPS)
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_ANALYSIS_GPS)
                    }
                }
                is MapState.STATE_DRAW_POLYGON -> {
                    //手动面采集
                    mapView?.let {
                        mGeometryDrawMgr = GeometryDrawMgr(
                            it,
                            GeometryType.POLYGON,
                        )
                        mGeometryDrawMgr?.start {
                            getPageConfig().drawConfirm(it,MapState.STATE_DRAW_POLYGON)
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_DRAW_POLYGON)
                    }
                }
                is MapState.STATE_DRAW_POINT -> {
                    //手动点采集
                    mapView?.let {
                        mGeometryDrawMgr = GeometryDrawMgr(it, GeometryType.POINT)
                        mGeometryDrawMgr?.start {
                            getPageConfig().drawConfirm(it,MapState.STATE_DRAW_POINT)
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_DRAW_POINT)
                    }
                }
                is MapState.STATE_DRAW_UAV_MISSION_TASK -> {
                    //绘制无人机任务区域，确认后交由uavMissionDrawConfirm处理
                    mGeometryDrawMgr = mapView?.let {
                        GeometryDrawMgr(it, GeometryType.LINE,false,false)
                    }
                    mGeometryDrawMgr?.start {
                        uavMissionDrawConfirm(it)
                    }
                }
                is MapState.STATE_DRAW_UAV_MISSION_POINT -> {
                    //绘制无人机航线起降点，确认后交由uavMissionDrawConfirm处理
                    mGeometryDrawMgr = mapView?.let {
                        GeometryDrawMgr(it, GeometryType.LINE,false,false)
                    }
                    mGeometryDrawMgr?.start {
                        uavMissionDrawConfirm(it)
                    }
                }
                is MapState.STATE_GEOMETRY_EDIT -> {
                    mapView?.let {
                        mGeometryEditMgr = GeometryEditMgrV2(it)
                        // canceled is passed through so the page config can tell a discarded edit
                        // from a confirmed one. oldGeometry is forwarded alongside the edited
                        // element.
                        mGeometryEditMgr?.setGeometryEditChangedListener { vectorElement, oldGeometry, canceled ->
                            getPageConfig().onGeometryEditConfirm(vectorElement,oldGeometry,canceled)
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_GEOMETRY_EDIT)
                    }
                }
                is MapState.STATE_GEOMETRY_MARGE -> {
                    //几何体合并
                    //开始合并选择范围
                    mapView?.let { mapView ->
                        mGeometryMargeMgr = GeometryMargeMgr(mapView).also {
                            // The merge result is applied to the map in onGeometryMargeChanged
                            // before the page config is told.
                            it.setGeometryMargeListener { geometry, deleteElements, layerName ->
                                onGeometryMargeChanged(geometry,deleteElements,layerName)
                            }
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_GEOMETRY_MARGE)
                    }
                }
                is MapState.STATE_GEOMETRY_LINE_CUT -> {
                    mapView?.let { mapView ->
                        //几何体线挖岛
                        mGeometryCutMgr = GeometryCutMgr(mapView).also {
                            // Cut pieces are added to the map in onLineCutChanged before the page
                            // config is told.
                            it.setGeometryCutListener { oldGeometry, addGeometries, layerName ->
                                onLineCutChanged(oldGeometry,addGeometries,layerName)
                            }
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_GEOMETRY_LINE_CUT)
                    }
                }
                is MapState.STATE_GEOMETRY_POLYGON_ISLAND -> {
                    mapView?.let { mapView ->
                        //几何体面挖岛
                        mGeometryPolygonCutMgr = GeometryPolygonCutMgr(mapView).also {
                            // Cut pieces are added and the source element is removed in
                            // onPolygonCutChanged.
                            it.setGeometryCutListener {oldGeometry, addGeometries, layerName ->
                                onPolygonCutChanged(oldGeometry,addGeometries,layerName)
                            }
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_GEOMETRY_POLYGON_ISLAND)
                    }

                }
                is MapState.STATE_HANDY_PAT_COLLECT -> {
                    mapView?.let { mapView ->
                        mHandyPatMgr = HandyPatMgr(mapView)
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_HANDY_PAT_COLLECT)
                    }
                }
                is MapState.STATE_HANDY_PAT_EDIT ->{}
                is MapState.STATE_GEOMETRY_EDIT_RETURN -> {}
                is MapState.STATE_MEASURE_AREA -> {
                    //量测：面
                    mapView?.let { mapView ->
                        mMeasureMgr = MeasureMgr(mapView).also {
                            //设置量测类型
                            it.setMeasureType(
                                MeasureTool.MeasureType.AREA_MEASURE,
                                MeasureTool.AreaUnit.SQUARE_METER,
                                MeasureTool.AreaUnit.SQUARE_KILOMETER,
                                MeasureTool.AreaUnit.ACRE
                            )
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_MEASURE_DIS)
                    }
                }
                is MapState.STATE_MEASURE_DIS -> {
                    //量测：距离
                    mapView?.let { mapView ->
                        mMeasureMgr = MeasureMgr(mapView).also {
                            //设置量测类型
                            it.setMeasureType(
                                MeasureTool.MeasureType.DISTACE_MEASURE_TOTAL,
                                MeasureTool.DistanceUnit.METER,
                                MeasureTool.DistanceUnit.KILOMETER,
                            )
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_MEASURE_DIS)
                    }
                }
                is MapState.STATE_NOME -> {
                    //关闭当前状态，完成后置空MapOperationState
                    closeCurrentMapOperationState()
                }
                else -> {}
            }
        }
        // This is reached for every state that passed the guards, including STATE_NOME, whose
        // close has already set this same value.
        currentMapState = mapState
        updateByCurrentMapState()
    }

    /**
     * 当前状态是否可切换
     * @return true:可切换(默认) false:不可切换
     */
    fun canChangeMapState() = true

    /**
     * Property initializers run at construction, so this listener already exists before any scrawl
     * branch hands it to ScrawlDrawMgr.
     */
    private val scrawlEventListener = ScrawlEventListener { element ->
        onScrawlElement(element)
    }

    private fun onScrawlElement(element: VectorElement?) {
        element?.let {
            // Only elements on the scrawl layer are removed. Elements from any other layer are
            // ignored.
            if (it.layer.alias == "涂鸦") {
                it.removeFromLayer()
                setMapOperationState(MapState.STATE_SCRAWL)
            }
        }
    }

    private fun onGeometryMargeChanged(
        geometry: Geometry,
        deleteElements: List<VectorElement>?,
        layerName: String?
    ) {
        // The layer comes from the first element to delete. get(0) throws on a non-null empty
        // list. The return inside let is non-local and exits onGeometryMargeChanged. A null
        // layerName makes run yield null, which the check below catches.
        val vectorLayer = deleteElements?.get(0)?.layer?: run {
            // 根据 layerName 查找图层
            layerName?.let { layerName ->
                val vectorLayer = mapView?.let { MapTools.getVectorLayer(it, layerName) }
                if (vectorLayer == null) {
                    LogUtils.e("合并的目标图层不存在")
                    return
                } else {
                    vectorLayer
                }
            }
        }
        if(vectorLayer == null){
            LogUtils.e("合并的目标图层不存在")
            return
        }
        // The first deleted element's style is preferred over the renderer's first style. If both
        // are null, !! throws.
        val style = deleteElements?.get(0)?.style?: vectorLayer.renderer.getFirstStyle()
        val element = VectorElement(geometry, style!!)
        // The merged element is added before the source elements are removed.
        vectorLayer.addVectorElement(element)
        deleteElements?.forEach {
            it.removeFromLayer()
        }
        // layerName is passed on as received and may be null even when the layer came from
        // deleteElements.
        getPageConfig().onGeometryMarge(geometry, element, layerName)
    }

    private fun onLineCutChanged(
        oldGeometry: VectorElement?,
        addGeometries: ArrayList<Geometry?>,
        layerName: String?
    ) {
        // This resolves the layer the same way as the merge handler. The return inside let leaves
        // onLineCutChanged.
        val vectorLayer = oldGeometry?.layer?: run {
            // 根据 layerName 查找图层
            layerName?.let { layerName ->
                val vectorLayer = mapView?.let { MapTools.getVectorLayer(it, layerName) }
                if (vectorLayer == null) {
                    LogUtils.e("线挖岛的目标图层不存在")
                    return
                } else {
                    vectorLayer
                }
            }
        }
        if(vectorLayer == null){
            LogUtils.e("线挖岛的目标图层不存在")
            return
        }
        val style = oldGeometry?.style?: vectorLayer.renderer.getFirstStyle()
        val elements: MutableList<VectorElement> = ArrayList()
        // Null entries are passed to VectorElement unchanged. An empty list adds nothing and
        // reports an empty elements list. Unlike the polygon cut, oldGeometry stays on its layer
        // here.
        for (geometry in addGeometries) {
            val element = VectorElement(geometry, style!!)
            vectorLayer.addVectorElement(element)
            elements.add(element)
        }
        getPageConfig().onLineCut(elements, addGeometries, layerName)
    }

    private fun onPolygonCutChanged(
        oldGeometry: VectorElement?,
        addGeometries: ArrayList<Geometry?>,
        layerName: String?
    ) {
        // This resolves the layer the same way as the merge handler. The return inside let leaves
        // onPolygonCutChanged.
        val vectorLayer = oldGeometry?.layer?: run {
            // 根据 layerName 查找图层
            layerName?.let { layerName ->
                val vectorLayer = mapView?.let { MapTools.getVectorLayer(it, layerName) }
                if (vectorLayer == null) {
                    LogUtils.e("面挖岛的目标图层不存在")
                    return
                } else {
                    vectorLayer
                }
            }
        }
        if(vectorLayer == null){
            LogUtils.e("面挖岛的目标图层不存在")
            return
        }
        val style = oldGeometry?.style?: vectorLayer.renderer.getFirstStyle()
        val elements: MutableList<VectorElement> = ArrayList()
        for (geometry in addGeometries) {
            val element = VectorElement(geometry, style!!)
            vectorLayer.addVectorElement(element)
            elements.add(element)
        }
        // The source element is removed only after every piece has been added to the layer.
        oldGeometry?.removeFromLayer()
        getPageConfig().onPolygonCut(elements, addGeometries, layerName)
    }

    private fun updateByCurrentMapState() {

        when (currentMapState) {
            //手动面采集
            is MapState.STATE_DRAW_POLYGON -> {
                // For draw states this runs after the branch in setMapOperationState, so
                // mGeometryDrawMgr receives start a second time. The callback reads
                // currentMapState when confirmed, not when started.
                mGeometryDrawMgr?.start { geometry ->
                    //手动采集面，完成操作
                    getPageConfig().drawConfirm(geometry,currentMapState)
                }
            }
            //手动点采集
            is MapState.STATE_DRAW_POINT -> {
                mGeometryDrawMgr?.start { geometry ->
                    //手动采集点，完成操作
                    getPageConfig().drawConfirm(geometry,currentMapState)
                }
            }
            //绘制无人机任务区域
            is MapState.STATE_DRAW_UAV_MISSION_TASK -> {
                mGeometryDrawMgr?.start { geometry ->
                    uavMissionDrawConfirm(geometry)
                }
            }
            //绘制无人机航线起降点
            is MapState.STATE_DRAW_UAV_MISSION_POINT -> {
                mGeometryDrawMgr?.start { geometry ->
                    uavMissionDrawConfirm(geometry)
                }
            }
            is MapState.STATE_GEOMETRY_EDIT_RETURN -> {}
            is MapState.STATE_MEASURE_DIS,is MapState.STATE_MEASURE_AREA -> {}//量测：距离\面
            is MapState.STATE_COORD_COLLECT -> {//坐标采集
            }
            is MapState.STATE_CREATE_PLOT ->{}//标绘
            is MapState.STATE_NOME -> {}
            else -> {}//其他
        }
    }

    /**
     * currentMapState is read at confirm time, so the state reported is whichever one is active
     * when drawing finishes.
     */
    private fun uavMissionDrawConfirm(geometry:Geometry){
        getPageConfig().drawConfirm(geometry, currentMapState)
    }

    /**
     * 关闭当前操作state
     * 完成当前几何体操作管理类销毁
     */
    fun closeCurrentMapOperationState(){
        // The state is reset first. Draw, edit and plot managers are only dereferenced, with no
        // stop or close call. Scrawl, measure, collect, merge, cut and handy-pat managers are shut
        // down before being cleared.
        currentMapState = MapState.STATE_NOME
        mGeometryDrawMgr = null
        mGeometryEditMgr = null
        mScrawlDrawMgr?.close()
        mMeasureMgr?.stop()
        mScrawlDrawMgr = null
        mMeasureMgr = null
        mCoordCollectMgr?.deactive()
        mCoordCollectMgr = null

        mGeometryMargeMgr?.deactive()
        mGeometryMargeMgr = null

        mGeometryCutMgr?.deactive()
        mGeometryCutMgr = null

        mGeometryPolygonCutMgr?.deactive()
        mGeometryPolygonCutMgr = null

        mHandyPatMgr?.finish()
        mHandyPatMgr = null
        mPlotMgr = null
    }

}
