package com.zalnero.business.page.map

import android.graphics.BitmapFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FragmentUtils
import com.zalnero.android.framework.sensor.OrientationManager
import com.zalnero.base.BaseApplication
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.helper.AppForegroundHelper
import com.zalnero.base.location.GLocationCheckTools
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.location.LocationService
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.view.ContentBottomSheetView
import com.zalnero.business.bean.LocalFcsBean
import com.zalnero.business.manager.UavHelper
import com.zalnero.business.page.mainmap.BaseMainMapActivity
import com.zalnero.map.MapApplication
import com.zalnero.map.MapManager
import com.zalnero.map.R
import com.zalnero.map.databinding.FragmentBaseMapBinding
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.MapState
import com.zalnero.map.location.LocationHelper
import com.zalnero.map.manager.CoordLocationMgr
import com.zalnero.map.manager.GeometrySelectedMgr
import com.zalnero.map.manager.MapNavMgr
import com.zalnero.map.manager.TrackMgr
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.ScrawlSymbolization
import com.zalnero.map.tool.StyleTools
import com.zalnero.map.tool.TaskSymbolization
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseMapFragment<VM: BaseMapViewModel> : BaseBusinessFragment<FragmentBaseMapBinding,VM,BaseMapConfig>() {

    /**
     * 当前地图操作状态
     * */
    internal var currentMapState : BaseMapState = MapState.STATE_NOME

    /**
     * 轨迹
     * 1、是否开启轨迹记录
     * 2、是否在地图上隐藏轨迹
     * */
    private var mTrackMgr: TrackMgr? = null


    private var mContentBottomSheetView: ContentBottomSheetView? = null

    private var mCoordLocationMgr: CoordLocationMgr? = null

    private var mGeometrySelectedMgr: GeometrySelectedMgr? = null

    internal var mMapNavMgr: MapNavMgr? = null

    private var mLocationHelper :LocationHelper? = null



    override fun initListener() {
        /**
         * 用户关闭当前模式回调监听
         */
        val onRxViewClickListener = RxUtils.OnRxViewClickListener { view ->
            when (view) {
                binding?.ivMapStateBack -> {
                    //如果无人机正在执行任务，不允许切换地图操作模式
                    if(isUavMissionRunning())
                        // This only ends the current click handling; the state is left unchanged.
                        return@OnRxViewClickListener
                    //通知具体地图操作页，用户点击关闭的图片，更新地图的相关状态
                    pageConfig.onReturnHandlerCallBack(currentMapState)

                    // The page callback receives the current state before the close runs.
                    closeCurrentMapOperationState()
                }
                binding?.tvMapCloseNav -> {
                    if (mMapNavMgr != null) {
                        openOrCloseFixedPointNav()
                    }
                }
                binding?.ivMapUav ->{
                    var uavFragment: Fragment? =
                        FragmentUtils.findFragment(parentFragmentManager, "UavFragment")
                    // The show/hide toggle applies only once a fragment tagged "UavFragment"
                    // exists in parentFragmentManager; until then a click shows progress and
                    // requests permissions.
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
                        (lifecycleActivity as? BaseMainMapActivity)?.apply {
                            updateUavSmallWindowVisible(!uavFragment.isVisible)
                        }
                    }
                }
            }
        }
        // The listener compares against exactly these three views, so a view not registered here
        // never reaches it.
        RxUtils.clicks(onRxViewClickListener, binding?.ivMapStateBack, binding?.tvMapCloseNav, binding?.ivMapUav)

    }



    /**
     * Opening again keeps the existing TrackMgr and only changes its visibility. The "opened"
     * toast appears only when the manager is first created. When isOpen is false, isVisible is
     * ignored.
     */
    private fun startOrCloseUserTrack(isOpen: Boolean, isVisible: Boolean, isToast: Boolean) {
        if (isOpen) {
            //判断轨迹是否初始化
            if (mTrackMgr == null) {
                if (isToast) {
                    showToast("实时轨迹已开启")
                }
                mapView?.apply {
                    // The manager is created only while mapView is non-null; otherwise mTrackMgr
                    // stays null and the setVisible call below does nothing.
                    mTrackMgr = TrackMgr(this).apply {
                        setTrackChangeListener { layerName, line, layerPwd, taskType, totalProjectArea, totalProjectLength ->
                            //轨迹变化后在IO线程中更新轨迹数据
                            lifecycleScope.launch(Dispatchers.IO) {
                                trackChangedUpdate(
                                    fragment = this@BaseMapFragment,
                                    layerName = layerName,
                                    taskType = taskType,
                                    totalProjectArea = totalProjectArea,
                                    totalProjectLength = totalProjectLength,
                                    line = line,
                                    layerPwd = layerPwd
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
            // This applies to a newly created manager and to an existing one.
            mTrackMgr?.setVisible(isVisible)
        } else {
            mTrackMgr?.onDestroy()
            // Clearing the field makes the next open create a fresh manager and show the "opened"
            // toast again.
            mTrackMgr = null
            if (isToast) {
                showToast("实时轨迹已关闭")
            }
        }

    }


    private fun initCustomLayout() {
        pageConfig.customLayout()?.apply {
            // If customLayout returns null, nothing is added.
            binding?.flMapBmCustomContainer?.addView(root)
        }
    }

    private        fun            initLocation()        {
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

    private fun initMapToolView() {
        // The compass is tied to the same mapView and location view that LocationHelper uses.
        binding?.gpvMapCompass?.setObjects(binding?.mapView, binding?.glvMapLocation)
        binding?.sbMapScale?.setMapView(binding?.mapView)
    }

    private fun initGpsLocation() {
        // Built from the binding's views, so binding must already be inflated. It is released in
        // onDestroyView.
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
        // Any exception stops the remaining beans from loading; layers already added stay on the
        // map.
        try {
            if (localFcsBeans != null){
                localFcsBeans.forEach {
                    val mapView = mapView
                    // forEach is inline, so this return leaves addLocalFcs itself: if the map view
                    // is gone, none of the remaining beans are loaded.
                    if (mapView == null) return
                    val file = File(it.fcsPath)
                    if (file.exists()){
                        // Exact file names are matched first, so for example "涂鸦.fcs" never
                        // reaches the suffix checks below. Files that do not exist on disk are
                        // skipped without notice.
                        when(file.name){
                            "涂鸦.fcs" -> {
                                //涂鸦图层
                                val addVectorLayer = MapTools.addVectorLayer(
                                    mapView,
                                    it.fcsPath,
                                    it.layerName,
                                    null,
                                    ScrawlSymbolization(),
                                    pwd = it.fcsPassword,
                                    layerSimplifier = GeoArteryConfig.projectConfigInterface.fcsVectorLayerSimplifier
                                )
                                // The graffiti layer is loaded but kept hidden; a null result is
                                // ignored.
                                addVectorLayer?.apply {
                                    //涂鸦图层不显示
                                    isVisible = false
                                }
                            }
                            "随手拍.fcs" -> {
                                //随手拍图层,不需要加载显示
                                MapManager.handyPatFcsPassword = it.fcsPassword
                                // This layer is not added to the map; only its path and password
                                // are kept in MapManager.
                                MapManager.handyPatFcsPath = it.fcsPath
                            }
                            "轨迹.fcs" -> {
                                //缓存点轨迹fcs
                                MapManager.trackFcsPassword = it.fcsPassword
                                // Only the path and password are stored; nothing is drawn here.
                                MapManager.trackFcsPath = it.fcsPath
                            }
                            "无人机轨迹.fcs" -> {
                                MapManager.uavTrackFcsPassword = it.fcsPassword
                                MapManager.uavTrackFcsPath = it.fcsPath
                            }
                            else -> {
                                // The suffix is tested against the whole file name, so "a_标绘点.fcs"
                                // gets the marker style and "a_标绘线.fcs" gets the line style.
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
                                        pwd = it.fcsPassword,
                                        layerSimplifier = GeoArteryConfig.projectConfigInterface.fcsVectorLayerSimplifier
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
                                        pwd = it.fcsPassword,
                                        layerSimplifier = GeoArteryConfig.projectConfigInterface.fcsVectorLayerSimplifier
                                    )
                                }else{
                                    val taskSymbolizationDataByLayerName = pageConfig.getTaskSymbolizationDataByLayerName(it.layerName)
                                    // A TaskSymbolization is built only when the bean is a
                                    // business layer and the page config has data for its layer
                                    // name; otherwise the layer keeps its default style.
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
                                        pwd = it.fcsPassword,
                                        layerSimplifier = GeoArteryConfig.projectConfigInterface.fcsVectorLayerSimplifier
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
     * Managers are destroyed first, then every map operation is closed, then EventBus is
     * unregistered. The map view is released before super.onDestroyView while binding is still
     * read here.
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
        closeUavMarker()
        closeScrawlDrawMgr()

        closeMeasureMgr()

        //取消EventBus注册
        EventBusUtils.unregister(this)

        binding?.let { MapTools.release(it.mapView) }
        super.onDestroyView()
    }

    override fun onDestroy() {
        //取消定位监听，关闭定位并关闭定位服务
        GLocationManager.getInstance().removeLocationChangeListener(locationChangeListener)
        GLocationManager.getInstance().stopLocation()

        // Location stops in onDestroy rather than onDestroyView, so it keeps running across a view
        // teardown as long as the fragment lives.
        LocationService.stopService(requireActivity())

        mContentBottomSheetView?.destroyBottom()
        // Nulled so the bottom sheet is never destroyed twice.
        mContentBottomSheetView = null

        AppForegroundHelper.stopAppForeground()

        // The static map view reference is cleared only after super.onDestroy returns.
        super.onDestroy()
        //销毁静态地图变量
        MapApplication.mapView = null
    }


    /**
     * 自定义GPS信号
     */
    private fun onGpsChange(gpsCount: Int) {
        // Negative counts also show as no signal.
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
            // Any count of 9 or more shows as strong.
            updateGpsText(
                "卫星信号强",
                resources.getColor(R.color.white),
                R.drawable.icon_gps_4
            )
        }
    }


}
