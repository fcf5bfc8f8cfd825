/*
 * Drives an Android map page whose single currentMapState field decides which operation manager
 * exists, how toolbar and menu clicks are routed, and which controls updateByCurrentMapState
 * shows. initView and initData build the controls, start location and load tile, local
 * feature-class and server layers on an IO coroutine. Location fixes flow from GLocationManager
 * through locationChangeListener to the subclass hook, LocationHelper and the user track. EventBus
 * handlers start analysis states and feed drone markers, tracks and mission points. onDestroyView
 * and onDestroy release everything.
 */
package com.zalnero.business.page.map

import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalnero.android.core.components.TouchType
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.layers.EditableVectorLayer
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.ui.MapClickInfo
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.android.framework.map.control.MeasureTool
import com.zalnero.android.framework.sensor.OrientationManager
import com.zalnero.base.BaseApplication
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.bean.UavMissionBaseBean
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.dialog.LoadingProgressDialog
import com.zalnero.base.enums.GeometryType
import com.zalnero.base.enums.LocationType
import com.zalnero.base.event.AnalysisEvent
import com.zalnero.base.event.UavEvent
import com.zalnero.base.greendao.db.UavInfoTableBean
import com.zalnero.base.helper.AppForegroundHelper
import com.zalnero.base.helper.UavSpHelper
import com.zalnero.base.location.GLocationCheckTools
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.location.LocationChangeListener
import com.zalnero.base.location.LocationService
import com.zalnero.base.manager.UavDBManager
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.LogUtils
import com.zalnero.base.util.NotchScreenUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.base.util.gone
import com.zalnero.base.view.ContentBottomSheetView
import com.zalnero.business.bean.LocalFcsBean
import com.zalnero.business.dialog.UavMissionDialogFragment
import com.zalnero.business.event.HandyPatEvent
import com.zalnero.business.manager.MapViewManager
import com.zalnero.business.manager.SpCacheManager
import com.zalnero.business.manager.UavHelper
import com.zalnero.business.page.elementshow.ElementShowDialogFragment
import com.zalnero.business.page.handypat.BaseHandyPatFragment
import com.zalnero.business.page.layermanager.LayerManagerDialogFragment
import com.zalnero.business.page.legend.LegendDialogFragment
import com.zalnero.business.page.mainmap.BaseMainMapActivity
import com.zalnero.business.page.map.bottomfm.BtSheetFragment
import com.zalnero.map.MapApplication
import com.zalnero.map.MapManager
import com.zalnero.map.R
import com.zalnero.map.bean.GLocation
import com.zalnero.map.bean.GeometryLeftMenuInfo
import com.zalnero.map.constant.ComponentCode
import com.zalnero.map.databinding.FragmentBaseMapBinding
import com.zalnero.map.dialog.CoordLocDialog
import com.zalnero.map.dialog.ToolBoxDialog
import com.zalnero.map.dialog.ToolBoxLeftDialog
import com.zalnero.map.enums.BaseCustomMapState
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.CutState
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.enums.MapState
import com.zalnero.map.enums.PlotMode
import com.zalnero.map.event.LocationStateChangeEvent
import com.zalnero.map.fragment.UavMissionFragment
import com.zalnero.map.framework.GeometryEditMgrV2
import com.zalnero.map.listener.ScrawlEventListener
import com.zalnero.map.location.LocationHelper
import com.zalnero.map.manager.CoordCollectMgr
import com.zalnero.map.manager.CoordLocationMgr
import com.zalnero.map.manager.GeometryCutMgr
import com.zalnero.map.manager.GeometryCutListener
import com.zalnero.map.manager.GeometryDrawMgr
import com.zalnero.map.manager.GeometryMargeMgr
import com.zalnero.map.manager.GeometryPolygonCutMgr
import com.zalnero.map.manager.GeometrySelectedMgr
import com.zalnero.map.manager.HandyPatMgr
import com.zalnero.map.manager.LayerDataManager
import com.zalnero.map.manager.MapNavMgr
import com.zalnero.map.manager.MeasureMgr
import com.zalnero.map.manager.PlotMgr
import com.zalnero.map.manager.ScrawlDrawMgr
import com.zalnero.map.manager.TrackMgr
import com.zalnero.map.manager.UavMarkerMgr
import com.zalnero.map.manager.UavMissionMgr
import com.zalnero.map.manager.UavTrackMgr
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.ScrawlSymbolization
import com.zalnero.map.tool.StyleTools
import com.zalnero.map.tool.TaskSymbolization
import com.zalnero.map.tool.VectorElementTools
import com.zalnero.map.view.GeoLocationView
import com.zalnero.map.view.MapGeometryEditToolView
import com.zalnero.map.view.MapView
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc 地图界面Fragment基类（扩展地图功能）
 * 基础地图类
 *
 * Base map page that routes each edit toolbar click by currentMapState. Custom states go to
 * pageConfig.toolOperationListener, and built-in states go to the matching manager. A manager that
 * is null turns the click into a no-op.
 *
 * The hosting fragment owns one manager per map operation. setMapOperationState creates the
 * manager, and closeCurrentMapOperationState releases all of them. Only STATE_NOME closes the
 * previous managers, so callers go through it before switching.
 */
