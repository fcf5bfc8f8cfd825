package com.zalnero.business.page.map

import android.location.Location
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalnero.android.core.core.MapPos
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.LoadingProgressDialog
import com.zalnero.base.enums.LocationType
import com.zalnero.base.helper.AppForegroundHelper
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.location.LocationChangeListener
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.NotchScreenUtils
import com.zalnero.base.util.gone
import com.zalnero.base.view.ContentBottomSheetView
import com.zalnero.business.manager.SpCacheManager
import com.zalnero.business.page.map.bottomfm.BtSheetFragment
import com.zalnero.map.MapApplication
import com.zalnero.map.MapManager
import com.zalnero.map.R
import com.zalnero.map.bean.GLocation
import com.zalnero.map.bean.GeometryLeftMenuInfo
import com.zalnero.map.constant.ComponentCode
import com.zalnero.map.databinding.FragmentBaseMapBinding
import com.zalnero.map.dialog.ToolBoxDialog
import com.zalnero.map.dialog.ToolBoxLeftDialog
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.MapState
import com.zalnero.map.fragment.UavMissionFragment
import com.zalnero.map.framework.GeometryEditMgrV2
import com.zalnero.map.listener.ScrawlEventListener
import com.zalnero.map.location.LocationHelper
import com.zalnero.map.manager.CoordCollectMgr
import com.zalnero.map.manager.CoordLocationMgr
import com.zalnero.map.manager.GeometryCutMgr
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
import com.zalnero.map.view.GeoLocationView
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class BaseMapFragment<VM : BaseMapViewModel> :
    BaseBusinessFragment<FragmentBaseMapBinding, VM, BaseMapConfig>() {

    private var mContentBottomSheetView: ContentBottomSheetView? = null
    private var lastFragment: Fragment? = null
    private var distanceTranslationY: Float = 0f
    private var currentMapState: BaseMapState = MapState.STATE_NOME

    private var isFirstMapMove = true

    internal var mCoordCollectMgr: CoordCollectMgr? = null
    private var mCoordLocationMgr: CoordLocationMgr? = null
    internal var mGeometryCutMgr: GeometryCutMgr? = null
    private var mGeometryDrawMgr: GeometryDrawMgr? = null
    private var mGeometryEditMgr: GeometryEditMgrV2? = null
    internal var mGeometryMargeMgr: GeometryMargeMgr? = null
    internal var mGeometryPolygonCutMgr: GeometryPolygonCutMgr? = null
    private var mGeometrySelectedMgr: GeometrySelectedMgr? = null
    private var mHandyPatEdiMgr: HandyPatMgr? = null
    internal var mHandyPatMgr: HandyPatMgr? = null
    private var mLocationHelper: LocationHelper? = null
    private var mMeasureMgr: MeasureMgr? = null
    private var mPlotMgr: PlotMgr? = null
    private var mScrawlDrawMgr: ScrawlDrawMgr? = null
    private var mTrackMgr: TrackMgr? = null
    private var trackRecord = false
    private var trackVisible = false

    //项目自定义
    private var mToolBoxDialog: ToolBoxDialog? = null
    private var mToolBoxDialogLeft: ToolBoxLeftDialog? = null

    private var mUavMissionMgr: UavMissionMgr? = null

    private var mUavMissionFragment: UavMissionFragment? = null

    private var mUavMarkerMgr: UavMarkerMgr? = null

    private var mUavTrackMgr: UavTrackMgr? = null

    internal var mMapNavMgr: MapNavMgr? = null

    override fun injectViewBinding(): FragmentBaseMapBinding {
        return FragmentBaseMapBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return BaseMapViewModel()
    }

    fun getCurrentMapState(): BaseMapState {
        return currentMapState
    }

    /**
     * States are compared by type, so any state other than STATE_NOME blocks the change and the
     * user is told which one to exit.
     */
    fun canChangeMapState(): Boolean {
        if (currentMapState.type != MapState.STATE_NOME.type) {
            showToast("请先退出${getCurrentMapState().value}")
            return false
        }
        return true
    }

    fun isMapStateNone(): Boolean {
        return currentMapState.type == MapState.STATE_NOME.type
    }

    /**
     * The peek height only reaches a sheet view that already exists; on the first call the view is
     * created afterwards.
     */
    fun initBottomFragment(fragment: Fragment, peekHeight: Double) {
        mContentBottomSheetView?.setPeekHeight(peekHeight)
        initBottomFragment(fragment)
    }

    /**
     * The sheet view is created once and reused; each call swaps the content fragment and re-binds
     * the callbacks.
     */
    fun initBottomFragment(fragment: Fragment) {
        if (mContentBottomSheetView == null) {
            mContentBottomSheetView = ContentBottomSheetView()
        }
        mContentBottomSheetView?.setShowBtFragment(true)
        binding?.clMapBottom?.visibility = View.VISIBLE
        loadFragment(fragment)
        binding?.llMapContentBottomSheet?.let {
            mContentBottomSheetView?.initBottomSheet(it, object :
                ContentBottomSheetView.BottomSheetCallback {
                // The location button moves with the sheet so it stays above it;
                // closeBottomFragment() puts it back at 0.
                override fun onViewDistanceCallbackListener(distance: Float) {
                    Log.e("BottomSheet", "onViewDistanceCallbackListener: $distance")
                    binding?.glvMapLocation?.translationY = distance
                }

                override fun onHighStateCallbackListener(state: Int) {

                }

                // The page config is handed lastFragment before releaseBottomFragment() clears it,
                // so it still sees the fragment that was showing.
                override fun onCloseBottomSheetViewCallbackListener() {
                    pageConfig.onCloseBottomSheetViewCallbackListener(lastFragment)
                    releaseBottomFragment()
                }

                // A sheet that changes state with no fragment loaded has nothing to show, so it is
                // closed.
                override fun onStateChangedCallbackListener() {
                    if (lastFragment == null) {
                        Log.e("弹框", "onStateChanged: 强制关闭底部弹框")
                        mContentBottomSheetView?.closeBtFragment()
                    }
                }

            })
        }
    }

    /**
     * Does nothing when no bottom fragment is loaded, so repeated close or load calls are
     * harmless.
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
        // Only a collapsed sheet is expanded; hidden, dragging or already expanded sheets are left
        // as they are.
        if (mContentBottomSheetView?.getMBehavior()?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            mContentBottomSheetView?.getMBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * 重置底部弹框
     */
    private fun resetBottomFragment() {
        mContentBottomSheetView?.setSettlingFlag(true)

    }

    /**
     * 关闭底部弹框
     */
    fun closeBottomFragment() {
        mContentBottomSheetView?.closeBtFragment()
        binding?.glvMapLocation?.translationY = 0f
    }

    protected fun fullFigure(tileDir: String? = null, minPos: MapPos, maxPos: MapPos) {
        getMapView()?.let { mapView ->
            mViewModel?.fullFigure(mapView, tileDir, minPos, maxPos)
        }
    }

    /**
     * Recording is taken to be active whenever a track manager exists, not from the trackRecord
     * flag.
     */
    protected fun isTrackRecord(): Boolean {
        return mTrackMgr != null
    }

    protected fun isTrackVisible(): Boolean {
        return mTrackMgr?.isVisible() ?: false
    }

    protected fun showGeometryEditMenu(show: Boolean) {
        binding?.mmvMapEditMenu?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Starts location updates, then feeds the last known fix, if there is one, so the marker
     * appears without waiting for a new update.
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
        // Vector layer symbols are set up before dataLoad() runs.
        mViewModel?.initVectorLayerSymbol(getMapView())
        dataLoad()
    }

    open fun resetLayerOrder(){
        LayerDataManager.updateLayerOrder()
    }

    protected open fun changeLocationState(state: GeoLocationView.LocationState) {
        mLocationHelper?.changeLocationState(state)
    }

    override fun initView() {
        EventBusUtils.register(this)
        setMapTouchRotation(SpCacheManager.getMapRotationFlag())
        setMapLookDown(SpCacheManager.getMapLookDownFlag())
        // Exposes this fragment's map view globally through MapApplication.
        MapApplication.mapView = binding?.mapView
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
        AppForegroundHelper.startAppForeground(
            GeoArteryConfig.getProjectConfigInterface().getUniqueUserId()
        )
    }

    /**
     * Loads the default sheet content and then closes the sheet, so it starts hidden with its
     * fragment already in place.
     */
    private fun initBottomFm() {
        initBottomFragment(BtSheetFragment.newInstance())
        mContentBottomSheetView?.closeBtFragment()
    }

    /**
     * Removing the previous child first keeps at most one fragment in flMpaBt; lastFragment always
     * refers to that one.
     */
    private fun loadFragment(fragment: Fragment) {
        releaseBottomFragment()
        // commitAllowingStateLoss lets this run even after the host state is saved, at the cost of
        // the change possibly not being restored.
        childFragmentManager.beginTransaction().add(R.id.flMpaBt, fragment)
            .commitAllowingStateLoss()
        lastFragment = fragment
    }

    private fun initCoordCollectLayout() {
        binding?.mcvMapCoordCollect?.setOnCloseClickListener {
            closeCurrentMapOperationState()
        }
    }

    private fun initMapStatusBar() {
        hideAllBar()
        // Keep the map controls below the notch / status bar area
        binding?.clMapComponentParent?.setPadding(
            0,
            NotchScreenUtils.getNatchScreenHeight(getLifecycleActivity()),
            0,
            0
        )
    }

    private fun initEditMenuLayout() {
        mViewModel!!.updateGeometryEditMenu(
            pageConfig.getLeftMenuData(MapManager.getDefaultGeometryEditMenuList())
        )
        binding?.mmvMapEditMenu?.setMenuItemClickListener(onMenuItemClickListener)
    }

    /**
     * Items that are not GeometryLeftMenuInfo are ignored; save and GEOMETRY_MENU_5 are handled
     * here, every other type goes to the page config.
     */
    private val onMenuItemClickListener =
        OnItemClickListener { adapter, view, position ->
            if (adapter.data[position] is GeometryLeftMenuInfo) {
                val mGeometryMenu = adapter.data[position] as GeometryLeftMenuInfo
                when (mGeometryMenu.mType) {
                    ComponentCode.GEOMETRY_MENU_SAVE -> {
                        mGeometryEditMgr?.saveEdit()
                    }
                    ComponentCode.GEOMETRY_MENU_5 -> {
                        closeCurrentMapOperationState()
                    }
                    else -> pageConfig.onGeometryItemClickListener(mGeometryMenu.mType)
                }
            }
        }

    private var uavDownloadProgressDialog: LoadingProgressDialog? = null

    /**
     * Only events with isSendMsg false show the finished message and clear the scrawl selection.
     */
    private val scrawlEventListener = ScrawlEventListener {
        if (!it.isSendMsg) {
            showToast("${it.elementName}涂抹完毕")
            mScrawlDrawMgr?.isSelect = false
        }
    }

    /**
     * Each fix is passed to the page hook first, then to the location helper, then possibly to the
     * track.
     */
    private val locationChangeListener = object : LocationChangeListener {
        override fun onLocationChange(location: Location) {
            onLocationChangedListener(location)
            mLocationHelper?.onLocationChange(
                GLocation(
                    location.latitude,
                    location.longitude,
                    location.accuracy.toDouble()
                )
            )
            // Track points are added only while the location manager reports being outdoors, for
            // either location type; indoor fixes still update the location marker but add nothing
            // to the track.
            if (GLocationManager.instance.locationType == LocationType.AMAP
                && GLocationManager.instance.isOutDoor()
            ) {
                mTrackMgr?.addTrackOnMap(location.longitude, location.latitude)
            } else if (GLocationManager.instance.isOutDoor()) {
                mTrackMgr?.addTrackOnMap(location.longitude, location.latitude)
            }
        }

        override fun onSatelliteChange(satelliteCount: Int) {
            onGpsChange(satelliteCount)
        }
    }
}
