package com.zalnero.business.page.map

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.util.gone
import com.zalnero.business.manager.MapViewManager
import com.zalnero.map.MapManager
import com.zalnero.map.databinding.FragmentBaseMapBinding
import com.zalnero.map.enums.BaseCustomMapState
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.MapState
import com.zalnero.map.fragment.UavMissionFragment
import com.zalnero.map.framework.GeometryEditMgrV2
import com.zalnero.map.manager.GeometryCutMgr
import com.zalnero.map.manager.GeometryMargeMgr
import com.zalnero.map.manager.GeometryPolygonCutMgr
import com.zalnero.map.manager.MapNavMgr
import com.zalnero.map.tool.MapTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 基础地图类
 */
abstract class BaseMapFragment<VM : BaseMapViewModel> :
    BaseBusinessFragment<FragmentBaseMapBinding, VM, BaseMapConfig>() {

    private var mUavMissionFragment: UavMissionFragment? = null
    private var mGeometryEditMgr: GeometryEditMgrV2? = null
    protected var mGeometryMargeMgr: GeometryMargeMgr? = null
    protected var mGeometryCutMgr: GeometryCutMgr? = null
    protected var mGeometryPolygonCutMgr: GeometryPolygonCutMgr? = null

    protected var mMapNavMgr: MapNavMgr? = null

    // 地图操作类型
    private var currentMapState: BaseMapState = MapState.STATE_NOME

    /**
     * 关闭当前地图状态
     */
    fun closeCurrentMapOperationState() {
        // 收回当前状态：关闭当前对象
        if (currentMapState.isCustom()) {
            // Custom states are ended by the page config rather than here; the cast relies on
            // isCustom() being true only for BaseCustomMapState.
            pageConfig.onMapCustomStateEnd(currentMapState as BaseCustomMapState)
        } else {
            // States with no branch of their own fall through to else and only get the reset to
            // NONE below.
            when (currentMapState) {
                is MapState.STATE_MEASURE_DIS, is MapState.STATE_MEASURE_AREA -> {
                    //  测量距离、测量面积：关闭mMeasureMgr
                    closeMeasureMgr()
                }

                is MapState.STATE_SCRAWL -> {
                    // 涂鸦：关闭mScrawlDrawMgr
                    closeScrawlDrawMgr()

                    // The "涂鸦" layer is hidden, not removed, so it keeps its contents; if the map
                    // has no such layer nothing happens.
                    this.mapView?.let {
                        MapTools.getVectorLayer(it, "涂鸦")
                            .let { vectorLayer ->
                                if (null != vectorLayer) {
                                    vectorLayer.isVisible = false
                                }
                            }
                    }
                }

                is MapState.STATE_DRAW_POINT,
                is MapState.STATE_DRAW_POLYGON, is MapState.STATE_ANALYSIS_GPS,
                is MapState.STATE_ANALYSIS_MANUAL -> {
                    // 绘点、绘面、采点分析：关闭mGeometryDrawMgr
                    closeGeometryDrawMgr()
                }

                is MapState.STATE_COORD_COLLECT -> {
                    // 坐标采集 :关闭mCoordCollectMgr
                    closeCoordCollectMgr()
                    binding?.mcvMapCoordCollect?.close()
                }

                is MapState.STATE_DATA_MANAGER -> {
                    // 数据管理
                    this.mapView?.let {
                        // Leaving data management hides the same "涂鸦" layer as leaving scrawl
                        // mode.
                        MapTools.getVectorLayer(it, "涂鸦")
                            .let { vectorLayer ->
                                if (null != vectorLayer) {
                                    vectorLayer.isVisible = false
                                }
                            }
                    }
                }

                is MapState.STATE_DRAW_UAV_MISSION_POINT,
                is MapState.STATE_DRAW_UAV_MISSION_TASK -> {
                    // 无人机航线：关闭mGeometryDrawMgr
                    closeGeometryDrawMgr()

                    // 关闭mUavMissionMgr
                    closeUavMissionMgr()

                    // 移除fm
                    if (mUavMissionFragment != null) {
                        // The UAV mission fragment is removed only if one was created for this
                        // state.
                        childFragmentManager.beginTransaction()
                            .remove(mUavMissionFragment!!)
                            .commit()
                    }
                }
                // 图斑操作
                is MapState.STATE_GEOMETRY_EDIT -> {
                    closeGeometryEditMgr()
                }

                is MapState.STATE_GEOMETRY_MARGE -> {
                    closeGeometryMargeMgr()
                }

                is MapState.STATE_GEOMETRY_LINE_CUT -> {
                    closeGeometryCutMgr()
                }

                is MapState.STATE_GEOMETRY_POLYGON_ISLAND -> {
                    closeGeometryPolygonCutMgr()
                }

                is MapState.STATE_HANDY_PAT_COLLECT -> {
                    closeHandyPatMgr()
                }

                is MapState.STATE_HANDY_PAT_EDIT -> {
                    closeHandyPatEdiMgr()
                }

                is MapState.STATE_CREATE_PLOT -> {
                    closePlotMgr()
                }

                else -> {

                }
            }
        }
        // 全部 set NONE
        currentMapState = MapState.STATE_NOME
        // This must run after the reset above so the UI is rebuilt for STATE_NOME.
        updateByCurrentMapState()
    }

    /**
     * Idle (NONE) shows the menus and hides the back button; any active state does the reverse.
     * Only on idle are the bottom fragment closed and reset and the edit tool closed.
     */
    private fun updateByCurrentMapState() {
        binding?.ivMapStateBack?.visibility = if (isMapStateNone()) View.GONE else View.VISIBLE
        binding?.mvMapMenu?.visibility = if (isMapStateNone()) View.VISIBLE else View.GONE
        binding?.mmvMapEditMenu?.visibility = if (isMapStateNone()) View.VISIBLE else View.GONE
        binding?.gpvMapCompass?.gone(getCurrentMapState().type != MapState.STATE_NOME.type)
        pageConfig.onMapOperationStateChanged(currentMapState)
        if (isMapStateNone()) {
            closeBottomFragment()
            resetBottomFragment()
            binding?.mevMapEditTool?.close()
        }
        updateMapNavCloseBtnVisible()
    }


    protected fun setEditVectorElement(vectorElement: VectorElement, vectorLayer: EditableVectorLayer) {
        // Selections are ignored with a toast unless the map is in the matching mode; if the
        // manager is null the call does nothing.
        if (getCurrentMapState().type != MapState.STATE_GEOMETRY_EDIT.type) {
            showToast("当前地图未处于图斑编辑模式")
            return
        }
        mGeometryEditMgr?.setEditVectorElement(vectorElement, vectorLayer)
    }

    protected fun setMargeVectorElement(vectorElement: VectorElement, layerName: String) {
        if (getCurrentMapState().type != MapState.STATE_GEOMETRY_MARGE.type) {
            showToast("当前地图未处于图斑合并模式")
            return
        }
        mGeometryMargeMgr?.addGeometry(vectorElement, layerName)
    }

    protected fun setLineCutVectorElement(vectorElement: VectorElement, layerName: String) {
        if (getCurrentMapState().type != MapState.STATE_GEOMETRY_LINE_CUT.type) {
            showToast("当前地图未处于切割模式")
            return
        }
        mGeometryCutMgr?.selectCutPolygon(vectorElement, layerName)
    }

    protected fun setPolygonCutVectorElement(vectorElement: VectorElement, layerName: String) {
        if (getCurrentMapState().type != MapState.STATE_GEOMETRY_POLYGON_ISLAND.type) {
            showToast("当前地图未处于图斑构岛模式")
            return
        }
        mGeometryPolygonCutMgr?.selectCutPolygon(vectorElement, layerName)
    }

    private fun updateMapNavCloseBtnVisible() {
        // The close-navigation button shows only while fixed-point navigation is on and no map
        // operation is active.
        binding?.tvMapCloseNav?.visibility =
            if (mMapNavMgr != null && (currentMapState is MapState.STATE_NOME)) View.VISIBLE else View.GONE
    }

    private fun initMenuLayout() {
        // This throws if the view model is not yet set; the page config may reshape the default
        // menu list before it is shown.
        mViewModel!!.updateMapMenu(pageConfig.getRightMenuData(MapManager.getMapDefaultMenuList()))
        binding?.mvMapMenu?.setMenuItemClickListener(onMenuItemClickListener)
    }

    private val onMenuItemClickListener = OnItemClickListener { adapter, _, position ->
        pageConfig.onCustomMenuMapFunctionClicked(adapter.getItem(position) as MenuItemBean, this)
    }

    /**
     * Map layers load last, after the tool views and bottom fragment they report into.
     */
    override fun initData() {
        updateUserInfo()
        initGpsLocation()
        initMapToolView()
        initBottomFm()
        initMapLayer()
    }

    /**
     * Tiles must load first. Local vector layers are added before the ready signal; online layers
     * and sorting follow it.
     */
    private fun initMapLayer() {
        showProgress(true)
        lifecycleScope.launch(Dispatchers.IO) {
            // Awaited at once, so tile loading finishes before anything else in this block.
            val loadTileJob = async {
                loadTileJob(this)
            }
            if (loadTileJob.await()) {
                // 添加本地矢量图层
                addLocalFcs(pageConfig.localFcsList)

                // Ready and failure callbacks switch to the main thread because this coroutine
                // runs on IO.
                withContext(Dispatchers.Main) {
                    showLayerReady(this)
                }
                // 添加在线地图
                MapViewManager.getInstance()
                    .addServerLayer(mapView, pageConfig.mapServerList, true)

                // 主地图图层排序
                resetLayerOrder()
                // Runs after resetLayerOrder so the memory map views copy the main map's final
                // order.
                MapViewManager.getInstance().updateMemoryMapViewLayerSortByMainMapView()

                // 更新小地图可见性
                MapViewManager.getInstance().updateMemoryMapViewLayerVisibleByMainMapView()
            } else {
                showProgress(false)
                withContext(Dispatchers.Main) {
                    showLoadFailure(this)
                }
            }
        }
    }

    /**
     * Toggles navigation: a null manager creates one, otherwise it is destroyed and cleared.
     * Creation needs a map view.
     */
    open fun openOrCloseFixedPointNav() {
        if (null == mMapNavMgr) {
            this.mapView?.let {
                mMapNavMgr = MapNavMgr(it, object : VectorElementEventListener() {
                    // Returning true consumes the click; handling is moved onto the main thread
                    // through the fragment's lifecycle scope.
                    override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
                        lifecycleScope.launch(Dispatchers.Main) {
                            vectorElementClicked(this@BaseMapFragment, clickInfo)
                        }
                        return true
                    }
                })
            }
            showToast("定点导航已开启")

        } else {
            mMapNavMgr?.onDestroy()
            mMapNavMgr = null
            showToast("定点导航已关闭")
        }

        updateMapNavCloseBtnVisible()
    }

    //==============================前端展示数据（轨迹）======================================
    private var trackRecord = false // 轨迹跟踪
    private var trackVisible = false // 轨迹可见
    /**
     * The flags are stored before starting, and the user and UAV tracks share the same record and
     * visible values.
     */
    protected fun startOrCloseTrack(record: Boolean, visible: Boolean, showAlertToast: Boolean = true) {
        trackRecord = record
        trackVisible = visible
        // 开启/关闭轨迹跟踪
        startOrCloseUserTrack(record, visible, showAlertToast)
        // 开启/关闭无人机轨迹跟踪
        startOrCloseUavTrack(record, visible)
    }
}