abstract class BaseMapFragment<VM : BaseMapViewModel> :
    BaseBusinessFragment<FragmentBaseMapBinding, VM, BaseMapConfig>() {

    /**
     * Created lazily by initBottomFragment and destroyed in onDestroy; its callbacks move the
     * location button and release the hosted fragment when the sheet closes.
     */
    private var mContentBottomSheetView: ContentBottomSheetView? = null
    /**
     * The child fragment now shown in the bottom sheet, or null; loadFragment sets it and
     * releaseBottomFragment removes it from childFragmentManager and clears it.
     */
    private var lastFragment: Fragment? = null
    // 手签状态变量定义
    private var distanceTranslationY: Float = 0f
    // 地图操作类型
    /**
     * 当前地图操作状态
     * STATE_NOME means no operation is active, and it is the only value
     * closeCurrentMapOperationState restores.
     * Starts in STATE_NOME until a tool sets a state.
     */
    internal var currentMapState: BaseMapState = MapState.STATE_NOME

    private var isFirstMapMove = true

    /** 坐标采集管理类 */
    internal var mCoordCollectMgr: CoordCollectMgr? = null
    /**
     * Marker for a typed coordinate, created and moved by setCoordLocation and destroyed when that
     * method receives null, which closeCurrentMapOperationState passes on every close.
     */
    private var mCoordLocationMgr: CoordLocationMgr? = null
    /**
     * 线分割
     */
    internal var mGeometryCutMgr: GeometryCutMgr? = null
    /**
     * 几何绘制
     * 几何图形绘制管理
     */
    private var mGeometryDrawMgr: GeometryDrawMgr? = null
    /**
     * 几何编辑
     * 图形编辑控制类
     */
    private var mGeometryEditMgr: GeometryEditMgrV2? = null
    /**
     * 合并
     */
    internal var mGeometryMargeMgr: GeometryMargeMgr? = null
    /**
     * 岛洞分割
     */
    internal var mGeometryPolygonCutMgr: GeometryPolygonCutMgr? = null
    /**
     * Highlights the selected geometry; created on first use in setSelectedGeometry, cleared when
     * a map state closes and destroyed in onDestroyView.
     */
    private var mGeometrySelectedMgr: GeometrySelectedMgr? = null
    /**
     * Separate from mHandyPatMgr: this one holds the point being edited after a collection is
     * confirmed, while mHandyPatMgr holds the point picked during STATE_HANDY_PAT_COLLECT.
     */
    private var mHandyPatEdiMgr: HandyPatMgr? = null //随手拍点位编辑管理类
    internal var mHandyPatMgr: HandyPatMgr? = null
    /**
     * Created in initGpsLocation from the binding views, started in onMapInitOver and destroyed in
     * onDestroyView.
     */
    private var mLocationHelper: LocationHelper? = null
    /**
     * 地图测量
     * 测量管理器
     */
    private var mMeasureMgr: MeasureMgr? = null
    /**
     * 标绘
     * 标绘管理类
     */
    private var mPlotMgr: PlotMgr? = null
    /**
     * 地图手绘
     * 涂鸦绘图管理类
     */
    private var mScrawlDrawMgr: ScrawlDrawMgr? = null
    /**
     * 轨迹
     * 1、是否开启轨迹记录
     * 2、是否在地图上隐藏轨迹
     * */
    private var mTrackMgr: TrackMgr? = null
    //==============================前端展示数据（轨迹）======================================
    private var trackRecord = false // 轨迹跟踪
    /**
     * trackRecord and trackVisible keep the last flags given to startOrCloseTrack, so a drone
     * connect or disconnect event can rebuild the drone track with the same settings.
     */
    private var trackVisible = false // 轨迹可见

    //项目自定义
    private var mToolBoxDialog: ToolBoxDialog? = null
    private var mToolBoxDialogLeft: ToolBoxLeftDialog? = null

    /**
     * Draws the planned drone route; created lazily by uavMissionDrawConfirm and destroyed when a
     * drone mission state closes.
     */
    private var mUavMissionMgr: UavMissionMgr? = null

    /**
     * Panel added to flMapUavMissionFrame by startUavMissionCollect; addUavMissionPoint reads its
     * point count, and closing a drone mission state removes it.
     */
    private var mUavMissionFragment: UavMissionFragment? = null

    /**
     * Live drone position marker; created on the first UavInfo event with coordinates and
     * destroyed on disconnect, on every state close and in onDestroyView.
     */
    private var mUavMarkerMgr: UavMarkerMgr? = null

    /** 无人机图层及点位上面的处理 */
    private var mUavTrackMgr: UavTrackMgr? = null

    /**
     * Non-null while fixed-point navigation is on; openOrCloseFixedPointNav toggles it and its
     * presence controls the tvMapCloseNav button.
     */
    internal var mMapNavMgr: MapNavMgr? = null

    /**
     * Unwraps the binding with !!, so reading it before the view binding exists or after it is
     * cleared throws NullPointerException instead of returning null.
     */
    val mapView: MapView
        get() = binding?.mapView!!

    override fun injectViewBinding(): FragmentBaseMapBinding {
        return FragmentBaseMapBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return BaseMapViewModel()
    }

    /* 获取当前地图状态 */
    fun getCurrentMapState(): BaseMapState {
        return currentMapState
    }

    /**
     * 当前状态是否可切换
     * States are compared by type, so any state other than STATE_NOME blocks the change and the
     * user is told which one to exit.
     * @return true:可切换(默认) false:不可切换
     */
    fun canChangeMapState(): Boolean {
        // Example: in STATE_SCRAWL this toasts 请先退出 followed by the scrawl state's value and
        // returns false; a custom state blocks the same way as a built-in one.
        if (currentMapState.type != MapState.STATE_NOME.type) {
            showToast("请先退出${getCurrentMapState().value}")
            return false
        }
        return true
    }

    /**
     * Used by updateByCurrentMapState to choose between the idle menus and the operation controls;
     * compares by type like canChangeMapState.
     */
    fun isMapStateNone(): Boolean {
        return currentMapState.type == MapState.STATE_NOME.type
    }

    /**
     * Sets the peek height on the existing sheet view before loading the fragment; a value such as
     * 0.04 from startHandyPatEdit is passed to ContentBottomSheetView unchanged.
     */
    fun initBottomFragment(fragment: Fragment, peekHeight: Double) {
        mContentBottomSheetView?.peekHeight = peekHeight
        initBottomFragment(fragment)
    }

    /**
     * Shows the bottom container and replaces the hosted fragment through loadFragment. Each call
     * runs initBottomSheet again with a new callback object.
     */
    fun initBottomFragment(fragment: Fragment) {
        if (mContentBottomSheetView == null) {
            mContentBottomSheetView = ContentBottomSheetView()
        }
        mContentBottomSheetView?.isShowBtFragment = true
        binding?.clMapBottom?.visibility = View.VISIBLE
        loadFragment(fragment)
        binding?.llMapContentBottomSheet?.let {
            mContentBottomSheetView?.initBottomSheet(it, object :
                ContentBottomSheetView.BottomSheetCallback {
                override fun onViewDistanceCallbackListener(distance: Float) {
                    Log.e("BottomSheet", "onViewDistanceCallbackListener: $distance")
                    // Moves the location button together with the sheet; closeBottomFragment and
                    // startHandyPatEdit also write this translation.
                    binding?.glvMapLocation?.translationY = distance
                }

                override fun onHighStateCallbackListener(state: Int) {

                }

                override fun onCloseBottomSheetViewCallbackListener() {
                    // The page config gets the outgoing fragment before releaseBottomFragment
                    // removes it and nulls lastFragment.
                    pageConfig.onCloseBottomSheetViewCallbackListener(lastFragment)
                    releaseBottomFragment()
                }

                override fun onStateChangedCallbackListener() {
                    // A state change with nothing hosted closes the sheet, so an empty sheet is
                    // not left open.
                    if (lastFragment == null) {
                        Log.e("弹框", "onStateChanged: 强制关闭底部弹框")
                        mContentBottomSheetView?.closeBtFragment()
                    }
                }

            })
        }
    }

    /**
     * Uses commitAllowingStateLoss, so the removal does not throw after the host's state is saved;
     * with nothing hosted it does nothing.
     */
    private fun releaseBottomFragment() {
        if (lastFragment != null) {
            childFragmentManager.beginTransaction().remove(lastFragment!!)
                .commitAllowingStateLoss()
            lastFragment = null
        }
    }

    /**
     * 更新底部弹框
     */
    fun updateBottomFragment() {
        // Only lifts a collapsed sheet to expanded; sheets in any other behavior state keep it.
        if (mContentBottomSheetView?.mBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            mContentBottomSheetView?.mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * 重置底部弹框
     */
    private fun resetBottomFragment() {
        // Only sets settlingFlag on the sheet view; updateByCurrentMapState calls this right after
        // closing the sheet when the map returns to STATE_NOME.
        mContentBottomSheetView?.settlingFlag = true

    }

    /**
     * 关闭底部弹框
     */
    fun closeBottomFragment() {
        // Also resets the location button offset to 0, undoing the translation applied by the
        // sheet callback.
        mContentBottomSheetView?.closeBtFragment()
        binding?.glvMapLocation?.translationY = 0f
    }

    /**
     * Forwards the map view, optional tile directory and the two positions to
     * mViewModel.fullFigure; a null view model skips the call.
     */
    protected fun fullFigure(tileDir: String? = null, minPos: MapPos, maxPos: MapPos) {
        mapView?.let { mapView ->
            mViewModel?.fullFigure(mapView, tileDir, minPos, maxPos)
        }
    }

    /**
     * Recording is judged by whether a TrackMgr exists, which startOrCloseUserTrack creates on
     * open and nulls on close, not by the trackRecord field.
     */
    protected fun isTrackRecord(): Boolean {
        return mTrackMgr != null
    }

    /**
     * False when no track manager exists; MAP_TOOL_TRACK passes the negation as the new
     * visibility, which makes the button a toggle.
     */
    protected fun isTrackVisible(): Boolean {
        return mTrackMgr?.isVisible() ?: false
    }

    protected fun showGeometryEditMenu(show: Boolean) {
        binding?.mmvMapEditMenu?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Starts the location helper, then feeds it the last known fix so the location marker can be
     * placed before the next update arrives; afterwards it sets up vector layer symbols and calls
     * dataLoad. The success argument does not change this path.
     */
    internal fun onMapInitOver(success: Boolean) {
        mLocationHelper?.start()
        val location =
            GLocationManager.instance.location
        if(location != null){
            mLocationHelper?.onLocationChange(
                GLocation(
                    location.latitude,
                    location.longitude,
                    location.accuracy.toDouble()
                )
            )
        }
        mViewModel?.initVectorLayerSymbol(mapView)
        dataLoad()
    }

    /**
     * Open so subclasses can change ordering; initMapLayer calls it on its IO coroutine after the
     * server layers are added.
     */
    open fun resetLayerOrder(){
        LayerDataManager.updateLayerOrder()
    }

    /**
     * Open hook called before programmatic camera moves (selection and coordinate location) to
     * switch location following off.
     */
    protected open fun changeLocationState(state: GeoLocationView.LocationState) {
        mLocationHelper?.changeLocationState(state)
    }

    /**
     * Registers with EventBus (undone in onDestroyView) and applies the saved rotation and
     * overlook flags, which read mapView and so need the binding. It publishes the map view
     * through MapApplication.mapView, which onDestroy clears, then builds location, view model
     * observers, layouts and listeners.
     */
    override fun initView() {
        EventBusUtils.register(this)
        setMapTouchRotation(SpCacheManager.getMapRotationFlag())
        setMapLookDown(SpCacheManager.getMapLookDownFlag())
        MapApplication.mapView = binding?.mapView
        // The UAV button is hidden when the project config reports the drone feature inactive.
        binding?.ivMapUav?.gone(!GeoArteryConfig.getProjectConfigInterface().isActiveUav())
        BarUtils.setStatusBarLightMode(requireActivity(), false)
        initMapStatusBar()
        initLocation()
        initViewModel()
        initCustomLayout()
        initMenuLayout()
        initEditMenuLayout()
        initEditToolLayout()
        initCoordCollectLayout()
        initMapListener()
        // Foreground mode is keyed by the unique user id and stopped in onDestroy.
        AppForegroundHelper.startAppForeground(
            GeoArteryConfig.getProjectConfigInterface().getUniqueUserId()
        )
    }

    /**
     * Loads BtSheetFragment into the sheet and closes it straight away, so the sheet has its
     * default content but starts closed.
     */
    private fun initBottomFm() {
        initBottomFragment(BtSheetFragment.newInstance())
        mContentBottomSheetView?.closeBtFragment()
    }

    /**
     * Removes the previous child first so the sheet hosts at most one fragment from here, then
     * records the new one in lastFragment.
     */
    private fun loadFragment(fragment: Fragment) {
        releaseBottomFragment()
        childFragmentManager.beginTransaction().add(R.id.flMpaBt, fragment)
            .commitAllowingStateLoss()
        lastFragment = fragment
    }

    /**
     * The collect panel's close button leaves the current state; the STATE_COORD_COLLECT branch of
     * closeCurrentMapOperationState then closes the panel itself.
     */
    private fun initCoordCollectLayout() {
        binding?.mcvMapCoordCollect?.setOnCloseClickListener {
            closeCurrentMapOperationState()
        }
    }

    /**
     * hideAllBar runs first; the top padding below comes from NotchScreenUtils for the hosting
     * activity.
     */
    private fun initMapStatusBar() {
        hideAllBar()
        // Keep the map controls below the notch / status bar area
        binding?.clMapComponentParent?.setPadding(
            0,
            NotchScreenUtils.getNatchScreenHeight(lifecycleActivity),
            0,
            0
        )
    }

    /**
     * The page config may rewrite the default edit-menu list before the view model publishes it;
     * the observer in initViewModel then fills mmvMapEditMenu.
     */
    private fun initEditMenuLayout() {
        mViewModel!!.updateGeometryEditMenu(
            pageConfig.getLeftMenuData(MapManager.getDefaultGeometryEditMenuList())
        )
        binding?.mmvMapEditMenu?.setMenuItemClickListener(onMenuItemClickListener)
    }

    /**
     * Items that are not GeometryLeftMenuInfo are ignored; save and GEOMETRY_MENU_CLOSE are handled
     * here, every other type goes to the page config.
     */
    private val onMenuItemClickListener =
        OnItemClickListener { adapter, view, position ->
            if (adapter.data[position] is GeometryLeftMenuInfo) {
                val mGeometryMenu = adapter.data[position] as GeometryLeftMenuInfo
                when (mGeometryMenu.mType) {
                    ComponentCode.GEOMETRY_MENU_SAVE -> {
                        // Save commits the edit without leaving STATE_GEOMETRY_EDIT. The toolbar
                        // confirm, by contrast, closes the state when the commit succeeds.
                        mGeometryEditMgr?.commit()
                    }
                    ComponentCode.GEOMETRY_MENU_CLOSE -> {
                        closeCurrentMapOperationState()
                    }
                    else -> pageConfig.onGeometryItemClickListener(mGeometryMenu.mType)
                }
            } else handleMenuItemClick(this, adapter, view, position)
        }

    /**
     * Created on the first drone init-progress event whose current differs from total, and
     * dismissed and nulled when the SDK registration result arrives.
     */
    private var uavDownloadProgressDialog: LoadingProgressDialog? = null

    /**
     * Wraps the private scrawlEventListener function, which stores each finished scrawl line; it
     * is attached to the ScrawlDrawMgr built when STATE_SCRAWL starts.
     */
    private val scrawlEventListener = ScrawlEventListener { element ->
        scrawlEventListener(element)
    }

    /**
     * Registered with GLocationManager in the permission callback of initLocation and removed in
     * onDestroy.
     */
    private val locationChangeListener = object : LocationChangeListener {
        override fun onLocationChange(location: Location) {
            // The subclass hook runs first, then the helper receives the fix as a GLocation with
            // the accuracy widened to a double.
            onLocationChangedListener(location)
            mLocationHelper?.onLocationChange(
                GLocation(
                    location.latitude,
                    location.longitude,
                    location.accuracy.toDouble()
                )
            )
            // A track point is added whenever isOutDoor() is true, whatever the location type;
            // indoor fixes are not added, and nothing is added while mTrackMgr is null.
            if (GLocationManager.instance.locationType == LocationType.AMAP
                && GLocationManager.instance.isOutDoor()
            ) {
                mTrackMgr?.addTrackOnMap(location.longitude, location.latitude)
            } else if (GLocationManager.instance.isOutDoor()) {
                mTrackMgr?.addTrackOnMap(location.longitude, location.latitude)
            }
        }

        // The satellite count drives the GPS label through onGpsChange.
        override fun onSatelliteChange(satelliteCount: Int) {
            onGpsChange(satelliteCount)
        }
    }

    //初始化地图弹框按钮监听
    private fun handleMenuItemClick(
        fragment: BaseMapFragment<*>,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        //防抖
        if (RxUtils.isDoubleClick(1000.0)) return;
        //如果有监听，则直接用监听的返回结果
        if ((fragment.pageConfig as BaseMapConfig).onMapMenuItemClickListener((view.tag as? String).orEmpty())) {
            // A true result from the page config's onMapMenuItemClickListener means the item was
            // handled, and the defaults below are skipped; a missing tag is passed as an empty
            // string. Before this check, a click that comes within the RxUtils window of 1000.0
            // after the previous one is dropped.
            return;
        }
        //如果没有监听，则用默认的实现
        when (view.tag) {
            "MAP_MENU_LAYER" -> LayerManagerDialogFragment.getInstance().show(
                fragment.childFragmentManager, ""
            )
            "MAP_MENU_ANALYZE" -> {

            }

            //工具箱
            "MAP_MENU_TOOL" -> {
                // Opens ToolBoxLeftDialog, which showToolBoxDialog builds once and then reuses.
                fragment.showToolBoxDialog();
            }

            //无人机大弹窗
            "MAP_MENU_UAV" -> {
                // A new dialog fragment is created and shown on each click.
                UavMissionDialogFragment().show(fragment.childFragmentManager, "")
            }
            //无人机新建一条规划
            "MAP_MENU_NEW_TASK" -> {
            }
            //无人机定位相机视角
            "MAP_MENU_CAMERA" -> {
            }
            //矢量编辑
            "MAP_MENU_EDIT" -> fragment.setMapOperationState(MapState.STATE_GEOMETRY_EDIT)
            //合面
            "MAP_MENU_MARGE" -> fragment.setMapOperationState(MapState.STATE_GEOMETRY_MARGE)
            //切线
            "MAP_MENU_LINE_CUT" -> fragment.setMapOperationState(MapState.STATE_GEOMETRY_LINE_CUT)
            //切面
            "MAP_MENU_POLYGON_CUT" -> fragment.setMapOperationState(
                MapState.STATE_GEOMETRY_POLYGON_ISLAND
            )
            "MAP_MENU_EDIT_RETURN" -> fragment.setMapOperationState(MapState.STATE_GEOMETRY_EDIT_RETURN)
        }
    }

    //---------------地图初始化-------------------

    //初始映射 viewModel
    private fun initViewModel() {
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed; the edit
        // menu receives a mutable copy of the list.
        mViewModel!!.mapMenuModels.observe(viewLifecycleOwner) { data ->
            binding?.mvMapMenu?.setMenuData(data)
        }
        mViewModel!!.geometryEditMenuModels.observe(viewLifecycleOwner) { data ->
            binding?.mmvMapEditMenu?.setMenuData(data.toMutableList())
        }
    }

    //地图点击监听 mapView
    private fun initMapListener() {
        binding?.mapView?.setOnMapClickListener(object : MapView.OnMapClickListener {
            override fun onMapClicked(mapClickInfo: MapClickInfo) {
                // Clicks are relaunched on the main dispatcher inside lifecycleScope, so
                // handleMapClick runs on the main thread and is cancelled with the fragment's
                // lifecycle.
                lifecycleScope.launch(Dispatchers.Main) {
                    handleMapClick(mapClickInfo);
                }
            }
        })
    }

    /**
     * 编辑工具条
     */
    private fun initEditToolLayout() {
        // Each toolbar callback first gives custom states to the page config's tool listener and
        // returns; built-in states then pick their manager by state.
        binding?.mevMapEditTool?.let { mevMapEditTool ->
            mevMapEditTool.setOnToolOperationListener(object :
                MapGeometryEditToolView.OnToolOperationListener {
                // Exit is forwarded only for custom states; for built-in states this click does
                // nothing.
                override fun onExitClick() {
                    if (!currentMapState.isCustom) {
                        return
                    }
                    pageConfig.getToolOperationListener()?.onExitClick()
                }

                // Logs the current state's value through GLogUtils before dispatching.
                override fun onConfirmClick(remark: String?) {
                    GLogUtils.tag(
                        "ZALNERO_TEST",
                        3,
                        arrayOf<Any?>("编辑工具栏确定按钮2${currentMapState.value}", "onConfirmClick"),
                        true
                    )
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onConfirmClick(remark)
                        return
                    }

                    when (currentMapState) {
                        is MapState.STATE_CREATE_PLOT -> {
                            mPlotMgr?.confirm()
                        }

                        is MapState.STATE_HANDY_PAT_COLLECT -> {
                            if (mHandyPatMgr?.getPosition() != null) {
                                // The new feature gets an upper-case random UUID as its id and is
                                // written to the feature class whose path addLocalFcs stored in
                                // MapManager.handyPatFcsPath.
                                val uuid = UUID.randomUUID().toString().uppercase(Locale.ROOT)
                                mViewModel!!.newCreateHandyPatFeature(
                                    mHandyPatMgr?.getPosition()!!,
                                    uuid,
                                    MapManager.handyPatFcsPath
                                )
                                // The position is read before closing, because
                                // closeCurrentMapOperationState destroys and nulls mHandyPatMgr;
                                // the edit session then starts at that point with the same id.
                                val position = mHandyPatMgr?.getPosition()!!
                                closeCurrentMapOperationState()
                                startHandyPatEdit(position, uuid)
                            } else {
                                ToastUtils.showShort("请再地图上选择一个点")
                            }
                        }

                        is MapState.STATE_GEOMETRY_POLYGON_ISLAND -> {
                            mGeometryPolygonCutMgr?.confirm()
                        }

                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.confirm()
                        }

                        is MapState.STATE_GEOMETRY_MARGE -> {
                            // Merge confirm runs marge() and stays in the state; the result comes
                            // back through the merge listener set in setMapOperationState.
                            mGeometryMargeMgr?.marge()
                        }

                        is MapState.STATE_GEOMETRY_EDIT -> {
                            // Stays in edit mode when commit returns false or the manager is null;
                            // only a true commit closes the state and reports completion.
                            if (mGeometryEditMgr?.commit() == true) {
                                closeCurrentMapOperationState()
                                pageConfig.onGeometryEditComplete(MapEditState.STATE_GEOMETRY_EDIT)
                            }
                        }

                        is MapState.STATE_ANALYSIS_MANUAL, MapState.STATE_ANALYSIS_GPS, MapState.STATE_DRAW_POLYGON, MapState.STATE_DRAW_POINT -> {
                            // These draw and analysis states close only when confirm reports true;
                            // the drawn geometry reaches pageConfig.drawConfirm through the
                            // callback given to start.
                            if (mGeometryDrawMgr?.confirm() == true) {
                                closeCurrentMapOperationState()
                            }
                        }

                        is MapState.STATE_SCRAWL -> {
                            // Scrawl save keeps the state open; the saved line comes back through
                            // scrawlEventListener, which stores it and invites the next one.
                            mScrawlDrawMgr?.save(remark)
                        }

                        else -> {

                        }
                    }
                }

                // Close clears the current work of the two cut states and keeps the state; other
                // built-in states ignore this click.
                override fun onCloseClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onCloseClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_GEOMETRY_POLYGON_ISLAND -> {
                            mGeometryPolygonCutMgr?.clear()
                        }

                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.clear()
                        }

                        else -> {

                        }
                    }
                }

                // Preview has a built-in handler only for the line cut.
                override fun onPreviewClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onPreviewClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.preview()
                        }

                        else -> {

                        }
                    }
                }

                override fun onDrawLineClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onDrawLineClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            // When drawLine returns true, the user is prompted to draw the cutting
                            // line; the polygon cut below prompts for the island polygon the same
                            // way.
                            if (mGeometryCutMgr?.drawLine() == true) {
                                ToastUtils.showToast("请绘制分割线")
                            }
                        }

                        else -> {

                        }
                    }
                }

                override fun onDrawPolygonClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onDrawPolygonClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_GEOMETRY_POLYGON_ISLAND -> {
                            if (mGeometryPolygonCutMgr?.drawPolygon() == true) {
                                ToastUtils.showToast("请绘制岛洞面")
                            }
                        }

                        else -> {

                        }
                    }
                }

                // Undo, redo and reset share one routing: draw and analysis states go to
                // mGeometryDrawMgr, measures to mMeasureMgr, and the line cut to its line-specific
                // methods. Polygon cut, merge and the other states have no branch.
                override fun onUndoClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onUndoClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_ANALYSIS_MANUAL, is MapState.STATE_ANALYSIS_GPS, is MapState.STATE_DRAW_POLYGON, is MapState.STATE_DRAW_POINT -> {
                            mGeometryDrawMgr?.undo()
                        }

                        is MapState.STATE_MEASURE_AREA, is MapState.STATE_MEASURE_DIS -> {
                            mMeasureMgr?.undo()
                        }

                        is MapState.STATE_SCRAWL -> {
                            mScrawlDrawMgr?.undo()
                        }

                        is MapState.STATE_CREATE_PLOT -> {
                            mPlotMgr?.undo()
                        }

                        is MapState.STATE_GEOMETRY_EDIT -> {
                            mGeometryEditMgr?.undo()
                        }

                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.undoLine()
                        }

                        else -> {

                        }
                    }
                }

                override fun onRedoClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onRedoClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_ANALYSIS_MANUAL, MapState.STATE_ANALYSIS_GPS, MapState.STATE_DRAW_POLYGON, MapState.STATE_DRAW_POINT -> {
                            mGeometryDrawMgr?.redo()
                        }

                        is MapState.STATE_MEASURE_AREA, MapState.STATE_MEASURE_DIS -> {
                            mMeasureMgr?.redo()
                        }

                        is MapState.STATE_SCRAWL -> {
                            mScrawlDrawMgr?.redo()
                        }

                        is MapState.STATE_CREATE_PLOT -> {
                            mPlotMgr?.redo()
                        }

                        is MapState.STATE_GEOMETRY_EDIT -> {
                            mGeometryEditMgr?.redo()
                        }

                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.redoLine()
                        }

                        else -> {

                        }
                    }
                }

                override fun onResetClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onResetClick()
                        return
                    }
                    when (currentMapState) {
                        is MapState.STATE_ANALYSIS_MANUAL, is MapState.STATE_ANALYSIS_GPS, is MapState.STATE_DRAW_POLYGON, is MapState.STATE_DRAW_POINT -> {
                            mGeometryDrawMgr?.reset()
                        }

                        is MapState.STATE_MEASURE_AREA, is MapState.STATE_MEASURE_DIS -> {
                            mMeasureMgr?.reset()
                        }

                        is MapState.STATE_SCRAWL -> {
                            mScrawlDrawMgr?.reset()
                        }

                        is MapState.STATE_CREATE_PLOT -> {
                            mPlotMgr?.reset()
                        }

                        is MapState.STATE_GEOMETRY_EDIT -> {
                            mGeometryEditMgr?.reset()
                        }

                        is MapState.STATE_GEOMETRY_LINE_CUT -> {
                            mGeometryCutMgr?.resetLine()
                        }

                        else -> {

                        }
                    }
                }

                override fun onLineWidthChanged(width: Int) {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onLineWidthChanged(width)
                        return
                    }

                    // Scrawl width is stored under scrawl_line_width, the same key
                    // setMapOperationState reads as the starting width for both scrawl and plot;
                    // plot width changes are applied but not stored.
                    if (currentMapState.type == MapState.STATE_SCRAWL.type) {
                        SPUtils.getInstance().putInt("scrawl_line_width", width)
                        mScrawlDrawMgr?.updateLineWidth(width)
                    } else if (currentMapState.type == MapState.STATE_CREATE_PLOT.type) {
                        mPlotMgr?.updateLineWidth(width)
                    }
                }

                override fun onLineColorChanged(color: Int) {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onLineColorChanged(color)
                        return
                    }

                    // Scrawl colour goes to scrawl_line_color, which also seeds the plot colour;
                    // plot colour changes are applied but not stored.
                    if (currentMapState is MapState.STATE_SCRAWL) {
                        SPUtils.getInstance().putInt("scrawl_line_color", color)
                        mScrawlDrawMgr?.updateLineColor(color)
                    } else if (currentMapState is MapState.STATE_CREATE_PLOT) {
                        mPlotMgr?.updateLineColor(color)
                    }
                }

                override fun onGpsCollectClick() {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onGpsCollectClick()
                        return
                    }
                    // GPS collection acts only in STATE_ANALYSIS_GPS. The last fix is WGS84
                    // longitude and latitude and is converted with fromWgs84 before it is added as
                    // a vertex.
                    if (currentMapState is MapState.STATE_ANALYSIS_GPS) {
                        val gpsLocation = GLocationManager.instance.location
                        if (gpsLocation == null) {
                            showToast("暂无定位信息")
                            return
                        }
                        mapView?.let { mapView ->
                            mGeometryDrawMgr?.addMapPos(mapView.fromWgs84(MapPos(gpsLocation.longitude, gpsLocation.latitude)))
                        }
                    }
                }

                override fun onPlotModeChanged(plotMode: PlotMode) {
                    if (currentMapState.isCustom) {
                        pageConfig.getToolOperationListener()?.onPlotModeChanged(plotMode)
                        return
                    }
                    // Outside custom states the mode goes to mPlotMgr whatever the built-in state;
                    // with no plot manager the safe call skips it.
                    mPlotMgr?.changeDrawMode(plotMode)
                }
            })

        }
    }

    /**
     * 涂鸦
     */
    private fun scrawlEventListener(element: VectorElement?) {
        // Finished scrawl lines are stored in the layer named 涂鸦; without that layer or without an
        // element nothing is stored and no toast is shown.
        val vectorLayer = mapView?.let {
            MapTools.getVectorLayer(it as com.zalnero.android.map.MapView, "涂鸦")
        }
        if (vectorLayer == null || element == null) {
            return
        }
        // Attributes saved with the line: user id, a fresh random scrawl id, creation time in
        // epoch milliseconds, style, centre and remark.
        val properties = HashMap<String, Any>()
        properties["USERID"] = GeoArteryConfig.projectConfigInterface.getUniqueUserId()
        properties["SCRAWLID"] = UUID.randomUUID().toString() //涂鸦ID
        properties["CREATETIME"] = System.currentTimeMillis()   //创建时间

        // 线
        properties["COLOR"] = mScrawlDrawMgr?.getLineColor() ?: 16711936
        // Colour and width fall back to 16711936 and 3f when no scrawl manager exists, and the
        // remark falls back to an empty string.
        properties["WIDTH"] = mScrawlDrawMgr?.getLineWidth() ?: 3f

        // 位置
        properties["X"] = element.geometry.centerPos.x
        // X and Y come from the centre position of the element's geometry.
        properties["Y"] = element.geometry.centerPos.y

        // 信息
        properties["REMARK"] = mScrawlDrawMgr?.getScrawlRemark() ?: ""


        //添加数据
        VectorElementTools.addVectorElement(
            vectorLayer.dataSource as GeoVectorDataSource,
            element,
            properties
        )
        showToast("涂鸦保存成功，可继续绘制下一条")
    }

    /**
     * Both callers reach STATE_NOME first, so setMapOperationState accepts STATE_HANDY_PAT_EDIT.
     * The edit manager is built here because that state's branch in setMapOperationState creates
     * none. The location button goes back to distanceTranslationY, and the sheet opens
     * BaseHandyPatFragment for shapeId.
     */
    private fun startHandyPatEdit(shapePoint: Geometry, shapeId: String) {
        // 设置地图操作状态为手签编辑
        setMapOperationState(MapState.STATE_HANDY_PAT_EDIT)
        // 初始化手签管理器
        mHandyPatEdiMgr = mapView?.let { HandyPatMgr(it as com.zalnero.android.map.MapView) }
        // 中心点手签编辑模式
        mHandyPatEdiMgr?.setPosition(shapePoint.centerPos)
        // 设置地图定位点控件的偏移
        binding?.glvMapLocation?.translationY = distanceTranslationY
        // 初始化手签编辑抽屉
        initBottomFragment(BaseHandyPatFragment.newInstance(shapeId), 0.04)
        // 设置选定要素
        setSelectedGeometry(mHandyPatEdiMgr?.getPosition()!!, true)
    }

    /**
     * 设置地图操作状态
     *
     */
    protected fun setMapOperationState(mapState: BaseMapState) {
        // Two guards apply to targets other than STATE_NOME: asking again for the active type only
        // toasts 当前正处于, and canChangeMapState refuses any other switch while a state is active.
        // STATE_NOME passes both and closes the active state. Example: in STATE_MEASURE_DIS,
        // requesting STATE_MEASURE_DIS toasts and returns, and requesting STATE_SCRAWL toasts
        // 请先退出.
        if (MapState.STATE_NOME.type != mapState.type && currentMapState.type == mapState.type) {
            showToast("当前正处于" + currentMapState.value + "状态")
            return
        } else if (MapState.STATE_NOME.type != mapState.type && !canChangeMapState()) {
            //当前页面不允许改变状态
            return
        }
        // Custom states create no manager; the page config starts them, and currentMapState still
        // records them below.
        if (mapState.isCustom) {
            //定制状态：此时点击地图不触发任何操作，也不需要关闭当前状态
            //定制状态对应的功能由定制状态的监听接口返回结果
            pageConfig.onMapCustomStateBegin(mapState as BaseCustomMapState)
        } else {
            //常规状态
            when (mapState) {
                is MapState.STATE_CREATE_PLOT -> {
                    //标绘
                    val lineColor = SPUtils.getInstance().getInt(
                        "scrawl_line_color", Color.RED
                    )
                    val lineWidth = SPUtils.getInstance().getInt(
                        "scrawl_line_width", 2
                    ).toFloat()
                    // Plot starts from the scrawl colour and width saved in SPUtils (defaults
                    // Color.RED and 2); confirmed points and lines go straight to the page config.
                    mPlotMgr = PlotMgr(mapView, lineColor,lineWidth,object :PlotMgr.OnPlotGeometryConfirmListener{
                        override fun onPlotPointConfirm(geometry: Geometry) {
                            pageConfig.onPlotPointConfirm(geometry)
                        }

                        override fun onPlotLineConfirm(
                            geometry: Geometry,
                            lineColor: Int,
                            lineWidth: Float
                        ) {
                            pageConfig.onPlotLineConfirm(geometry, lineColor, lineWidth)
                        }

                    })
                    // The toolbar shows the same starting style and switches to the plot tool set.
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
                    mapView?.let {
                        // The scrawl manager gets the wrapped scrawlEventListener, so each saved
                        // line is written to the 涂鸦 layer. That layer is made visible for the
                        // session, and closing the state hides it again.
                        mScrawlDrawMgr = ScrawlDrawMgr(it, lineStyle).also {
                            it.setScrawlEventListener(scrawlEventListener)
                        }
                        mScrawlDrawMgr?.open()
                        binding?.mevMapEditTool?.setStyle(scrawlColor,scrawlWidth)
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_SCRAWL)

                        val vectorLayer = MapTools.getVectorLayer(it, "涂鸦")
                        vectorLayer?.setVisible(true)
                    }

                }
                is MapState.STATE_COORD_COLLECT -> {
                    //坐标采集
                    mapView?.let {
                        // Only the collect manager is created here; the collect panel is closed by
                        // the STATE_COORD_COLLECT branch of closeCurrentMapOperationState.
                        mCoordCollectMgr = CoordCollectMgr(it)
                    }
                }
                is MapState.STATE_ANALYSIS_MANUAL -> {
                    //地块核查：手动采集多边形
                    mapView?.let {
                        // Each draw state builds a fresh GeometryDrawMgr. When it passes the
                        // confirmed geometry to pageConfig.drawConfirm, it tags it with its own
                        // state.
                        mGeometryDrawMgr = GeometryDrawMgr(it, GeometryType.POLYGON)
                        mGeometryDrawMgr?.start {
                            pageConfig.drawConfirm(it,MapState.STATE_ANALYSIS_MANUAL)
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_ANALYSIS_MANUAL)
                    }
                }
                is MapState.STATE_ANALYSIS_GPS -> {
                    //地块核查：GPS采集多边形
                    mapView?.let {
                        // GPS analysis builds the polygon drawer with the extra flags false and
                        // true; onGpsCollectClick adds vertices to it from the last fix.
                        mGeometryDrawMgr =
                            GeometryDrawMgr(it, GeometryType.POLYGON, false, true)
                        mGeometryDrawMgr?.start {
                            pageConfig.drawConfirm(it,MapState.STATE_ANALYSIS_GPS)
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
                            pageConfig.drawConfirm(it,MapState.STATE_DRAW_POLYGON)
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_DRAW_POLYGON)
                    }
                }
                is MapState.STATE_DRAW_POINT -> {
                    //手动点采集
                    mapView?.let {
                        mGeometryDrawMgr = GeometryDrawMgr(it, GeometryType.POINT)
                        mGeometryDrawMgr?.start {
                            pageConfig.drawConfirm(it,MapState.STATE_DRAW_POINT)
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_DRAW_POINT)
                    }
                }
                is MapState.STATE_DRAW_UAV_MISSION_TASK -> {
                    //绘制无人机任务区域，确认后交由uavMissionDrawConfirm处理
                    mGeometryDrawMgr = mapView?.let {
                        // Both drone mission states draw a LINE with flags false and false and
                        // leave the toolbar unchanged. Points are added by addUavMissionPoint, and
                        // the confirmed line goes to uavMissionDrawConfirm.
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
                        // The listener reports the element, its geometry before editing and
                        // whether the edit was cancelled to the page config.
                        mGeometryEditMgr = GeometryEditMgrV2(it)
                        mGeometryEditMgr?.setGeometryEditChangedListener { vectorElement, oldGeometry, canceled ->
                            pageConfig.onGeometryEditConfirm(vectorElement,oldGeometry,canceled)
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_GEOMETRY_EDIT)
                    }
                }
                is MapState.STATE_GEOMETRY_MARGE -> {
                    //几何体合并
                    //开始合并选择范围
                    mapView?.let { mapView ->
                        mGeometryMargeMgr = GeometryMargeMgr(mapView).also {
                            // The page config settles the merged attributes; the callback stores
                            // the result in the layer's feature class.
                            it.setGeometryMargeListener { geometry, deleteElements, layerName ->
                                pageConfig.taskAttrsMarge(geometry, deleteElements, layerName,
                                    GeometryMergeCallback(this, deleteElements, geometry, layerName))
                            }
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_GEOMETRY_MARGE)
                    }
                }
                is MapState.STATE_GEOMETRY_LINE_CUT -> {
                    mapView?.let { mapView ->
                        //几何体线挖岛
                        mGeometryCutMgr = GeometryCutMgr(mapView).also {
                            // The page config gives the pieces their attributes; the callback
                            // stores them in the layer's feature class.
                            it.setGeometryCutListener { oldGeometry, addGeometries, layerName ->
                                pageConfig.taskAttrsLineCut(oldGeometry, ArrayList(addGeometries), layerName,
                                    GeometryCutCallback(this, oldGeometry, layerName))
                            }
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_GEOMETRY_LINE_CUT)
                    }
                }
                is MapState.STATE_GEOMETRY_POLYGON_ISLAND -> {
                    mapView?.let { mapView ->
                        //几何体面挖岛
                        mGeometryPolygonCutMgr = GeometryPolygonCutMgr(mapView).also {
                            // As the line cut: attributes from the page config, stored by the callback.
                            it.geometryCutListener = GeometryCutListener { oldGeometry, addGeometries, layerName ->
                                pageConfig.taskAttrsPolygonCut(oldGeometry, ArrayList(addGeometries), layerName,
                                    GeometryPolygonCutCallback(this, oldGeometry, layerName))
                            }
                        }
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_GEOMETRY_POLYGON_ISLAND)
                    }

                }
                is MapState.STATE_HANDY_PAT_COLLECT -> {
                    // The picked position is read later by the confirm handler of
                    // STATE_HANDY_PAT_COLLECT.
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
                        // Area measure shows square metres, square kilometres and acres; the
                        // distance measure below shows metres and kilometres.
                        binding?.mevMapEditTool?.seOperationState(MapState.STATE_MEASURE_AREA)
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
        // The state is recorded after the branch. A state with an empty or unmatched branch, such
        // as STATE_HANDY_PAT_EDIT, STATE_GEOMETRY_EDIT_RETURN or STATE_ANALYSIS_SPECKLE, still
        // becomes current and blocks other states until closed.
        currentMapState = mapState
        // Refreshes menus, back button, compass and sheet from the new state and notifies the page
        // config.
        updateByCurrentMapState()
    }

    /**
     * A tapped element from the 涂鸦 layer is removed and scrawl mode is entered; elements of other
     * layers are ignored.
     */
    private fun onScrawlElement(element: VectorElement?) {
        element?.let {
            if (it.layer.alias == "涂鸦") {
                it.removeFromLayer()
                setMapOperationState(MapState.STATE_SCRAWL)
            }
        }
    }

    /**
     * Adds one element with the merged geometry, then removes the source elements, and finally
     * reports to the page config.
     */
    private fun onGeometryMargeChanged(
        geometry: Geometry,
        deleteElements: List<VectorElement>?,
        layerName: String?
    ) {
        // The target layer comes from the first source element, else from a lookup by layerName. A
        // failed lookup logs and returns from the whole function because let and run are inline. A
        // null layerName leaves the layer null, and the check below catches that.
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
        // The style is copied from the first source element, otherwise from the layer renderer's
        // first style; the !! throws if neither exists.
        val style = deleteElements?.get(0)?.style?: vectorLayer.renderer.getFirstStyle()
        val element = VectorElement(geometry, style!!)
        vectorLayer.addVectorElement(element)
        deleteElements?.forEach {
            it.removeFromLayer()
        }
        pageConfig.onGeometryMarge(geometry, element, layerName)
    }

    private fun onLineCutChanged(
        oldGeometry: VectorElement?,
        addGeometries: ArrayList<Geometry?>,
        layerName: String?
    ) {
        // Same layer resolution as the merge: the cut element's layer first, then a lookup by
        // layerName.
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
        // One element per resulting piece is added with the original's style, and the pieces are
        // reported to the page config together with the new elements.
        for (geometry in addGeometries) {
            val element = VectorElement(geometry, style!!)
            vectorLayer.addVectorElement(element)
            elements.add(element)
        }
        pageConfig.onLineCut(elements, addGeometries, layerName)
    }

    private fun onPolygonCutChanged(
        oldGeometry: VectorElement?,
        addGeometries: ArrayList<Geometry?>,
        layerName: String?
    ) {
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
        // The polygon cut removes the original element after its pieces are added.
        oldGeometry?.removeFromLayer()
        pageConfig.onPolygonCut(elements, addGeometries, layerName)
    }

    /**
     * 关闭当前地图状态
     * 关闭当前操作state
     * 完成当前几何体操作管理类销毁
     */
    fun closeCurrentMapOperationState() {
        // The drone marker is removed on every close, whatever the state.
        closeUavMarker()
        // 收回当前状态：关闭当前对象
        if (currentMapState.isCustom()) {
            // Custom states are handed to pageConfig.onMapCustomStateEnd; no manager is released
            // here for them.
            pageConfig.onMapCustomStateEnd(currentMapState as BaseCustomMapState)
        } else {
            // Only the manager of the state being left is released; managers of other states keep
            // their values until their own state closes or onDestroyView runs.
            when (currentMapState) {
                is MapState.STATE_MEASURE_DIS, is MapState.STATE_MEASURE_AREA -> {
                    //  测量距离、测量面积：关闭mMeasureMgr
                    closeMeasureMgr()
                }

                is MapState.STATE_SCRAWL -> {
                    // 涂鸦：关闭mScrawlDrawMgr
                    closeScrawlDrawMgr()

                    // Leaving scrawl hides the 涂鸦 layer that setMapOperationState made visible.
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
                        // Removes the mission panel that startUavMissionCollect added.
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
        // The reset to STATE_NOME comes before the refresh, so the menus reappear and the sheet
        // and edit toolbar close.
        updateByCurrentMapState()
        // 清除选中
        mGeometrySelectedMgr?.setSelectedGeometry(null)
        // Clears the selection highlight and destroys the typed-coordinate marker.
        setCoordLocation(null)
    }

    /**
     * The back button, right menu, edit menu and compass follow STATE_NOME. Example: entering
     * STATE_MEASURE_DIS hides both menus and the compass and shows the back button; returning to
     * STATE_NOME reverses that and also closes the sheet and the edit toolbar.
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

    /**
     * This and the three setters below check by type that the map is in the matching state, toast
     * otherwise, and then pass the element to that state's manager.
     */
    protected fun setEditVectorElement(vectorElement: VectorElement, vectorLayer: EditableVectorLayer) {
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

    /**
     * The close-navigation button shows only while navigation is on and no operation is active.
     */
    private fun updateMapNavCloseBtnVisible() {
        binding?.tvMapCloseNav?.visibility =
            if (mMapNavMgr != null && (currentMapState is MapState.STATE_NOME)) View.VISIBLE else View.GONE
    }

    /**
     * As with the edit menu, the page config may rewrite the default right-hand menu, and both
     * menus share onMenuItemClickListener.
     */
    private fun initMenuLayout() {
        mViewModel!!.updateMapMenu(pageConfig.getRightMenuData(MapManager.getMapDefaultMenuList()))
        binding?.mvMapMenu?.setMenuItemClickListener(onMenuItemClickListener)
    }

    /**
     * Runs user info, the location helper, compass and scale bar, and the bottom sheet, then
     * starts layer loading, which continues on an IO coroutine.
     */
    override fun initData() {
        updateUserInfo()
        initGpsLocation()
        initMapToolView()
        initBottomFm()
        initMapLayer()
    }

    /**
     * Tiles load first through loadTileJob. Only when it returns true do local feature classes,
     * the layer-ready UI, server layers, ordering and the memory map sync follow. On false,
     * progress is hidden and the failure view is shown on the main thread.
     */
    private fun initMapLayer() {
        showProgress(true)
        lifecycleScope.launch(Dispatchers.IO) {
            // The async is awaited at once in the same coroutine, so the tile load finishes before
            // anything else in this block runs.
            val loadTileJob = async {
                loadTileJob()
            }
            if (loadTileJob.await()) {
                // 添加本地矢量图层
                addLocalFcs(pageConfig.getLocalFcsList())

                withContext(Dispatchers.Main) {
                    showLayerReady()
                }
                // 添加在线地图
                MapViewManager.instance
                    .addServerLayer(mapView, pageConfig.getMapServerList(), true)

                // 主地图图层排序
                resetLayerOrder()
                // The memory map views copy sort order and then visibility from the main map,
                // after resetLayerOrder.
                MapViewManager.instance.updateMemoryMapViewLayerSortByMainMapView()

                // 更新小地图可见性
                MapViewManager.instance.updateMemoryMapViewLayerVisibleByMainMapView()
            } else {
                showProgress(false)
                withContext(Dispatchers.Main) {
                    showLoadFailure()
                }
            }
        }
    }

    /**
     * Toggle: the first call creates MapNavMgr, whose element clicks open fixed-point navigation
     * on the main thread, and the next call destroys it.
     */
    open fun openOrCloseFixedPointNav() {
        if (null == mMapNavMgr) {
            this.mapView?.let {
                mMapNavMgr = MapNavMgr(it, object : VectorElementEventListener() {
                    override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
                        lifecycleScope.launch(Dispatchers.Main) {
                            showFixedPointNavigation(clickInfo)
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

    /**
     * Stores the flags for later drone connection events, then applies them to the user track and
     * the drone track; showAlertToast affects only the user track toasts.
     */
    protected fun startOrCloseTrack(record: Boolean, visible: Boolean, showAlertToast: Boolean = true) {
        trackRecord = record
        trackVisible = visible
        // 开启/关闭轨迹跟踪
        startOrCloseUserTrack(record, visible, showAlertToast)
        // 开启/关闭无人机轨迹跟踪
        startOrCloseUavTrack(record, visible)
    }

    override fun initListener() {
        /**
         * 用户关闭当前模式回调监听
         */
        val onRxViewClickListener = RxUtils.OnRxViewClickListener { view ->
            when (view) {
                // Blocked while a drone mission runs in a drone mission state; otherwise the page
                // config learns which state the user is leaving before it is closed.
                binding?.ivMapStateBack -> {
                    //如果无人机正在执行任务，不允许切换地图操作模式
                    if(isUavMissionRunning())
                        return@OnRxViewClickListener
                    //通知具体地图操作页，用户点击关闭的图片，更新地图的相关状态
                    pageConfig.onReturnHandlerCallBack(currentMapState)

                    closeCurrentMapOperationState()
                }
                // Only turns navigation off; the button is visible only while navigation is on.
                binding?.tvMapCloseNav -> {
                    if (mMapNavMgr != null) {
                        openOrCloseFixedPointNav()
                    }
                }
                // UavFragment is looked up by tag. When it is absent, progress shows and
                // permissions are requested, and onUavEvent hides the progress on the registration
                // result. When it is present, it is shown or hidden, the icon follows, and the
                // main activity's small window is set to the inverse of the fragment's isVisible
                // read after the toggle.
                binding?.ivMapUav ->{
                    var uavFragment: Fragment? =
                        FragmentUtils.findFragment(parentFragmentManager, "UavFragment")
                    if (uavFragment == null) {
                        showProgress(true)
                        UavHelper.checkAndRequestPermissions(requireActivity())
                    }else {
                        if (uavFragment.isVisible) {
                            FragmentUtils.hide(uavFragment)
                            binding?.ivMapUav?.setImageResource(R.drawable.ic_uav_enable_hide)
                        } else {
                            FragmentUtils.show(uavFragment)
                            binding?.ivMapUav?.setImageResource(R.drawable.ic_uav_enable_show)
                        }
                        (lifecycleActivity as? BaseMainMapActivity<*>)?.apply {
                            updateUavSmallWindowVisible(!uavFragment.isVisible)
                        }
                    }
                }
            }
        }
        // RxUtils.clicks binds the same listener to the three buttons.
        RxUtils.clicks(onRxViewClickListener, binding?.ivMapStateBack, binding?.tvMapCloseNav, binding?.ivMapUav)

    }



    /**
     * Opening creates the TrackMgr once, and the first open toasts 实时轨迹已开启; later opens with
     * isToast toast whether the track is shown or hidden. Visibility is applied on each open, and
     * closing destroys and nulls the manager. Example: MAP_TOOL_TRACK with no manager opens with
     * visible true, and the next tap keeps recording with visible false.
     */
    private fun startOrCloseUserTrack(isOpen: Boolean, isVisible: Boolean, isToast: Boolean) {
        if (isOpen) {
            //判断轨迹是否初始化
            if (mTrackMgr == null) {
                if (isToast) {
                    showToast("实时轨迹已开启")
                }
                mapView?.apply {
                    mTrackMgr = TrackMgr(this).apply {
                        setTrackChangeListener { locusId, line, startTime, endTime, longitude, latitude ->
                            //轨迹变化后在IO线程中更新轨迹数据
                            lifecycleScope.launch(Dispatchers.IO) {
                                // Track changes are saved on the IO dispatcher, off the main
                                // thread.
                                saveUserTrack(
                                    fragment = this@BaseMapFragment,
                                    locusId = locusId,
                                    endTime = endTime,
                                    longitude = longitude,
                                    latitude = latitude,
                                    line = line,
                                    startTime = startTime
                                )
                            }
                        }
                    }
                }
            }else{
                //避免轨迹已经开启之后再次执行这段轨迹准备工作而显示提示。
                if (isToast)
                    showToast(if (isVisible) "轨迹已显示" else "轨迹已隐藏")
            }
            mTrackMgr?.setVisible(isVisible)
        } else {
            mTrackMgr?.onDestroy()
            mTrackMgr = null
            if (isToast) {
                showToast("实时轨迹已关闭")
            }
        }

    }


    /**
     * The page config may supply a binding, whose root is added to flMapBmCustomContainer.
     */
    private fun initCustomLayout() {
        pageConfig.customLayout()?.apply {
            binding?.flMapBmCustomContainer?.addView(root)
        }
    }

    /**
     * Listener registration and startLocation happen in the permission callback whatever isPass
     * reports; the location service starts immediately.
     */
    private fun initLocation() {
        GLocationCheckTools.initLocation(
            this@BaseMapFragment,
            object :GLocationCheckTools.OnLocationPermissionResultListener{
                override fun onPermissionResult(isPass: Boolean) {
                    GLocationManager.getInstance().addLocationChangeListener(locationChangeListener)
                    GLocationManager.getInstance().startLocation()
                }
            }
        )

        LocationService.startService(requireActivity())

    }

    /**
     * The compass and scale bar are bound to the map view, and the compass also gets the location
     * view.
     */
    private fun initMapToolView() {
        binding?.gpvMapCompass?.setObjects(binding?.mapView, binding?.glvMapLocation)
        binding?.sbMapScale?.setMapView(binding?.mapView)
    }

    private fun initGpsLocation() {
        mLocationHelper = LocationHelper(binding?.mapView, binding?.glvMapLocation)
        //初始化方向传感器管理类
        val orientationManager = OrientationManager(WeakReference(BaseApplication.application))
        //将方向传感器对象添加到定位类中，修改定位箭头会使用方向传感器
        mLocationHelper?.addSensorManager(orientationManager)
        //注册等级变化监听
        mLocationHelper?.registerListener()
        //如果需要自定义定位范围颜色，需要关闭内部自己处理的功能
        mLocationHelper?.setCustomAccuracyRange(0)
    }



    /**
     * 按文件名加载本地Fcs图层
     * */
    fun addLocalFcs(localFcsBeans: List<LocalFcsBean>?) {
        // Loads feature-class files by name into layers or into MapManager paths. Files that do
        // not exist are skipped, and a null list loads nothing. An exception stops the loop at
        // that entry and is printed, so later entries are not loaded.
        try {
            if (localFcsBeans != null){
                localFcsBeans.forEach {
                    val mapView = mapView
                    if (mapView == null) return
                    val file = File(it.fcsPath)
                    if (file.exists()){
                        // Exact file names come first: the 涂鸦 layer loads hidden, while the 随手拍,
                        // 轨迹 and 无人机轨迹 files are not added as layers; only their path and password
                        // are kept in MapManager, as handyPatFcsPath is used by the handy-pat
                        // confirm.
                        when(file.name){
                            "涂鸦.fcs" -> {
                                //涂鸦图层
                                val addVectorLayer = MapTools.addVectorLayer(
                                    mapView,
                                    it.fcsPath,
                                    it.layerName,
                                    null,
                                    ScrawlSymbolization(),
                                    password = it.fcsPassword,
                                    simplifier = GeoArteryConfig.projectConfigInterface.fcsVectorLayerSimplifier
                                )
                                addVectorLayer?.apply {
                                    //涂鸦图层不显示
                                    isVisible = false
                                }
                            }
                            "随手拍.fcs" -> {
                                //随手拍图层,不需要加载显示
                                MapManager.handyPatFcsPassword = it.fcsPassword
                                MapManager.handyPatFcsPath = it.fcsPath
                            }
                            "轨迹.fcs" -> {
                                //缓存点轨迹fcs
                                MapManager.trackFcsPassword = it.fcsPassword
                                MapManager.trackFcsPath = it.fcsPath
                            }
                            "无人机轨迹.fcs" -> {
                                MapManager.uavTrackFcsPassword = it.fcsPassword
                                MapManager.uavTrackFcsPath = it.fcsPath
                            }
                            else -> {
                                // Other names are matched by suffix: _标绘点 files get a marker style
                                // built from ic_plot_marker, _标绘线 files get the scrawl
                                // symbolization, and the rest get task symbolization.
                                if (file.name.endsWith("_标绘点.fcs")){
                                    /**
                                     * 标绘点
                                     * */
                                    MapTools.addVectorLayer(
                                        mapView,
                                        it.fcsPath,
                                        it.layerName,
                                        StyleTools.getMarkerStyle(
                                            BitmapFactory.decodeResource(
                                                BaseApplication.application.resources,
                                                R.drawable.ic_plot_marker)
                                            , 20f,0f,0f,false),
                                        null,
                                        password = it.fcsPassword,
                                        simplifier = GeoArteryConfig.projectConfigInterface.fcsVectorLayerSimplifier
                                    )
                                }else if (file.name.endsWith("_标绘线.fcs")){
                                    /**
                                     * 标绘线
                                     * */
                                    MapTools.addVectorLayer(
                                        mapView,
                                        it.fcsPath,
                                        it.layerName,
                                        null,
                                        ScrawlSymbolization(),
                                        password = it.fcsPassword,
                                        simplifier = GeoArteryConfig.projectConfigInterface.fcsVectorLayerSimplifier
                                    )
                                }else{
                                    val taskSymbolizationDataByLayerName = pageConfig.getTaskSymbolizationDataByLayerName(it.layerName)
                                    // Task symbolization applies only to business feature classes
                                    // for which the page config returns data by layer name;
                                    // otherwise the layer gets null. Example: a business file
                                    // whose layer has no data loads without symbolization.
                                    val symbolization: TaskSymbolization? = if (it.isBusinessFcs && taskSymbolizationDataByLayerName != null){
                                        TaskSymbolization(taskSymbolizationDataByLayerName)
                                    }else{
                                        null
                                    }
                                    //业务系统加载的fcs图层，需要样式化处理
                                    MapTools.addVectorLayer(
                                        mapView,
                                        it.fcsPath,
                                        it.layerName,
                                        null,
                                        if (it.isBusinessFcs && symbolization != null) symbolization else null,
                                        password = it.fcsPassword,
                                        simplifier = GeoArteryConfig.projectConfigInterface.fcsVectorLayerSimplifier
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }catch (e :Exception){
            e.printStackTrace()
        }
    }

    /**
     * Unlike closeCurrentMapOperationState, this destroys each operation manager whatever the
     * state, along with the location, selection, coordinate, navigation and track managers.
     * EventBus is unregistered and the map released before super.
     */
    override fun onDestroyView() {
        /**
         * 定位相关监听
         * */
        mLocationHelper?.destroy()
        mGeometrySelectedMgr?.destroy()
        mCoordLocationMgr?.onDestroy()
        mMapNavMgr?.onDestroy()
        mTrackMgr?.onDestroy()
        /**
         * 关闭所有可能的地图操作
         * */
        closePlotMgr()
        closeGeometryPolygonCutMgr()
        closeGeometryEditMgr()
        closeCoordCollectMgr()
        closeGeometryCutMgr()
        closeGeometryDrawMgr()
        closeGeometryMargeMgr()
        closeHandyPatMgr()
        closeHandyPatEdiMgr()
        closeUavMarker()
        closeUavMissionMgr()
        mUavTrackMgr?.onDestroy()
        mUavTrackMgr = null
        closeScrawlDrawMgr()

        closeMeasureMgr()

        //取消EventBus注册
        EventBusUtils.unregister(this)

        binding?.let { MapTools.release(it.mapView) }
        super.onDestroyView()
    }

    /**
     * Location listening, the location service, the bottom sheet view and foreground mode end
     * here, after the view is gone; the static map view is cleared after super.onDestroy.
     */
    override fun onDestroy() {
        //取消定位监听，关闭定位并关闭定位服务
        GLocationManager.getInstance().removeLocationChangeListener(locationChangeListener)
        GLocationManager.getInstance().stopLocation()

        LocationService.stopService(requireActivity())

        mContentBottomSheetView?.destroyBottom()
        mContentBottomSheetView = null

        AppForegroundHelper.stopAppForeground()

        super.onDestroy()
        //销毁静态地图变量
        MapApplication.mapView = null
    }


    /**
     * 自定义GPS信号
     */
    private fun onGpsChange(gpsCount: Int) {
        // Example: 0 or fewer gives 卫星信号无, 3 gives 卫星信号差 because the 1..3 check runs first, 4 or 5
        // gives 一般, 7 gives 良好 and 12 gives 强.
        if (gpsCount <= 0) {                        //GPS无信号 0颗卫星
            updateGpsText(
                "卫星信号无",
                resources.getColor(R.color.photo_info),
                R.drawable.icon_gps_0
            )
        } else if (gpsCount in 1..3) {                 //GPS信号很差 1-3颗
            updateGpsText(
                "卫星信号差",
                resources.getColor(R.color.photo_info),
                R.drawable.icon_gps_1
            )
        } else if (gpsCount in 3..5) {               //GPS信号一般 4-5颗
            updateGpsText(
                "卫星信号一般",
                resources.getColor(R.color.yellow),
                R.drawable.icon_gps_2
            )
        } else if (gpsCount in 6..8) {               //GPS信号良好 6-8颗
            updateGpsText(
                "卫星信号良好",
                resources.getColor(R.color.yellow),
                R.drawable.icon_gps_3
            )
        } else if (gpsCount >= 9) {               //GPS信号强 9颗及以上
            updateGpsText(
                "卫星信号强",
                resources.getColor(R.color.white),
                R.drawable.icon_gps_4
            )
        }
    }

    /**
     * Sets the text, colour and left icon of the GPS label together.
     */
    private fun updateGpsText(hint: String, color: Int, drawableId: Int) {
        binding?.tvMapGpsState?.text = hint
        binding?.tvMapGpsState?.setTextColor(color)
        binding?.tvMapGpsState?.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(drawableId, null), null, null, null
        )
    }

    /** 选中图形 */
    protected fun setSelectedGeometry(geometry: Geometry?, moveToGeometry: Boolean = true) {
        // When moving, location following is switched off first; the geometry is then fitted into
        // the full map width and the top half of the screen height. A null geometry clears the
        // highlight.
        val mapView = mapView ?: return
        if (geometry != null && moveToGeometry) {
            changeLocationState(GeoLocationView.LocationState.LOCATION_STATE_OFF)
            MapTools.moveToGeometry(
                mapView, geometry, 0F, 0F, mapView.width,
                ScreenUtils.getScreenHeight() / 2f
            )
        }
        if (mGeometrySelectedMgr == null) {
            mGeometrySelectedMgr = GeometrySelectedMgr(mapView)
        }
        mGeometrySelectedMgr?.setSelectedGeometry(geometry)
    }

    /** 坐标定位 */
    private fun setCoordLocation(mapPos: MapPos?) {
        // Null removes the marker. A position creates the marker if needed, moves it, turns
        // location following off and centres the map on it.
        if (mapPos == null) {
            mCoordLocationMgr?.onDestroy()
            mCoordLocationMgr = null
        } else {
            val mapView = mapView ?: return
            if (mCoordLocationMgr == null) {
                mCoordLocationMgr = CoordLocationMgr(mapView)
            }
            mCoordLocationMgr?.updatePos(mapPos)

            changeLocationState(GeoLocationView.LocationState.LOCATION_STATE_OFF)
            MapTools.moveToMapPos(mapView, mapPos)
        }
    }

    private fun showCoordLocationDialog() {
        // The old marker is cleared before the dialog opens; the entered x and y become a MapPos
        // as given, with no fromWgs84 conversion.
        setCoordLocation(null)
        CoordLocDialog(requireContext(), object : CoordLocDialog.OnCoordLocationListener {
            override fun location(x: Double, y: Double) {
                setCoordLocation(MapPos(x, y))
            }
        }).show()
    }

    /**
     * Back in an operation state is consumed: the page config is notified and the state closed. In
     * STATE_NOME, or while a drone mission runs in a drone mission state, the base handler
     * decides.
     */
    override fun onBackPress(): Boolean {
        if (currentMapState is MapState.STATE_NOME || isUavMissionRunning()) {
            return super.onBackPress()
        }
        pageConfig.onReturnHandlerCallBack(currentMapState)
        closeCurrentMapOperationState()
        return true
    }

    private fun isUavMissionRunning(): Boolean {
        // True only when the running flag is set and the map is in one of the two drone mission
        // states, and in that case it also shows the toast.
        if (UavSpHelper.isUavMissionRunning && (currentMapState is MapState.STATE_DRAW_UAV_MISSION_POINT
                    || currentMapState is MapState.STATE_DRAW_UAV_MISSION_TASK)
        ) {
            showToast("无人机执行任务中暂不允许返回")
            return true
        }
        return false
    }

    /**
     * Patrol type 图斑巡查 selects the task state and any other value the point state; the mission
     * panel is then added to flMapUavMissionFrame.
     */
    fun startUavMissionCollect(uavMissionModel: UavMissionBaseBean) {
        if (!canChangeMapState()) {
            return
        }
        val currentMapState =
            if (uavMissionModel.patrolType == "图斑巡查") MapState.STATE_DRAW_UAV_MISSION_TASK else MapState.STATE_DRAW_UAV_MISSION_POINT
        setMapOperationState(currentMapState)
        mUavMissionFragment = UavMissionFragment.getInstance(uavMissionModel)
        childFragmentManager.beginTransaction()
            .add(R.id.flMapUavMissionFrame, mUavMissionFragment!!)
            .commit()
    }

    /**
     * Called with each confirmed drone line; the mission manager is created on the first call and
     * receives the geometry as a LineGeometry.
     */
    private fun uavMissionDrawConfirm(geometry: Geometry?) {
        val mapView = mapView ?: return
        if (mUavMissionMgr == null) {
            mUavMissionMgr = UavMissionMgr(mapView)
        }
        mUavMissionMgr?.updateGeometry(geometry as LineGeometry?)
    }

    /**
     * Checks in order: a drone mission state, a current fix, a distance from the user below
     * UavSpHelper.maxRadius in the configured EPSG, and fewer than 6 points in the panel. Example:
     * with 6 points the 7th is refused, and a point exactly maxRadius away is refused too.
     */
    fun addUavMissionPoint(layerName: String?, geoId: String?, mapPos: MapPos) {
        if (currentMapState.type != MapState.STATE_DRAW_UAV_MISSION_POINT.type && currentMapState.type != MapState.STATE_DRAW_UAV_MISSION_TASK.type) {
            showToast("当前地图未处于无人机航迹规划模式")
            return
        }
        val location = GLocationManager.getInstance().location ?: run {
            showToast("当前位置获取失败，请移动到空旷位置后重试")
            return
        }
        val mapView = mapView ?: return
        val myLocation = GeometryTools.getDistance(
            mapPos, mapView.fromWgs84(MapPos(location.longitude, location.latitude)), GeoArteryConfig.EPSG
        )
        if (myLocation >= UavSpHelper.maxRadius) {
            showToast("无人机任务点距离超过${UavSpHelper.maxRadius}米，请重新绘制")
            return
        }
        //最大只允许6个点
        if ((mUavMissionFragment?.getCurrentPointSize() ?: 0) >= 6) {
            showToast("无人机单次最多执行6个航线任务")
            return
        }
        // The panel is updated only when the drawer accepts the point.
        if (mGeometryDrawMgr?.addMapPos(mapPos) == true) {
            mUavMissionFragment?.addUavMissionPoints(
                layerName, geoId, mGeometryDrawMgr?.getCurrentGeometry()
            )
        }
    }

    /**
     * Only the three listed analysis types start a state; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(analysisEvent: AnalysisEvent) {
        val type = analysisEvent.analysisType
        if (type == MapState.STATE_ANALYSIS_MANUAL.type) {
            setMapOperationState(MapState.STATE_ANALYSIS_MANUAL)
        } else if (type == MapState.STATE_ANALYSIS_GPS.type) {
            setMapOperationState(MapState.STATE_ANALYSIS_GPS)
        } else if (type == MapState.STATE_ANALYSIS_SPECKLE.type) {
            setMapOperationState(MapState.STATE_ANALYSIS_SPECKLE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(result: UavEvent.UavMissionResult) {
        // Only status 6 with success is handled: the drawer is confirmed with false, destroyed and
        // nulled, and currentMapState is left unchanged.
        if (result.status == 6) {
            if (result.isSuccess) {
                mGeometryDrawMgr?.confirm(false)
                mGeometryDrawMgr?.onDestroy()
                mGeometryDrawMgr = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationStateChangeEvent) {
        changeLocationState(event.locationState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(uavMissionPlanEvent: UavEvent.UavMissionPlanEvent) {
        // Ignored outside the drone mission states. Codes 1 and 2 undo or redo a drawing step and
        // resend the geometry to the panel, 6 and 7 close the state, and 8 saves the mission bean.
        if (currentMapState !is MapState.STATE_DRAW_UAV_MISSION_POINT && currentMapState !is MapState.STATE_DRAW_UAV_MISSION_TASK) {
            return
        }
        when (uavMissionPlanEvent.eventCode) {
            1 -> {//上一步
                mGeometryDrawMgr?.let {
                    it.undo()
                    mUavMissionFragment?.updateUavMissionPoints(it.getCurrentGeometry())
                }
            }

            2 -> {//下一步
                mGeometryDrawMgr?.let {
                    it.redo()
                    mUavMissionFragment?.updateUavMissionPoints(it.getCurrentGeometry())
                }
            }

            6, 7 -> {
                closeCurrentMapOperationState()
            }

            8 -> {
                uavMissionPlanEvent.uavMissionBaseBean?.let {
                    UavDBManager.saveUavMission(it)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavMissionFinishState(finishState: UavEvent.UavMissionFinishState) {
        // Status 2 copies the running flag from finishStatus; status 4 clears it, marks the bean
        // completed and saves it.
        when (finishState.status) {
            2 -> {
                finishState.finishStatus?.let {
                    UavSpHelper.isUavMissionRunning = it.isUavMissionRunning
                }
            }

            4 -> {
                UavSpHelper.isUavMissionRunning = false
                finishState.bean?.let {
                    it.completedState = true
                    UavDBManager.saveUavMission(it)//保存数据库
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(connectedState: UavEvent.UavConnectedState) {
        // Both branches rebuild the drone track from the stored flags, and startOrCloseUavTrack
        // creates a manager only while UavSpHelper.isUavConnect is true; a disconnect also removes
        // the marker.
        if (connectedState.isConnect) {
            startOrCloseUavTrack(trackRecord, trackVisible)
        } else {
            startOrCloseUavTrack(trackRecord, trackVisible)
            closeUavMarker()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UavEvent.UavInfo) {
        GLogUtils.tag("ZALNERO_TEST", 3, event.tableBean.latitude)
        // A fix whose longitude or latitude is exactly 0.0 is dropped before the marker and the
        // drone track are updated.
        if (event.tableBean.longitude == 0.0 || event.tableBean.latitude == 0.0) {
            return
        }
        updateUavMarker(event.tableBean)
        mUavTrackMgr?.addTrackOnMap(event.tableBean.longitude!!, event.tableBean.latitude!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openHandyPatEvent(event: HandyPatEvent.OpenHandyPat) {
        // The location button offset is saved before setMapOperationState(STATE_NOME) runs
        // closeBottomFragment, which resets it to 0, and startHandyPatEdit restores it. Without a
        // binding the event does nothing.
        distanceTranslationY = binding?.glvMapLocation?.translationY ?: return
        setMapOperationState(MapState.STATE_NOME)
        startHandyPatEdit(event.geometry, event.geoId)
    }

    /**
     * Recording off destroys the drone track. Recording on creates it only when none exists and a
     * drone is connected; visibility is applied whenever a manager exists, and track changes are
     * saved on the IO dispatcher.
     */
    private fun startOrCloseUavTrack(trackRecord: Boolean, trackVisible: Boolean) {
        if (!trackRecord) {//没有轨迹
            mUavTrackMgr?.onDestroy()
            mUavTrackMgr = null
            return
        }
        val mapView = mapView ?: return
        if (mUavTrackMgr == null && UavSpHelper.isUavConnect) {
            mUavTrackMgr = UavTrackMgr(mapView)
            mUavTrackMgr?.setTrackChangeListener { locusId, line, startTime, endTime, longitude, latitude ->
                lifecycleScope.launch(Dispatchers.IO) {
                    saveUavTrack(locusId, endTime, longitude, latitude, line, startTime)
                }
            }
        }
        mUavTrackMgr?.isVisible = trackVisible
    }

    private fun updateUavMarker(tableBean: UavInfoTableBean) {
        // The marker manager is created on first use; the update passes latitude, longitude and
        // plane angle, with !! on both coordinates.
        if (mUavMarkerMgr == null) {
            val mapView = mapView ?: return
            mUavMarkerMgr = UavMarkerMgr(mapView)
        }
        mUavMarkerMgr?.updateMarker(
            UavMarkerMgr.UavMarkerModel(
                tableBean.latitude!!, tableBean.longitude!!, tableBean.planeAngle
            )
        )
    }

    private fun closeUavMarker() {
        mUavMarkerMgr?.onDestroy()
        mUavMarkerMgr = null
    }

    fun getSelectedGeometry(): Geometry? = mGeometrySelectedMgr?.getSelectedGeometry()

    /**
     * The avatar arrives as Base64 from the page config and is decoded to bytes for Glide, with
     * the default head shown on load error; the message badge and online border are refreshed as
     * well.
     */
    fun updateUserInfo() {
        binding?.civMapUserPhoto?.let {
            Glide.with(this)
                .load(Base64.decode(pageConfig.getUserAvatarBase64(), Base64.DEFAULT))
                .error(R.drawable.icon_default_head)
                .into(it)
        }
        updateMessageSpotVisible()
        updateUserOnlineState()
    }

    /**
     * The border colour reflects the project config's online state.
     */
    fun updateUserOnlineState() {
        binding?.civMapUserPhoto?.borderColor = resources.getColor(
            if (GeoArteryConfig.projectConfigInterface.isUserOnline())
                R.color.color_user_online
            else R.color.color_user_offline
        )
    }

    /**
     * Badge text and visibility come from the page config separately.
     */
    fun updateMessageSpotVisible() {
        binding?.tvMapMessageNumber?.text = pageConfig.getMessagesNumber()
        binding?.tvMapMessageNumber?.visibility =
            if (pageConfig.isMessageSpotVisible()) View.VISIBLE else View.GONE
    }

    /**
     * Both setters read mapView, which needs the binding; initView applies the saved flags through
     * them.
     */
    fun setMapTouchRotation(openTouchRotation: Boolean) {
        mapView.options.setTouchable(TouchType.TOUCH_ROTATION, openTouchRotation)
    }

    fun setMapLookDown(openLookDow: Boolean) {
        mapView.setAllowOverlookByPinch(openLookDow)
    }

    /**
     * The dialog and its item list are built on the first call and reused, and the page config
     * sees each tag first and can consume it. MAP_TOOL_FULL_MAP centres on the current fix at zoom
     * 15.0 with a last argument of 0.3f, and does nothing without a fix.
     */
    fun showToolBoxDialog() {
        if (mToolBoxDialogLeft == null) {
            mToolBoxDialogLeft = ToolBoxLeftDialog(
                requireContext(),
                pageConfig.getMapToolBoxList(MapManager.getMapDefaultToolBox())
            )
            mToolBoxDialogLeft?.setMenuItemClickListener { adapter, view, position ->
                mToolBoxDialogLeft?.dismiss()
                if (pageConfig.onMapToolBoxItemClickListener(view.tag as? String ?: "")) {
                    return@setMenuItemClickListener
                }
                when (view.tag) {
                    "MAP_TOOL_MEASURE_DISTANCE" -> {
                        setMapOperationState(MapState.STATE_MEASURE_DIS)
                    }
                    "MAP_TOOL_MEASURE_AREA" -> {
                        setMapOperationState(MapState.STATE_MEASURE_AREA)
                    }
                    "MAP_TOOL_SCRAWL" -> {
                        setMapOperationState(MapState.STATE_SCRAWL)
                    }
                    "MAP_TOOL_FULL_MAP" -> {
                        val currentLocation = GLocationManager.getInstance().location
                        if (currentLocation != null) {
                            MapTools.setCenter(
                                mapView,
                                15.0f,
                                mapView.fromWgs84(
                                    MapPos(
                                        currentLocation.longitude,
                                        currentLocation.latitude
                                    )
                                ),
                                0.3f
                            )
                        }
                    }
                    "MAP_TOOL_POLYGON_SHOW" -> {
                        ElementShowDialogFragment.newInstance()
                            .show(childFragmentManager, "elementShow")
                    }
                    "MAP_TOOL_TRACK" -> {
                        startOrCloseTrack(true, !isTrackVisible())
                    }
                    "MAP_TOOL_POINT_NAV" -> {
                        openOrCloseFixedPointNav()
                    }
                    "MAP_TOOL_HANDY_PAT" -> {//随手拍
                        setMapOperationState(MapState.STATE_HANDY_PAT_COLLECT)
                    }
                    "MAP_TOOL_COORD_COLLECT" -> {
                        setMapOperationState(MapState.STATE_COORD_COLLECT)
                    }
                    "MAP_TOOL_COORD_LOC" -> {
                        showCoordLocationDialog()
                    }
                    "MAP_TOOL_LEGEND" -> {
                        LegendDialogFragment.newInstance().show(childFragmentManager, "legend")
                    }
                }
            }
        }
        mToolBoxDialogLeft?.show()
    }

    /**
     * Passes the visibility flags to the edit toolbar in the same order; they all default to false
     * and editRemarkText defaults to null.
     */
    fun setCustomEditView(
        isGpsButtonShow: Boolean = false,
        isEditPlotGroupShow: Boolean = false,
        isPlotPointShow: Boolean = false,
        isPlotLineShow: Boolean = false,
        isPlotDeleteShow: Boolean = false,
        isEditRemarkShow: Boolean = false,
        editRemarkText: String? = null,
        isScrawlColorShow: Boolean = false,
        isScrawlSizeSeekbarShow: Boolean = false,
        isEditReturnShow: Boolean = false,
        isEditNextShow: Boolean = false,
        isEditResetShow: Boolean = false,
        isEditDrawLineShow: Boolean = false,
        isEditDrawPolygonShow: Boolean = false,
        isEditPreviewShow: Boolean = false,
        isEditConfirmShow: Boolean = false,
        isEditCloseShow: Boolean = false,
        isEditExitShow: Boolean = false
    ) {
        binding?.mevMapEditTool?.initCustomEditToolView(
            isGpsButtonShow,
            isEditPlotGroupShow,
            isPlotPointShow,
            isPlotLineShow,
            isPlotDeleteShow,
            isEditRemarkShow,
            editRemarkText,
            isScrawlColorShow,
            isScrawlSizeSeekbarShow,
            isEditReturnShow,
            isEditNextShow,
            isEditResetShow,
            isEditDrawLineShow,
            isEditDrawPolygonShow,
            isEditPreviewShow,
            isEditConfirmShow,
            isEditCloseShow,
            isEditExitShow,
        )

    }

    /**
     * A StartUavMission event goes through the same state check as a direct call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveUavMissionEvent(event: UavEvent.StartUavMission) {
        startUavMissionCollect(event.bean)
    }

    /**
     * Pure mode hides the whole controls container, leaving only the map.
     */
    fun setMapViewFragmentMode(isPureMode: Boolean) {
        if (isPureMode) {
            binding?.clMapComponentParent?.visibility = View.GONE
        } else {
            binding?.clMapComponentParent?.visibility = View.VISIBLE
        }
    }

    /**
     * Ends the wait started by the UAV button: progress and the download dialog close and the
     * registration state is stored. On success the icon shows enabled and the drone fragment is
     * set; on failure the icon shows disabled and an alert appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavEvent(event: UavEvent.SDKRegisterResult) {
        showProgress(false)
        uavDownloadProgressDialog?.dismiss()
        uavDownloadProgressDialog = null
        UavHelper.setUavRegisterState(event.status)
        if (event.status == UavSpHelper.DJI_REGISTER_SUCCESS) {
            binding?.ivMapUav?.setImageResource(R.drawable.ic_uav_enable_show)
            UavHelper.setUavFragment()

        } else if (event.status == UavSpHelper.DJI_REGISTER_FAILED) {
            binding?.ivMapUav?.setImageResource(R.drawable.ic_uav_disable)
            DialogUtil.showCustomizeTitleDialog(
                requireContext(),
                "提示",
                "大疆无人机注册失败，请联系管理员检查配置KEY是否正确！"
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onUavInitProcess(event: UavEvent.UavInitProcess) {
        // While current differs from total, the download dialog is created if needed, updated and
        // shown; an event with equal values changes nothing here.
        if (event.current != event.total) {
            if (uavDownloadProgressDialog == null) {
                uavDownloadProgressDialog = LoadingProgressDialog(requireContext())
            }
            uavDownloadProgressDialog?.setProgress(event.current.toDouble(), event.total.toDouble())
            if (uavDownloadProgressDialog?.isShowing == false) {
                uavDownloadProgressDialog?.show()
            }
        }
    }

    /**
     * 判断是否为绘制图形状态
     */
    @Suppress("USELESS_IS_CHECK")
    fun isDrawGeometryState(): Boolean {
        // The cut states count as drawing only while their manager is in CutState.DRAW; otherwise
        // the state's own isDrawGeometryState decides.
        if (currentMapState is MapState.STATE_GEOMETRY_LINE_CUT) {
            if (mGeometryCutMgr?.currentState == CutState.DRAW) {//绘制状态
                return true
            }
        }
        if (currentMapState is MapState.STATE_GEOMETRY_POLYGON_ISLAND) {
            if (mGeometryPolygonCutMgr?.getCurrentState() == CutState.DRAW) {
                return true
            }
        }
        if (currentMapState.isDrawGeometryState()) return true
        return false
    }

    /**
     * Null when no plot session is open.
     */
    fun getPlotMode(): PlotMode? = mPlotMgr?.currentDrawMode


    /**
     * Each close helper destroys one manager and nulls its field, so the next start of that state
     * builds a fresh one; a second call finds null and does nothing.
     */
    private fun closeMeasureMgr() {
        mMeasureMgr?.onDestroy()
        mMeasureMgr = null
    }

    private fun closeScrawlDrawMgr() {
        mScrawlDrawMgr?.onDestroy()
        mScrawlDrawMgr = null
    }

    private fun closeGeometryDrawMgr() {
        mGeometryDrawMgr?.onDestroy()
        mGeometryDrawMgr = null
    }

    private fun closeCoordCollectMgr() {
        mCoordCollectMgr?.onDestroy()
        mCoordCollectMgr = null
    }


    private fun closeUavMissionMgr() {
        mUavMissionMgr?.onDestroy()
        mUavMissionMgr = null
    }

    /**
     * The edit manager is released with close(), while merge, cut and plot use destroy() and the
     * other managers use onDestroy().
     */
    private fun closeGeometryEditMgr() {
        mGeometryEditMgr?.close()
        mGeometryEditMgr = null
    }

    private fun closeGeometryMargeMgr() {
        mGeometryMargeMgr?.destroy()
        mGeometryMargeMgr = null
    }

    private fun closeGeometryCutMgr() {
        mGeometryCutMgr?.destroy()
        mGeometryCutMgr = null
    }

    private fun closeGeometryPolygonCutMgr() {
        mGeometryPolygonCutMgr?.destroy()
        mGeometryPolygonCutMgr = null
    }

    private fun closeHandyPatMgr() {
        mHandyPatMgr?.onDestroy()
        mHandyPatMgr = null
    }

    private fun closeHandyPatEdiMgr() {
        mHandyPatEdiMgr?.onDestroy()
        mHandyPatEdiMgr = null
    }

    private fun closePlotMgr() {
        mPlotMgr?.destroy()
        mPlotMgr = null
    }


    /**
     * Subclasses receive each raw Android Location before LocationHelper and the user track see
     * it.
     */
    abstract fun onLocationChangedListener(location: Location)
}
