/*
 * Runs a task screen for one layer and project: a list pane that switches between a receive
 * fragment and a my-task fragment, above a map whose height can be collapsed, half or full. Intent
 * extras supply the layer, project, tab and tag. initView creates the fragments and starts map
 * creation, and the map callback adds the "责任区", "耕地地块" and task layers, builds
 * TaskListGeometryMgrV2 and tells the active fragment the map is ready. Fragments send task
 * geometries back through addMapData, updateMapData and removeMapData, and tapping a task shape
 * opens the matching fragment dialog and highlights the shape. updateProject either swaps layer
 * and project in place, or routes to another task screen and finishes this one, in which case
 * onDestroy skips map teardown.
 */
package com.zalnero.geoartery.page.task

import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.layers.LayerVector
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.ui.ClickType
import com.zalnero.android.core.ui.VectorElementClickInfo
import com.zalnero.android.framework.sensor.OrientationManager
import com.zalnero.base.BaseApplication
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.location.LocationChangeListener
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.business.manager.MapViewManager
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.LoadTaskPageBean
import com.zalnero.geoartery.bean.task.TaskGeometryListModel
import com.zalnero.geoartery.bean.tzz.ZrqGeometry
import com.zalnero.geoartery.data.ViewModelProviders
import com.zalnero.geoartery.databinding.ActivityTaskBinding
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.LayerConfigManager
import com.zalnero.geoartery.manager.TaskListGeometryMgrV2
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.mytask.MyTaskFragmentV2
import com.zalnero.geoartery.page.task.taskdialog.taskcenter.TaskCenterDialog
import com.zalnero.geoartery.page.task.taskreceived.TaskReceiveFragment
import com.zalnero.geoartery.page.task.tzz.TzzViewModel
import com.zalnero.geoartery.util.MapUtils
import com.zalnero.geoartery.util.UiCompat
import com.zalnero.map.bean.GLocation
import com.zalnero.map.location.LocationHelper
import com.zalnero.map.manager.GeometrySelectedMgr
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.TaskSymbolization
import com.zalnero.map.tool.getMetaDataElementLong
import com.zalnero.map.tool.getMetaDataElementString
import com.zalnero.map.view.MapView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zalnero.map.MapApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskActivity : BaseActivity<ActivityTaskBinding, TaskViewModel>() {

    /**
     * Both fragment fields are replaced on every initProject call and are null when the extras are
     * invalid, so every use goes through a null check.
     */
    var taskLocalFragment: MyTaskFragmentV2? = null
    var taskReceiveFragment: TaskReceiveFragment? = null
    /**
     * Set only inside the map-creation callback and cleared in onDestroy; until it is set,
     * map-dependent methods such as initTaskGeometryMgr and updateSelectedGeometry do nothing.
     */
    private var mMapView: MapView? = null
    /**
     * Lets the global layout listener apply the first half-map layout once, after the parent has a
     * measured height.
     */
    private var isFirstLoad = true
    /**
     * Created on the first task center request and reused afterwards; the EventBus handlers update
     * it only when it exists.
     */
    private var mTaskCenterDialog: TaskCenterDialog? = null
    private var activeFragment: Fragment? = null
    /**
     * Current map pane style; starts empty so the first changePageStyle call is never skipped by
     * its equality check.
     */
    var mapStyle: String = ""
    private var geometrySelectedMgr: GeometrySelectedMgr? = null
    private var locationHelper: LocationHelper? = null
    private var layerName = ""
    private var projectId = ""
    private var taskListGeometryMgr: TaskListGeometryMgrV2? = null
    /**
     * Set when updateProject routes to a dedicated task screen, so onDestroy keeps the map,
     * location and selection objects instead of releasing them; reset at the end of onDestroy.
     */
    private var isChangeTask = false
    private var activeTabMode: Int = TAB_TASK_RECEIVER // 页面目前状态，1领取任务 2，我的任务
    /**
     * Tag handed to the my-task fragment; TaskTag.TAG_WHC when the extra is absent.
     */
    private var defaultTaskTag = TaskTag.TAG_WHC.value

    /**
     * The extras must use the keys written by startActivity. With an empty layer name or project
     * id, only a toast is shown, and no fragments, map or layout listener are created.
     */
    override fun initView() {
        UiCompat.replaceToolbar(this, findViewById(R.id.ll_title_bar))
        EventBusUtils.register(this)
        hideTitleBar()
        layerName = intent.getStringExtra("layerName") ?: ""
        projectId = intent.getStringExtra("EXTRA_PROJECT_ID") ?: ""
        activeTabMode = intent.getIntExtra(EXTRA_MODE, TAB_TASK_RECEIVER)
        defaultTaskTag = intent.getStringExtra("EXTRA_TASK_TAG") ?: TaskTag.TAG_WHC.value
        if (layerName.isNotEmpty() && projectId.isNotEmpty()) {
            initProject()
            initMap()
            // 监听布局变化
            binding!!.clTaskParent.viewTreeObserver.addOnGlobalLayoutListener {
                // The listener fires on every layout pass; the flag limits it to the first, when
                // clTaskParent has a real height for setViewLayout to scale, e.g. 2000 px × 0.3 =
                // 600 px for the half map.
                if (isFirstLoad) {
                    isFirstLoad = false
                    changePageStyle("一半地图")
                }
            }
        } else {
            showToast("数据异常")
        }
    }

    /**
     * Publishes the page state in MyApplication.loadTaskPageBean (changeTaskTab later updates its
     * tabMode), creates new fragments, shows the active tab and requests both tab counts.
     * layerName and projectId must already hold the new values.
     */
    private fun initProject() {
        MyApplication.loadTaskPageBean =
            LoadTaskPageBean(layerName, projectId, activeTabMode, defaultTaskTag, false)
        binding!!.tvTaskProjectTitle.text = layerName
        initFragment()
        changeTaskTab(activeTabMode)
        // Only the two known keys are applied; any other key in the returned map is ignored.
        mViewModel?.getTaskDataNumber(layerName) { dataMap ->
            dataMap.forEach {
                when (it.key) {
                    "RECEIVE_TASK_NUMBER" -> {
                        updateNoReceivedCount(it.value)
                    }

                    "MY_TASK_NUMBER" -> {
                        updateLocalTaskCount(it.value)
                    }
                }
            }
        }

    }

    fun updateProject(
        newLayerName: String,
        newProjectId: String,
        tabMode: Int = TAB_TASK_RECEIVER,
        taskTag: String = TaskTag.TAG_WHC.value
    ) {
        // When AppRouter.isTzzXunCha matches, a new screen is opened with the same arguments and
        // this one finishes with isChangeTask set, so its onDestroy skips map teardown.
        val isJump = AppRouter.isTzzXunCha(newLayerName, newProjectId)
        if (isJump) {
            // 跳到专用任务页面
            AppRouter.routeToTaskActivity(this, newLayerName, newProjectId, tabMode, taskTag)
            isChangeTask = true
            finish()
        } else {
            if (newLayerName.isEmpty() || newProjectId.isEmpty()) {
                showToast("数据异常")
                return
            }
            activeTabMode = tabMode
            defaultTaskTag = taskTag
            // The old name is kept so its map layer can still be found and removed after the
            // fields are overwritten.
            val oldLayerName = layerName
            layerName = newLayerName
            projectId = newProjectId
            // 清除之前的fragment
            val transaction = supportFragmentManager.beginTransaction()
            // The old fragments are removed in one commit before initProject creates the new ones
            // for the new project.
            if (taskReceiveFragment != null && taskReceiveFragment!!.isAdded) {
                transaction.remove(taskReceiveFragment!!)
            }
            if (taskLocalFragment != null && taskLocalFragment!!.isAdded) {
                transaction.remove(taskLocalFragment!!)
            }
            transaction.commit()
            taskReceiveFragment = null
            taskLocalFragment = null

            initProject()
            // If the map does not exist yet, the layer swap is skipped; the map callback in
            // initMap then reads the updated layerName itself.
            mMapView?.let { mapView ->
                val oldLayer = MapTools.getLayer(mapView as com.zalnero.android.map.MapView, oldLayerName)
                if (oldLayer != null) {
                    val vector = LayerVector()
                    vector.add(oldLayer)
                    mapView.layers.removeAll(vector)
                }
                // The task layer is styled by TaskSymbolization when the layer config has
                // symbolization data for this layer name; otherwise null is passed.
                val listener = LayerConfigManager.getInstance()
                    .getTaskSymbolizationDataByLayerName(layerName)?.run { TaskSymbolization(this) }
                MapTools.addVectorLayer(
                    mapView, DirectoryConfig.getInstance().fileBusinessFcsPath + "/$layerName.fcs",
                    layerName, null, listener, AppManager.fcsPassword
                )
                // The old geometry manager is destroyed before a new one is bound to the new layer
                // name, and then the fragment of the active tab is told the map is ready.
                taskListGeometryMgr?.destroy()
                initTaskGeometryMgr()
                if (activeTabMode == TAB_TASK_RECEIVER) {
                    taskReceiveFragment?.onMapViewInitOver()
                } else if (activeTabMode == TAB_TASK_LOCAL) {
                    taskLocalFragment?.onMapViewInitOver()
                }
            }
        }

    }

    /**
     * 初始化 视图 Fragment
     */
    private fun initFragment() {
        // Both fragments are built up front for the current layer and project; only the active
        // tab's fragment is attached, by activeFragment.
        taskReceiveFragment = TaskReceiveFragment.getInstance(layerName, projectId)
        taskLocalFragment = MyTaskFragmentV2.getInstance(layerName, projectId, defaultTaskTag)
    }

    override fun initData() {
        // Repeats the tab selection made in initView; activeFragment returns early when that
        // fragment is already shown.
        changeTaskTab(activeTabMode)
    }

    override fun initListener() {
        binding!!.run {
            // Handles taps on the two tabs, the back icon and the project title, which opens the
            // task center.
            val listener = RxUtils.OnRxViewClickListener { v ->
                when (v) {
                    tvTabLocalTask -> {
                        changeTaskTab(TAB_TASK_LOCAL)
                    }

                    tvTabServerReceive -> {
                        changeTaskTab(TAB_TASK_RECEIVER)
                    }

                    ivTaskBack -> {
                        finish()
                    }

                    tvTaskProjectTitle -> {
                        // 任务中心
                        showTaskCenterDialog()
                    }

                    ivMenuMap -> {
                        changePageStyle(if (mapStyle == "没地图") "一半地图" else "没地图")
                    }

                }
            }
            RxUtils.clicks(listener, tvTabLocalTask, tvTabServerReceive, ivTaskBack, tvTaskProjectTitle)
            // ivMenuMap gets its own registration; each tap flips between "没地图" and "一半地图", so
            // this button never selects "全部地图".
            var debounceClick = RxUtils.OnRxViewClickListener { v ->
                if(v == binding!!.ivMenuMap) { changePageStyle(if (mapStyle == "没地图") "一半地图" else "没地图") }
            }
            RxUtils.clicks(200, debounceClick, binding!!.ivMenuMap)
        }
    }


    /**
     * Loads task center data through the view model, then shows and fills the single dialog
     * instance; after that it posts RequestRefreshTaskCenterCountEvent, and the onEvent handlers
     * below feed count events into the dialog.
     */
    private fun showTaskCenterDialog() {
        mViewModel?.apply {
            getTaskCenterData {
                if (mTaskCenterDialog == null) {
                    mTaskCenterDialog = TaskCenterDialog(this@TaskActivity.context)
                    mTaskCenterDialog?.setOnTaskCenterDialogListener(TaskCenterDialogListener(this@TaskActivity))
                }
                mTaskCenterDialog?.show()
                mTaskCenterDialog?.updateData(it)
                // 对应的数量会改变
                EventBus.getDefault().post(TaskEvent.RequestRefreshTaskCenterCountEvent())
            }
        }
    }


    override fun injectViewBinding(): ActivityTaskBinding =
        ActivityTaskBinding.inflate(layoutInflater)

    override fun injectViewModel(): BaseViewModel = TaskViewModel()
    /**
     * Clears any highlighted shape, marks the chosen tab and shows its fragment; nothing is
     * switched if that fragment is null. Any value other than TAB_TASK_RECEIVER selects the
     * my-task tab.
     */
    private fun changeTaskTab(tabType: Int) {
        activeTabMode = tabType
        MyApplication.loadTaskPageBean?.tabMode = activeTabMode
        updateSelectedGeometry(null)
        binding!!.run {
            if (tabType == TAB_TASK_RECEIVER) {
                if (taskReceiveFragment != null) {
                    tvTabServerReceive.isSelected = true
                    tvTabLocalTask.isSelected = false
                    activeFragment(taskReceiveFragment!!, tabType.toString())
                }
            } else {
                if (taskLocalFragment != null) {
                    tvTabServerReceive.isSelected = false
                    tvTabLocalTask.isSelected = true
                    activeFragment(taskLocalFragment!!, tabType.toString())
                }
            }
        }
    }

    /**
     * 激活某个Fragment
     */
    private fun activeFragment(fragment: Fragment, tag: String) {
        // Hides the current fragment and shows the target, or adds it under a tag equal to the tab
        // number ("1" or "2"). commitNowAllowingStateLoss applies this synchronously, so
        // activeFragment is accurate as soon as the method returns.
        if (fragment == activeFragment) {
            return
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (activeFragment != null && activeFragment!!.isAdded) {
            fragmentTransaction.hide(activeFragment!!)
        }
        if (fragment.isAdded) {
            fragmentTransaction.show(fragment).commitNowAllowingStateLoss()
        } else {
            fragmentTransaction.add(R.id.fragment_container, fragment, tag)
                .commitNowAllowingStateLoss()
        }
        activeFragment = fragment
    }

    /**
     * Forwards each fix from GLocationManager to the location helper as a GLocation with latitude,
     * longitude and accuracy; satellite counts are ignored. Fixes are dropped while locationHelper
     * is still null.
     */
    private val locationChangeListener = object : LocationChangeListener {
        override fun onLocationChange(location: Location) {
            locationHelper?.onLocationChange(GLocation(location.latitude, location.longitude, location.accuracy))
        }

        override fun onSatelliteChange(satelliteCount: Int) {
        }
    }

    /**
     * Registers for location updates, then asks MapViewManager for a map inside mapviewContainer
     * with the configured tile and server lists; all remaining setup runs in the callback once the
     * map exists.
     */
    private fun initMap() {
        initLocation()
        MapViewManager.instance.initMemoryMapView(
            this as Context, binding!!.mapviewContainer,
            LayerConfigManager.getInstance().getLocalTileList(),
            LayerConfigManager.getInstance().getMapServerList()
        ) { mapView: MapView ->
            mMapView = mapView
            // 初始化定位
            initLocationView(mapView)
            // 加载矢量图
            val rangeJsonStr = com.zalnero.geoartery.DirectoryConfig.getInstance().fileCustomFcsPath + "/责任区.fcs"
            // Layers are added in a fixed order: "责任区", then "耕地地块", then the task layer named
            // layerName, each from an fcs file opened with AppManager.fcsPassword.
            MapTools.addVectorLayer(
                mapView as com.zalnero.android.map.MapView, rangeJsonStr, "责任区", null,
                MapUtils.getSymbol("责任区"), AppManager.fcsPassword
            )
            val rangeJsonStr2 = com.zalnero.geoartery.DirectoryConfig.getInstance().fileCustomFcsPath + "/耕地地块.fcs"
            MapTools.addVectorLayer(
                mapView, rangeJsonStr2, "耕地地块", null,
                MapUtils.getSymbol("耕地地块"), AppManager.fcsPassword
            )
            val taskSymbolizationModel =
                LayerConfigManager.getInstance().getTaskSymbolizationDataByLayerName(layerName)
            val listener = taskSymbolizationModel?.run { TaskSymbolization(this) }
            val rangeJsonStr3 = DirectoryConfig.getInstance().fileBusinessFcsPath + "/$layerName.fcs"

            MapTools.addVectorLayer(
                mapView, rangeJsonStr3, layerName, null,
                listener, AppManager.fcsPassword
            )

            // Online, queryZrqList fills zrqList, its first entry goes to queryZrqDetail, and
            // zrqDetailInfo then moves the camera to that entry's first geometry; an empty result
            // at either step stops the chain. Both observers are attached before the query starts.
            if (!UserManager.isOfflineLogin()) {
                //子责任区
                val viewModel = ViewModelProviders.create(this, TzzViewModel::class.java)
                viewModel.zrqDetailInfo.observe(this) {
                    if (it.geometrys.isEmpty()) {
                        return@observe
                    }
                    val geometry = GeometryTools.jsonToGeometry((it.geometrys[0] as ZrqGeometry).geometry)
                    MapTools.moveToGeometry(mapView, geometry!!)
                }


                viewModel.zrqList.observe(this) {
                    if (it.size == 0) return@observe
                    viewModel.queryZrqDetail(it[0])
                }
                viewModel.queryZrqList()
            } else {
                //子责任区
                val rangeVectorDataSource = MapTools.getVectorDataSource(mapView, "责任区")
                // Offline, the geometry comes from the "责任区" layer just added; "1 = 1" selects
                // every feature, and the map moves to the first one found.
                val queryRangeGeometry = FeatureTools.queryFeatureModel(rangeVectorDataSource!!, "1 = 1")
                if (queryRangeGeometry.isNotEmpty()) {
                    val geometry = queryRangeGeometry[0].geometry
                    MapTools.moveToGeometry(mapView, geometry)
                }
            }
            // 设置初始化缩放级别和中心点
            val currentLocation = GLocationManager.getInstance().location
            // Centers at zoom 16 on the last known fix, or on fixed fallback coordinates when
            // there is none; the point is converted with fromWgs84 before use.
            val longitude = if (currentLocation == null) 114.316354 else currentLocation.longitude
            val latitude = if (currentLocation == null) 30.439092 else currentLocation.latitude
            MapTools.setCenter(
                mapView, 16f,
                mapView.fromWgs84(MapPos(longitude, latitude)), 0.5f
            )
            // The geometry manager needs mMapView, so it is created only here; then the active
            // fragment is notified, as in updateProject.
            mapView.setOnMapClickListener(MapClickListener(this@TaskActivity))
            initTaskGeometryMgr()
            if (activeTabMode == TAB_TASK_RECEIVER) {
                taskReceiveFragment?.onMapViewInitOver()
            } else if (activeTabMode == TAB_TASK_LOCAL) {
                taskLocalFragment?.onMapViewInitOver()
            }

            // On an IO coroutine, adds "电子注记" only when this map lacks it, copying the visibility
            // of the same layer on MapApplication.mapView, or visible when that layer is missing;
            // MapApplication.mapView must be non-null here.
            lifecycleScope.launch(Dispatchers.IO) {
                val dzzgLayer = MapTools.getLayer(mapView, "电子注记")
                val dzzgLayer2 = MapTools.getLayer(MapApplication.mapView!!, "电子注记")
                if (dzzgLayer == null) {
                    MapUtils.addZj(mapView, dzzgLayer2?.isVisible ?: true)
                }
            }
        }

    }


    private fun initTaskGeometryMgr() {
        // Binds a TaskListGeometryMgrV2 to the current map and layer; does nothing before the map
        // exists. Its listener consumes only single clicks, returning true at once and handling
        // the element later on the main thread.
        mMapView?.run {
            taskListGeometryMgr = TaskListGeometryMgrV2(this, layerName, object : VectorElementEventListener() {
                override fun onVectorElementClicked(clickInfo: VectorElementClickInfo): Boolean {
                    if (clickInfo.clickType != ClickType.CLICK_TYPE_SINGLE) return false
                    lifecycleScope.launch(Dispatchers.Main) {
                        val vectorElement = clickInfo.vectorElement
                        // 1 表示领取任务， 2 表示 我的任务
                        val listMode = vectorElement.getMetaDataElementLong("LIST_MODE")
                        // Missing string metadata falls back to an empty string, except TAG, which
                        // falls back to TaskTag.TAG_YSB.
                        val pointGeoId = vectorElement.getMetaDataElementString("GEO_ID") ?: ""
                        val projectId = vectorElement.getMetaDataElementString("PROJECT_ID") ?: ""
                        val tag = vectorElement.getMetaDataElementString("TAG") ?: TaskTag.TAG_YSB.value
                        val isRelation = vectorElement.getMetaDataElementString("IS_RELATION") // 1 表示跟cache 关联
                        val editType = vectorElement.getMetaDataElementString("EDIT_TYPE") ?: ""
                        val associationId = vectorElement.getMetaDataElementString("ASSOCIATION_ID") ?: ""
                        val showLabel = vectorElement.getMetaDataElementString("GEO_SHOW_ASSOCIATION_LABEL") ?: ""
                        // LIST_MODE picks the handler: 1 opens the receive dialog and 2 the write
                        // dialog of the my-task fragment; any other value opens nothing but still
                        // highlights the shape.
                        when (listMode.toInt()) {
                            1 -> {
                                // 领取任务
                                if (isRelation.isNullOrEmpty() || isRelation != "1") {
                                    // Only an IS_RELATION of exactly "1" sends the id as a
                                    // relation id; null, "" or "0" all send it as a plain id.
                                    taskReceiveFragment?.showReceivedDialog(
                                        ids = arrayListOf(pointGeoId),
                                        relationIds = null
                                    )
                                } else {
                                    taskReceiveFragment?.showReceivedDialog(
                                        ids = null,
                                        relationIds = arrayListOf(pointGeoId),
                                    )
                                }
                            }

                            2 -> {
                                taskLocalFragment?.let {
                                    // projectId here comes from the element metadata and shadows
                                    // the activity field.
                                    it.showWriteDialog(
                                        pointGeoId, vectorElement.geometry,
                                        tag = tag,
                                        editType = editType,
                                        associationId = associationId,
                                        projectId = projectId,
                                        isShowAssociationLabel = showLabel
                                    )
                                }
                            }
                        }
                        updateSelectedGeometry(vectorElement.geometry)
                    }
                    return true
                }
            })
        }
    }

    /**
     * Turns the location helper off, creates the selection manager on first use and sets the
     * highlighted geometry, or clears it for null. For a geometry, the camera fits it with the top
     * value raised by 100 and the bottom value lowered by 100, leaving that much vertical margin.
     */
    fun updateSelectedGeometry(geometry: Geometry?) {
        mMapView?.run {
            locationHelper?.setLocationStateOff()
            if (geometrySelectedMgr == null) {
                geometrySelectedMgr = GeometrySelectedMgr(mMapView!!)
            }
            geometrySelectedMgr?.setSelectedGeometry(geometry)
            geometry?.run {
                MapTools.moveToGeometry(mMapView!! as com.zalnero.android.map.MapView, this,
                    left.toFloat(), top.toFloat() + 100f,
                    right.toFloat(), bottom - 100f
                )
            }
        }
    }

    /**
     * EventBus delivers these on the main thread while the activity is registered, from initView
     * to onDestroy; without a dialog the counts are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskEvent.TaskNoReceiverCountChangeEvent) {
        // 更新 表示 这边也更新
        mTaskCenterDialog?.updateTaskNoReceivedNumber(event.noReceivedTaskDataList)
    }


    /**
     * Same as above for the count of already received tasks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskEvent.TaskLocalCountChangeEvent) {
        // 更新 表示 这边也更新
        mTaskCenterDialog?.updateTaskAlreadyReceivedNumber(event.taskLocalCountList)
    }

    override fun onDestroy() {
        // The EventBus and location listeners are always removed; the rest of the teardown runs
        // only when the screen is not closing through updateProject's route.
        EventBusUtils.unregister(this)
        GLocationManager.getInstance().removeLocationChangeListener(locationChangeListener)
        if (!isChangeTask) {
            geometrySelectedMgr?.destroy()
            locationHelper?.destroy()
            locationHelper = null
            taskListGeometryMgr?.destroy()
            // Vector layer listeners are detached and the layers removed before the container is
            // handed back to MapViewManager.
            mMapView?.let { release(it) }
            MapViewManager.instance.release(binding!!.mapviewContainer)
            mMapView?.setOnMapClickListener(null)
            mMapView = null
            // 重置搜索组件内容
            CurrencyConfigHelper.getLayerConfig()?.config?.firstOrNull { e -> layerName == e.layerName }?.run {
                searchData?.search?.forEach {
                    it.value = ""
                }
            }
        }
        isChangeTask = false
        super.onDestroy()
    }

    private fun release(mapView: MapView) {
        // Collects every VectorLayer, clears its element event and symbolization listeners, and
        // removes them all in one removeAll; other layer types stay. size() is a Long, so the
        // index is converted.
        val layers = mapView.layers.all
        val vector = LayerVector()
        if (layers != null) {
            for (i in 0L until layers.size()) {
                val layer = layers.get(i.toInt())
                if (layer is VectorLayer) {
                    layer.setVectorElementEventListener(null)
                    layer.setVectorElementSymbolizationListener(null)
                    vector.add(layer)
                }
            }
        }
        mapView.layers.removeAll(vector)
    }

    override fun onBackPress(): Boolean {
        // Clears the shared MyApplication.myTaskType before the default back handling.
        MyApplication.myTaskType=""
        return super.onBackPress()
    }

    private fun initLocation() {
        GLocationManager.getInstance().addLocationChangeListener(locationChangeListener)
    }

    private fun initLocationView(mapView: MapView) {
        //设定地图旋转, 同时设置定位按钮旋转状态
        locationHelper = LocationHelper(mapView as com.zalnero.android.map.MapView, binding!!.mapLocationView)
        locationHelper?.addSensorManager(
            OrientationManager(
                WeakReference(
                    BaseApplication.application
                )
            )
        )
        locationHelper?.registerListener()
        locationHelper?.setCustomAccuracyRange(0)
        locationHelper?.start()
    }


    fun changePageStyle(type: String) {
        // "一半地图" gives the map 30% of clTaskParent's height, "全部地图" 100%, and any other string,
        // such as "没地图", 0; each also logs a behavior point. Asking for the current style again
        // does nothing.
        if (mapStyle == type) return
        mapStyle = type
        when (type) {
            "一半地图" -> {
                binding!!.ivMenuMap.isSelected = true
                setViewLayout(binding!!.mapContainer, 0.3f)
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.taskreceived_menu_half_map)
            }

            "全部地图" -> {
                binding!!.ivMenuMap.isSelected = true
                setViewLayout(binding!!.mapContainer, 1f)
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.taskreceived_menu_all_map)
            }

            else -> {
                binding!!.ivMenuMap.isSelected = false
                setViewLayout(binding!!.mapContainer, 0.0f)
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.taskreceived_menu_all_list)
            }
        }
    }

    //动态设置地图View和它的responseView的高度
    fun setViewLayout(view: View, scale: Float) {
        val param = view.layoutParams
        // Uses clTaskParent's current measured height, so a call before layout yields 0; e.g. a
        // parent of 1800 px at 0.3 gives 540 px. After resizing, the receive fragment is asked to
        // reload with its fixed filter.
        param.height = (binding!!.clTaskParent.height * scale).toInt()
        view.layoutParams = param
        taskReceiveFragment?.taskReceiveFixedFilterAgainLoadData()
    }

    fun addMapData(geometries: List<TaskGeometryListModel>) {
        // Runs on IO under lifecycleScope, so it is cancelled with the activity, and it does
        // nothing while the geometry manager has not been created.
        lifecycleScope.launch(Dispatchers.IO) {
            taskListGeometryMgr?.addTaskGeometry(geometries)
        }

    }


    fun updateMapData(geometries: List<TaskGeometryListModel>) {
        // Same IO and null rules as addMapData.
        lifecycleScope.launch(Dispatchers.IO) {
            taskListGeometryMgr?.updateTaskGeometry(geometries)
        }
    }


    fun removeMapData(geoIds: List<String>) {
        // Same IO and null rules, removing shapes by their geo ids.
        lifecycleScope.launch(Dispatchers.IO) {
            taskListGeometryMgr?.removeTaskGeometries(geoIds)
        }

    }

    fun updateNoReceivedCount(count: Int) {
        // A negative count drops the number: 5 gives "待领取任务(5)", -1 gives "待领取任务".
        binding!!.tvTabServerReceive.text = if (count >= 0) "待领取任务($count)" else "待领取任务"
    }

    fun updateLocalTaskCount(count: Int) {
        // Same rule for the my-task label: 3 gives "我的任务(3)".
        binding!!.tvTabLocalTask.text = if (count >= 0) "我的任务($count)" else "我的任务"
    }

    companion object {
        /**
         * Tab values shared with the fragments' LIST_MODE metadata: 1 receive, 2 my tasks.
         */
        const val TAB_TASK_RECEIVER = 1
        const val TAB_TASK_LOCAL = 2
        const val EXTRA_MODE = "EXTRA_MODE"

        @JvmStatic
        fun startActivity(
            context: Context,
            layerName: String,
            projectId: String,
            tabMode: Int? = TAB_TASK_RECEIVER,
            taskTag: String? = TaskTag.TAG_WHC.value
        ) {
            // Writes the extras under the keys that initView reads; a null taskTag or tabMode
            // falls back there to TaskTag.TAG_WHC and TAB_TASK_RECEIVER.
            context.startActivity(Intent(context, TaskActivity::class.java).apply {
                putExtra("layerName", layerName)
                putExtra(EXTRA_MODE, tabMode)
                putExtra("EXTRA_PROJECT_ID", projectId)
                putExtra("EXTRA_TASK_TAG", taskTag)
            })
        }
    }
}
