package com.zalnero.business.page.map

import android.location.Location
import android.util.Base64
import android.view.View
import com.bumptech.glide.Glide
import com.zalnero.android.core.components.TouchType
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.dialog.LoadingProgressDialog
import com.zalnero.base.event.UavEvent
import com.zalnero.base.location.GLocationManager
import com.zalnero.business.manager.UavHelper
import com.zalnero.business.page.elementshow.ElementShowDialogFragment
import com.zalnero.business.page.legend.LegendDialogFragment
import com.zalnero.map.MapManager
import com.zalnero.map.R
import com.zalnero.map.databinding.FragmentBaseMapBinding
import com.zalnero.map.dialog.ToolBoxLeftDialog
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.CutState
import com.zalnero.map.enums.MapState
import com.zalnero.map.enums.PlotMode
import com.zalnero.map.framework.GeometryEditMgrV2
import com.zalnero.map.manager.CoordCollectMgr
import com.zalnero.map.manager.GeometryCutMgr
import com.zalnero.map.manager.GeometryDrawMgr
import com.zalnero.map.manager.GeometryMargeMgr
import com.zalnero.map.manager.GeometryPolygonCutMgr
import com.zalnero.map.manager.GeometrySelectedMgr
import com.zalnero.map.manager.HandyPatMgr
import com.zalnero.map.manager.MeasureMgr
import com.zalnero.map.manager.PlotMgr
import com.zalnero.map.manager.ScrawlDrawMgr
import com.zalnero.map.manager.UavMarkerMgr
import com.zalnero.map.manager.UavMissionMgr
import com.zalnero.map.tool.MapTools
import com.zalnero.map.view.MapView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseMapFragment<VM : BaseMapViewModel> :
    BaseBusinessFragment<FragmentBaseMapBinding, VM, BaseMapConfig>() {

    private var mUavMissionMgr: UavMissionMgr? = null

    private var mUavMarkerMgr: UavMarkerMgr? = null

    /** 测量管理器 */
    private var mMeasureMgr: MeasureMgr? = null

    /** 涂鸦绘图管理类 */
    private var mScrawlDrawMgr: ScrawlDrawMgr? = null

    /** 几何图形绘制管理 */
    private var mGeometryDrawMgr: GeometryDrawMgr? = null

    /** 图形编辑控制类 */
    private var mGeometryEditMgr: GeometryEditMgrV2? = null

    /** 标绘管理类 */
    private var mPlotMgr: PlotMgr? = null

    /** 坐标采集管理类 */
    internal var mCoordCollectMgr: CoordCollectMgr? = null

    internal var mGeometryCutMgr: GeometryCutMgr? = null

    internal var mGeometryMargeMgr: GeometryMargeMgr? = null

    internal var mGeometryPolygonCutMgr: GeometryPolygonCutMgr? = null

    private var mGeometrySelectedMgr: GeometrySelectedMgr? = null

    internal var mHandyPatMgr: HandyPatMgr? = null

    private var mHandyPatEdiMgr: HandyPatMgr? = null //随手拍点位编辑管理类

    /**
     * Starts in STATE_NOME until a tool sets a state.
     */
    internal var currentMapState: BaseMapState = MapState.STATE_NOME

    /**
     * Throws a NullPointerException when binding is null, so only call this while the fragment's
     * view exists.
     */
    val mapView: MapView
        get() = binding?.mapView!!

    private var mToolBoxDialogLeft: ToolBoxLeftDialog? = null

    private var uavDownloadProgressDialog: LoadingProgressDialog? = null


    /**
     * Each close helper releases its manager and clears the field. A second call is then a no-op,
     * and the next use has to build a fresh manager.
     */
    private fun closeUavMarker() {
        mUavMarkerMgr?.onDestroy()
        mUavMarkerMgr = null
    }

    /**
     * Null when no selection manager is active.
     */
    fun getSelectedGeometry(): Geometry? = mGeometrySelectedMgr?.selectedGeometry

    fun updateUserInfo() {
        binding?.civMapUserPhoto?.let {
            // android.util.Base64.decode throws IllegalArgumentException on malformed input before
            // Glide runs. The error drawable only covers data that decodes but fails to load.
            Glide.with(this)
                .load(Base64.decode(pageConfig.getUserAvatarBase64(), Base64.DEFAULT))
                .error(R.drawable.icon_default_head)
                .into(it)
        }
        // Refreshing the avatar also refreshes the message badge and the online border.
        updateMessageSpotVisible()
        updateUserOnlineState()
    }

    fun updateUserOnlineState() {
        binding?.civMapUserPhoto?.borderColor = resources.getColor(
            if (GeoArteryConfig.projectConfigInterface.isUserOnline())
                R.color.color_user_online
            else R.color.color_user_offline
        )
    }

    fun updateMessageSpotVisible() {
        // The count text is set even when the badge is hidden.
        binding?.tvMapMessageNumber?.text = pageConfig.getMessagesNumber()
        binding?.tvMapMessageNumber?.visibility =
            if (pageConfig.isMessageSpotVisible()) View.VISIBLE else View.GONE
    }

    fun setMapTouchRotation(openTouchRotation: Boolean) {
        mapView.options.setTouchable(TouchType.TOUCH_ROTATION, openTouchRotation)
    }

    fun setMapLookDown(openLookDow: Boolean) {
        mapView.setAllowOverlookByPinch(openLookDow)
    }

    fun showToolBoxDialog() {
        // The dialog and its listener are built once and reused on later calls.
        if (mToolBoxDialogLeft == null) {
            mToolBoxDialogLeft = ToolBoxLeftDialog(
                requireContext(),
                pageConfig.getMapToolBoxList(MapManager.mapDefaultToolBox)
            )
            mToolBoxDialogLeft?.setMenuItemClickListener { adapter, view, position ->
                mToolBoxDialogLeft?.dismiss()
                // The page config gets the tag first; returning true consumes the click and skips
                // the built-in handling. A non-String tag is passed as an empty string.
                if (pageConfig.onMapToolBoxItemClickListener(view.tag as? String ?: "")) {
                    return@setMenuItemClickListener
                }
                // Tags not listed here do nothing.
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
                        // Does nothing when no location fix is available yet.
                        if (currentLocation != null) {
                            // The fix is WGS84 longitude/latitude, so it goes through fromWgs84
                            // before centering at zoom 15.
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
                        // Passing the inverse of the current visibility makes this entry a
                        // show/hide toggle.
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
        // Arguments are positional, so their order must match initCustomEditToolView. Every flag
        // defaults to false, so callers name only the controls to show.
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
     * Delivered on the main thread, so handlers can touch views and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveUavMissionEvent(event: UavEvent.StartUavMission) {
        startUavMissionCollect(event.bean)
    }

    fun setMapViewFragmentMode(isPureMode: Boolean) {
        // Pure mode hides the whole component overlay and leaves only the map.
        if (isPureMode) {
            binding?.clMapComponentParent?.visibility = View.GONE
        } else {
            binding?.clMapComponentParent?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavEvent(event: UavEvent.SDKRegisterResult) {
        showProgress(false)
        uavDownloadProgressDialog?.dismiss()
        uavDownloadProgressDialog = null
        UavHelper.setUavRegisterState(event.status)
        // Every status is recorded through setUavRegisterState, but only 101 and 102 change the
        // UAV icon; any other status only closes the progress dialogs.
        if (event.status == 101) {
            binding?.ivMapUav?.setImageResource(R.drawable.ic_uav_enable_show)
            // Status 101 sets the enabled icon and hands off to UavHelper.setUavFragment.
            UavHelper.setUavFragment()

        } else if (event.status == 102) {
            binding?.ivMapUav?.setImageResource(R.drawable.ic_uav_disable)
            // Status 102 sets the disabled icon and shows the registration-failure dialog.
            DialogUtil.showCustomizeTitleDialog(
                requireContext(),
                "提示",
                "大疆无人机注册失败，请联系管理员检查配置KEY是否正确！"
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onUavInitProcess(event: UavEvent.UavInitProcess) {
        // Progress is shown only while current differs from total. When they are equal the dialog
        // is left as it is; onUavEvent dismisses it and clears the field.
        if (event.current != event.total) {
            // Created on first progress event and reused for later ones, so repeated events update
            // one dialog.
            if (uavDownloadProgressDialog == null) {
                uavDownloadProgressDialog = LoadingProgressDialog(requireContext())
            }
            uavDownloadProgressDialog?.setProgress(event.current, event.total)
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
        // Cut states count as drawing only while their manager is in CutState.DRAW. With a null
        // manager or another cut state, the decision falls to the state's own isDrawGeometryState.
        if (currentMapState is MapState.STATE_GEOMETRY_LINE_CUT) {
            if (mGeometryCutMgr?.currentState == CutState.DRAW) {//绘制状态
                return true
            }
        }
        if (currentMapState is MapState.STATE_GEOMETRY_POLYGON_ISLAND) {
            if (mGeometryPolygonCutMgr?.currentState == CutState.DRAW) {
                return true
            }
        }
        if (currentMapState.isDrawGeometryState()) return true
        return false
    }

    fun getPlotMode(): PlotMode? = mPlotMgr?.currentDrawMode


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

    private fun closeGeometryEditMgr() {
        // This manager is released with close rather than onDestroy.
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
     * Each subclass decides how the map reacts to a new location.
     */
    abstract fun onLocationChangedListener(location: Location)


}
