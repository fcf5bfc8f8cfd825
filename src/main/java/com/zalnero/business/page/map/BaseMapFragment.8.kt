package com.zalnero.business.page.map

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.bean.UavMissionBaseBean
import com.zalnero.base.event.AnalysisEvent
import com.zalnero.base.event.UavEvent
import com.zalnero.base.greendao.db.UavInfoTableBean
import com.zalnero.base.helper.UavSpHelper
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.manager.UavDBManager
import com.zalnero.base.util.GLogUtils
import com.zalnero.business.event.HandyPatEvent
import com.zalnero.map.R
import com.zalnero.map.databinding.FragmentBaseMapBinding
import com.zalnero.map.dialog.CoordLocDialog
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.MapState
import com.zalnero.map.event.LocationStateChangeEvent
import com.zalnero.map.fragment.UavMissionFragment
import com.zalnero.map.manager.CoordLocationMgr
import com.zalnero.map.manager.GeometryDrawMgr
import com.zalnero.map.manager.GeometrySelectedMgr
import com.zalnero.map.manager.UavMarkerMgr
import com.zalnero.map.manager.UavMissionMgr
import com.zalnero.map.manager.UavTrackMgr
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.view.GeoLocationView
import com.zalnero.map.view.MapView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseMapFragment<VM : BaseMapViewModel> :
    BaseBusinessFragment<FragmentBaseMapBinding, VM, BaseMapConfig>() {
    /* 获取当前地图状态 */
    private var currentMapState: BaseMapState = MapState.STATE_NOME
    fun getCurrentMapState():BaseMapState{
        return currentMapState
    }
    private var trackRecord = false
    private var trackVisible = false
    private var distanceTranslationY = 0f
    private var mCoordLocationMgr: CoordLocationMgr? = null
    private var mGeometryDrawMgr: GeometryDrawMgr? = null
    private var mGeometrySelectedMgr: GeometrySelectedMgr? = null
    private var mUavMissionMgr: UavMissionMgr? = null
    /**
     * Null is ignored. The UAV map event is posted before the state is stored, so subscribers run
     * while the old state is still current. All state checks compare by type.
     */
    protected fun setMapOperationState(mapOperationState: BaseMapState?) {
        mapOperationState?.let {
            GLogUtils.i("ZALNERO_TEST", "setMapOperationState mapOperationState.type:" + it.type)
            UavEvent.UavMapEvent(it.type).postEvent()
            currentMapState = it
            updateGpsText(currentMapState.gpsHint, currentMapState.gpsColor, currentMapState.iconRes)
            // With no map view the state and GPS text are already updated, but none of the
            // map-side changes below happen.
            getMapView()?.let { mapView ->
                mGeometrySelectedMgr?.setEditMode(!currentMapState.isUserLocation)
                //设置图层是否可点选
                if (it.type == MapState.STATE_HANDY_PAT_DEFAULT.type || it.type == MapState.STATE_AWAITE.type) {
                    mapView.setPickLayer(true)
                } else {
                    mapView.setIT_MOVING()
                }

                changeLocationState(currentMapState.locationState)
                // 清除选中
                mGeometrySelectedMgr?.setSelectedGeometry(null)
                // Any state without geometry discards the draw manager: changes are not confirmed,
                // then it is destroyed and set to null.
                if (!currentMapState.isGeometry) {
                    mGeometryDrawMgr?.confirm(false)
                    mGeometryDrawMgr?.onDestroy()
                    mGeometryDrawMgr = null
                }
                //坐标定位
                if (mapOperationState.type != MapState.STATE_COORD_LOCATION.type) {
                    setCoordLocation(null)
                }
                if (it.type == MapState.STATE_WEATHER_FORECAST.type || it.type == MapState.STATE_AWAITE.type) {
                    binding?.llWeatherQueryLayout?.visible(true)
                } else {
                    binding?.llWeatherQueryLayout?.gone(true)
                }
                if (it.type == MapState.STATE_PATROL.type) {
                    // Patrol lifts the location view by a quarter of the screen height, e.g. a
                    // 2400 px screen gives -600f. Every other state puts it back at 0.
                    binding?.glvMapLocation?.translationY = -ScreenUtils.getScreenHeight() / 4.toFloat()
                } else {
                    binding?.glvMapLocation?.translationY = 0f
                }
                when (currentMapState.type) {
                    MapState.STATE_DRAW_POINT.type -> {
                        showToast("请点击地图绘制点要素")
                        mapView.setIT_ONEMARKERLINE()
                    }

                    MapState.STATE_DRAW_LINE.type -> {
                        showToast("请点击地图绘制线要素")
                        mapView.setIT_MULTIMARKERLINE()
                    }

                    MapState.STATE_DRAW_POLYGON.type -> {
                        showToast("请点击地图绘制面要素")
                        mapView.setIT_MULTIMARKERPOLY()
                    }

                    MapState.STATE_COORD_LOCATION.type -> {
                        CoordinatesLocateEvent(MapState.STATE_COORD_LOCATION.type).postEvent()

                    }

                    MapState.STATE_MEASURE_AREA.type -> {
                        showToast("测量面积")
                        mapView.setIT_MULTIMARKERPOLY()
                    }

                    MapState.STATE_MEASURE_LENGTH.type -> {
                        showToast("测量长度")
                        mapView.setIT_MULTIMARKERLINE()
                    }

                    MapState.STATE_MEASURE_STEP_LENGTH.type -> {
                        showToast("测量台阶长度")
                        mapView.setIT_MULTIMARKERLINE()
                    }

                    MapState.STATE_PATCHWORK_AREA.type -> {
                        mapView.setIT_MULTIMARKERPOLY()
                    }

                    MapState.STATE_PATROL_REFRESH_AREA.type -> {
                    }

                    MapState.STATE_OPERATION_PERFORMED.type -> {
                        OperationPerformedEvent(MapState.STATE_OPERATION_PERFORMED.type)
                    }

                    MapState.STATE_DRAW_UAV_MISSION_TASK.type -> {
                        mapView.setIT_MULTIMARKERLINE()
                    }

                    MapState.STATE_DRAW_UAV_MISSION_POINT.type -> {
                        showToast("请点击地图绘制无人机航线")
                        mapView.setIT_ONEMARKERLINE()
                    }

                    MapState.STATE_ANALYSIS_GPS.type, MapState.STATE_ANALYSIS_SPECKLE.type, MapState.STATE_ANALYSIS_GPS.type -> {
                        CoordinatesLocateEvent(true).postEvent()
                    }

                    MapState.STATE_PATROL_FENCE_COLLECT.type,
                    MapState.STATE_HANDY_PAT_COLLECTION.type -> {
                        mapView.setIT_MULTIMARKERPOLY()
                    }
                }
            }
        }
    }

    /**
     * The marker is closed and the geometry cancelled before the state resets to STATE_NOME.
     */
    fun closeCurrentMapOperationState() {
        closeUavMarker()
        GeometryDrawMgr.cancelGeometry()
        setMapOperationState(MapState.STATE_NOME)
        setCoordLocation(null)
    }

    private fun updateGpsText(hint: String, color: Int, drawableId: Int) {
        binding?.tvMapGpsState?.text = hint
        binding?.tvMapGpsState?.setTextColor(color)
        binding?.tvMapGpsState?.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(drawableId, null), null, null, null
        )
    }

    /** 选中图形 */
    protected fun setSelectedGeometry(geometry: Geometry?, moveToGeometry: Boolean = true) {
        val mapView = getMapView() ?: return
        if (geometry != null && moveToGeometry) {
            changeLocationState(GeoLocationView.LocationState.LOCATION_STATE_OFF)
            // Location follow is switched off first. The geometry is then fitted into the top half
            // of the screen, from 0 to width and 0 to half the screen height.
            MapTools.moveToGeometry(
                mapView as MapView, geometry, 0F, 0F, mapView.width,
                ScreenUtils.getScreenHeight() / 2f
            )
        }
        // Created on the first selection. Until then, the null-safe calls in setMapOperationState
        // do nothing.
        if (mGeometrySelectedMgr == null) {
            mGeometrySelectedMgr = GeometrySelectedMgr(mapView as MapView)
        }
        mGeometrySelectedMgr?.setSelectedGeometry(geometry)
    }

    /** 坐标定位 */
    private fun setCoordLocation(mapPos: MapPos?) {
        // Null removes the marker and its manager. A position reuses the manager, turns location
        // follow off and moves the map there.
        if (mapPos == null) {
            mCoordLocationMgr?.onDestroy()
            mCoordLocationMgr = null
        } else {
            val mapView = getMapView() ?: return
            if (mCoordLocationMgr == null) {
                mCoordLocationMgr = CoordLocationMgr(mapView as MapView)
            }
            mCoordLocationMgr?.updatePos(mapPos)

            changeLocationState(GeoLocationView.LocationState.LOCATION_STATE_OFF)
            MapTools.moveToMapPos(mapView as MapView, mapPos)
        }
    }

    private fun showCoordLocationDialog() {
        // Clears any previous coordinate marker before a new one is entered.
        setCoordLocation(null)
        CoordLocDialog(requireContext(), object : CoordLocDialog.OnCoordLocationListener {
            override fun location(x: Double, y: Double) {
                setCoordLocation(MapPos(x, y))
            }
        }).show()
    }

    /**
     * In STATE_NOME, or while a UAV mission draw state is running, the back press goes to super.
     * Otherwise the callback gets the current state before closeCurrentMapOperationState resets it
     * to STATE_NOME, and the press is consumed.
     */
    override fun onBackPress(): Boolean {
        if (currentMapState is MapState.STATE_NOME || isUavMissionRunning()) {
            return super.onBackPress()
        }
        getPageConfig().onReturnHandlerCallBack(currentMapState)
        closeCurrentMapOperationState()
        return true
    }

    /**
     * Also shows a toast when it returns true.
     */
    private fun isUavMissionRunning(): Boolean {
        if (UavSpHelper.isUavMissionRunning && (currentMapState is MapState.STATE_DRAW_UAV_MISSION_POINT
                    || currentMapState is MapState.STATE_DRAW_UAV_MISSION_TASK)
        ) {
            showToast("无人机执行任务中暂不允许返回")
            return true
        }
        return false
    }

    private var mUavMissionFragment: UavMissionFragment? = null
    /**
     * Does nothing if canChangeMapState() is false. A patrolType of "图斑巡查" selects
     * STATE_DRAW_UAV_MISSION_TASK, and any other value selects STATE_DRAW_UAV_MISSION_POINT.
     */
    fun startUavMissionCollect(uavMissionModel: UavMissionBaseBean) {
        if (!canChangeMapState()) {
            return
        }
        val currentMapState =
            if (uavMissionModel.patrolType == "图斑巡查") MapState.STATE_DRAW_UAV_MISSION_TASK else MapState.STATE_DRAW_UAV_MISSION_POINT
        setMapOperationState(currentMapState)
        // Each call adds a new fragment and the field keeps only the latest one.
        mUavMissionFragment = UavMissionFragment.getInstance(uavMissionModel)
        childFragmentManager.beginTransaction()
            .add(R.id.flMapUavMissionFrame, mUavMissionFragment!!)
            .commit()
    }

    private fun uavMissionDrawConfirm(geometry: Geometry?) {
        val mapView = getMapView() ?: return
        if (mUavMissionMgr == null) {
            mUavMissionMgr = UavMissionMgr(mapView as MapView)
        }
        // Null clears the line. A non-line geometry throws ClassCastException.
        mUavMissionMgr?.updateGeometry(geometry as LineGeometry?)
    }

    fun addUavMissionPoint(layerName: String?, geoId: String?, mapPos: MapPos) {
        if (currentMapState.type != MapState.STATE_DRAW_UAV_MISSION_POINT.type && currentMapState.type != MapState.STATE_DRAW_UAV_MISSION_TASK.type) {
            showToast("当前地图未处于无人机航迹规划模式")
            return
        }
        val location = GLocationManager.getInstance().location ?: run {
            showToast("当前位置获取失败，请移动到空旷位置后重试")
            return
        }
        val mapView = getMapView() ?: return
        // The device's WGS84 location is converted to map coordinates so that both points are
        // measured in GeoArteryConfig.EPSG.
        val myLocation = GeometryTools.getDistance(
            mapPos, mapView.fromWgs84(MapPos(location.longitude, location.latitude)), GeoArteryConfig.EPSG
        )
        // A distance exactly equal to maxRadius is also rejected.
        if (myLocation >= UavSpHelper.maxRadius) {
            showToast("无人机任务点距离超过${UavSpHelper.maxRadius}米，请重新绘制")
            return
        }
        //最大只允许6个点
        if ((mUavMissionFragment?.currentPointSize ?: 0) >= 6) {
            showToast("无人机单次最多执行6个航线任务")
            return
        }
        // The point reaches the fragment only if the draw manager accepts it. With no draw
        // manager, nothing is added.
        if (mGeometryDrawMgr?.addMapPos(mapPos) == true) {
            mUavMissionFragment?.addUavMissionPoints(
                layerName, geoId, mGeometryDrawMgr?.currentGeometry
            )
        }
    }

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
        // Only a successful status 6 discards the draw manager.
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
        // Plan events are ignored outside the two UAV draw states.
        if (currentMapState !is MapState.STATE_DRAW_UAV_MISSION_POINT && currentMapState !is MapState.STATE_DRAW_UAV_MISSION_TASK) {
            return
        }
        // 1 undoes and 2 redoes, each resyncing the fragment's points. 6 and 7 close the
        // operation, and 8 saves the mission bean when present.
        when (uavMissionPlanEvent.eventCode) {
            1 -> {//上一步
                mGeometryDrawMgr?.let {
                    it.undo()
                    mUavMissionFragment?.updateUavMissionPoints(it.currentGeometry)
                }
            }

            2 -> {//下一步
                mGeometryDrawMgr?.let {
                    it.redo()
                    mUavMissionFragment?.updateUavMissionPoints(it.currentGeometry)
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
        // Status 2 copies the running flag. Status 4 clears the flag and marks the bean completed
        // before saving it.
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

    /** 无人机图层及点位上面的处理 */
    private var mUavTrackMgr: UavTrackMgr? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(connectedState: UavEvent.UavConnectedState) {
        // Both branches re-apply the stored track flags. A disconnect also removes the UAV marker.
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
        // A zero latitude or longitude is treated as having no position, so the marker and track
        // are not updated.
        if (event.tableBean.longitude == 0.0 || event.tableBean.latitude == 0.0) {
            return
        }
        updateUavMarker(event.tableBean)
        mUavTrackMgr?.addTrackOnMap(event.tableBean.longitude!!, event.tableBean.latitude!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openHandyPatEvent(event: HandyPatEvent.OpenHandyPat) {
        // If the binding or location view is missing, nothing changes. The offset is saved before
        // STATE_NOME resets it to 0.
        distanceTranslationY = binding?.glvMapLocation?.translationY ?: return
        setMapOperationState(MapState.STATE_NOME)
        startHandyPatEdit(event.geometry, event.geoId)
    }

    /**
     * Without recording, the track is destroyed. A new track manager is created only while the UAV
     * is connected.
     */
    private fun startOrCloseUavTrack(trackRecord: Boolean, trackVisible: Boolean) {
        if (!trackRecord) {//没有轨迹
            mUavTrackMgr?.onDestroy()
            mUavTrackMgr = null
            return
        }
        val mapView = getMapView() ?: return
        if (mUavTrackMgr == null && UavSpHelper.isUavConnect) {
            mUavTrackMgr = UavTrackMgr(mapView as MapView)
            mUavTrackMgr?.setTrackChangeListener { time, _, altitude, speed, distance, mileage ->
                lifecycleScope.launch(Dispatchers.IO) {
                    updateHandPatBottomView(time, mileage, altitude, speed, distance)
                }
            }
        }
        // Visibility is applied to an existing track even when no new manager is created.
        mUavTrackMgr?.visible = trackVisible
    }

    private var mUavMarkerMgr: UavMarkerMgr? = null

    private fun updateUavMarker(tableBean: UavInfoTableBean) {
        // Created on the first update. If there is no map view, the update is skipped.
        if (mUavMarkerMgr == null) {
            val mapView = getMapView() ?: return
            mUavMarkerMgr = UavMarkerMgr(mapView as MapView)
        }
        mUavMarkerMgr?.updateMarker(
            UavMarkerMgr.UavMarkerModel(
                tableBean.latitude!!, tableBean.longitude!!, tableBean.planeAngle
            )
        )
    }

}
