/*
 * A screen for one task layer, named by the "layerName" intent extra, that pairs a two-page tab
 * pager with an embedded map panel the user can hide or show. initView reads the extras and
 * finishes the screen when the layer name is missing. Otherwise it builds the pager and wires the
 * buttons, and initMap loads the map asynchronously. In the map's ready callback the code adds
 * three vector layers, centers on the 责任区 area and starts the location marker. The location
 * listener and helper created there are released in onDestroy.
 */
package com.zalnero.geoartery.page.task.tzz

import android.location.Location
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.framework.sensor.OrientationManager
import com.zalnero.base.BaseApplication
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.location.LocationChangeListener
import com.zalnero.business.manager.MapViewManager
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.data.ViewModelProviders
import com.zalnero.geoartery.databinding.ActivityTzzTaskBinding
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.manager.LayerConfigManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.TaskViewModel
import com.zalnero.geoartery.page.task.taskdialog.taskcenter.OnTaskCenterDialogListener
import com.zalnero.geoartery.page.task.taskdialog.taskcenter.TaskCenterDialog
import com.zalnero.geoartery.util.MapUtils
import com.zalnero.geoartery.util.UiCompat
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.GLocation
import com.zalnero.map.location.LocationHelper
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.TaskSymbolization
import com.zalnero.map.view.MapView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class TzzTaskActivity : BaseActivity<ActivityTzzTaskBinding, TaskViewModel>() {

    /**
     * Assigned only inside the map-ready callback, so it stays null until the memory map view has
     * finished loading.
     */
    private var mMapView: MapView? = null
    /**
     * Also created in the map-ready callback; onDestroy uses a null-checked call, so nothing is
     * destroyed if the map never became ready.
     */
    private var locationHelper: LocationHelper? = null

    /**
     * 任务中心dialog
     */
    private val mTaskCenterDialog: TaskCenterDialog by lazy {
        // Built lazily on the first showTaskCenterDialog call. Picking an item for this screen's
        // own layer switches tabs in place. Any other layer launches a new task screen and
        // finishes this one.
        TaskCenterDialog(this).apply {
            setOnTaskCenterDialogListener(object : OnTaskCenterDialogListener {
                override fun onItemClickListener(data: TaskCenterBean) {
                    if (data.layerName == layerName) {
                        onStateChanged(TaskTag.TAG_WHC.value)
                        return
                    }
                    AppRouter.routeToTaskActivity(context, data.layerName, data.tableName).also {
                        this@TzzTaskActivity.finish()
                    }
                }

                override fun onItemChildClickListener(data: TaskCenterBean, type: String) {
                    if (data.layerName == layerName) {
                        onStateChanged(type)
                        return
                    }
                    AppRouter.routeToTaskActivity(
                        context, data.layerName, data.tableName, 2, type
                    ).also { this@TzzTaskActivity.finish() }
                }

                // TAG_WHC selects page 0. Any other tag selects page 1 and forwards the tag to the
                // existing TzzMyTaskFragment. If that fragment has not been created yet, the
                // lookup returns and the tag is dropped.
                fun onStateChanged(taskTag: String) {
                    if (taskTag == TaskTag.TAG_WHC.value) {
                        this@TzzTaskActivity.binding!!.viewPager.setCurrentItem(0)
                        return
                    }
                    this@TzzTaskActivity.binding!!.viewPager.setCurrentItem(1)
                    val myTaskFragment =
                        supportFragmentManager.fragments.firstOrNull { it is TzzMyTaskFragment }
                            ?: return
                    (myTaskFragment as TzzMyTaskFragment).onTabStateChanged(taskTag)
                }

            })
        }
    }

    /**
     * Converts each platform Location into a GLocation, widening accuracy from Float to Double,
     * and hands it to the location helper; satellite counts are ignored.
     */
    private val locationChangeListener = object : LocationChangeListener {
        override fun onLocationChange(location: Location) {
            locationHelper?.onLocationChange(
                GLocation(
                    location.latitude,
                    location.longitude,
                    location.accuracy.toDouble()
                )
            )
        }

        override fun onSatelliteChange(satelliteCount: Int) {}
    }

    /**
     * lateinit, assigned only after the extras check in initView passes, so reading it before then
     * throws.
     */
    lateinit var layerName: String

    /**
     * Non-null view of binding for other classes in this package; it throws if read while binding
     * is null.
     */
    internal val tzzBinding: ActivityTzzTaskBinding
        get() = binding!!

    override fun injectViewBinding(): ActivityTzzTaskBinding {
        return ActivityTzzTaskBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return TaskViewModel()
    }

    override fun initView() {
        UiCompat.replaceToolbar(this, findViewById(R.id.ll_title_bar))
        // A null intent yields "" and missing extras yield null, and either one finishes the
        // screen. The return keeps the rest of setup from running with layerName uninitialized.
        val layerName = if (intent == null) "" else intent.extras?.getString("layerName")
        if (layerName.isNullOrEmpty()) {
            finish()
            return
        }
        this.layerName = layerName
        binding!!.tvTaskProjectTitle.text = layerName

        hideTitleBar()
        initMap()

        // 设置ViewPager
        binding!!.viewPager.apply {
            adapter = object :
                FragmentStatePagerAdapter(supportFragmentManager) {
                // Page 0 always holds TzzTakeTaskFragment. Page 1 takes its initial state from the
                // "taskTag" extra: for example, TAG_YSB gives Uploaded, and a missing or unknown
                // tag gives Undo. The extra is read from the launching intent whenever the adapter
                // creates the page.
                override fun getItem(position: Int): Fragment {
                    return if (position == 0) {
                        // 初始化第一个Fragment ---- 待领取
                        TzzTakeTaskFragment.newInstance(layerName)
                    } else {
                        // 初始化第二个Fragment ---- 我的巡查
                        val taskTag = intent.getStringExtra("taskTag")
                        val state = when (taskTag) {
                            TaskTag.TAG_WHC.value -> TaskState.Undo
                            TaskTag.TAG_YHC.value -> TaskState.Finish
                            TaskTag.TAG_YSB.value -> TaskState.Uploaded
                            else -> TaskState.Undo
                        }
                        TzzMyTaskFragment.newInstance(layerName, state)
                    }
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return if (position == 0) "待领取" else "我的巡查"
                }

                override fun getCount(): Int {
                    return 2
                }
            }
        }
        // 将TabLayout与ViewPager关联起来实现切换效果
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)

        // 地图面板滑动显示/隐藏
        binding!!.ivMenuMap.setOnClickListener {
            // 定义动画
            TransitionManager.beginDelayedTransition(
                binding!!.root, Slide(Gravity.TOP)
            )
            // Toggles between VISIBLE and GONE, so a hidden map panel takes no layout space.
            binding!!.mapContainer.visibility =
                if (binding!!.mapContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            TransitionManager.endTransitions(binding!!.root)

        }

        // 返回上一级页面
        binding!!.ivTaskBack.setOnClickListener {
            finish()
        }

        // 任务中心
        binding!!.tvTaskProjectTitle.setOnClickListener {
            showTaskCenterDialog()
        }

        // 根据tabMode选择初始页
        val requestCode = intent.getIntExtra("tabMode", -1)
        // tabMode 2 opens page 1. A value of 1, a missing extra (-1) or any other value opens page
        // 0.
        binding!!.viewPager.setCurrentItem(
            if (requestCode == 1) 0 else if (requestCode == 2) 1 else 0
        )
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    private fun showTaskCenterDialog() {
        // The dialog is shown only once the view model delivers the task center data. Each time it
        // opens, an event asks listeners to refresh the task center counts.
        mViewModel?.getTaskCenterData {
            mTaskCenterDialog.show()
            mTaskCenterDialog.updateData(it)

            // 通知刷新任务中心数量
            EventBus.getDefault().post(TaskEvent.RequestRefreshTaskCenterCountEvent())
        }
    }

    /**
     * Removing the listener is attempted even if initMap's callback never added it.
     */
    override fun onDestroy() {
        super.onDestroy()
        GLocationManager.getInstance().removeLocationChangeListener(locationChangeListener)
        locationHelper?.destroy()
    }

    private fun initMap() {
        // Everything in this callback needs the loaded mapView, so layer setup, centering and
        // location start all wait for it.
        MapViewManager.instance
            .initMemoryMapView(
                this,
                binding!!.mapviewContainer,
                LayerConfigManager.getInstance().getLocalTileList(),
                LayerConfigManager.getInstance().getMapServerList()
            ) { mapView: MapView ->
                GLocationManager.getInstance()
                    .addLocationChangeListener(locationChangeListener)
                // 责任区
                MapTools.addVectorLayer(
                    mapView,
                    DirectoryConfig.getInstance()
                        .getFileCustomFcsPath() + "/责任区.fcs",
                    "责任区",
                    null,
                    MapUtils.getSymbol("责任区"),
                    AppManager.getFcsPassword()
                )

                // 任务
                MapTools.addVectorLayer(
                    mapView,
                    DirectoryConfig.getInstance()
                        .getFileBusinessFcsPath() + "/$layerName.fcs",
                    layerName,
                    null,
                    LayerConfigManager.getInstance()
                        .getTaskSymbolizationDataByLayerName(layerName)?.let {
                            // When the layer has no symbolization data, null is passed as the
                            // symbol.
                            TaskSymbolization(it)
                        },
                    AppManager.getFcsPassword()
                )

                // 耕地地块
                MapTools.addVectorLayer(
                    mapView,
                    DirectoryConfig.getInstance()
                        .getFileCustomFcsPath() + "/耕地地块.fcs",
                    "耕地地块",
                    null,
                    MapUtils.getSymbol("耕地地块"),
                    AppManager.getFcsPassword()
                )

                // Online, the view model chain is queryZrqList, then the zrqList observer, then
                // queryZrqDetail on the first entry, then the zrqDetailInfo observer moves to the
                // first geometry. An empty list or empty geometry list leaves the map unmoved.
                // Both observers are registered before queryZrqList starts the chain.
                if (!UserManager.isOfflineLogin()){
                    val viewModel =
                        ViewModelProviders.create(this@TzzTaskActivity, TzzViewModel::class.java)
                    // 定位到【责任区】图层
                    viewModel.zrqDetailInfo.observe(this@TzzTaskActivity) {
                        if (it.geometrys.isEmpty()) {
                            return@observe
                        }
                        val geometry =
                            GeometryTools.jsonToGeometry(it.geometrys[0].geometry)!!
                        MapTools.moveToGeometry(mapView, geometry)
                    }
                    viewModel.zrqList.observe(this@TzzTaskActivity) {
                        if (it.size == 0) {
                            return@observe
                        }
                        viewModel.queryZrqDetail(it[0])
                    }
                    viewModel.queryZrqList()
                }else{
                    // 离线-定位到【责任区】图层
                    val layer = MapTools.getVectorDataSource(mapView, "责任区")
                    // Offline, the filter "1 = 1" selects every feature of the local 责任区 layer,
                    // and the map moves to the first one when any exist.
                    val featureModels =
                        FeatureTools.queryFeatureModel(layer!!, "1 = 1")
                    if (featureModels.isNotEmpty()){
                        val model = featureModels[0]
                        val geometry = model.geometry
                        MapTools.moveToGeometry(mapView, geometry)
                    }
                }

                // 定位图标
                locationHelper = LocationHelper(
                mapView, binding!!.mapLocationView
                )
                // Attaches an orientation sensor held through a weak reference to the application.
                // Registration and the zero accuracy range are set before start.
                locationHelper?.addSensorManager(
                OrientationManager(WeakReference(BaseApplication.getApplication()))
                )
                locationHelper?.registerListener()
                locationHelper?.setCustomAccuracyRange(0)
                locationHelper?.start()

                mMapView = mapView

                // 将地图中心点移动到定位点
                val location = GLocationManager.getInstance().getLocation()
                // Fallback coordinates used when GLocationManager has no last location.
                var lon = 114.316354
                var lat = 30.439092
                if (location != null) {
                    lon = location.longitude
                    lat = location.latitude
                }

                // On the IO dispatcher, adds the 电子注记 layer only if this map lacks it. Its
                // visibility copies the main map's layer of that name, or defaults to visible when
                // the main map has none.
                lifecycleScope.launch(Dispatchers.IO) {
                    // 当前地图没有电子注记图层时添加,显隐与主地图的电子注记一致
                    val electronicMarkLayer = MapTools.getLayer(mapView, "电子注记")
                    val trafficLayer =
                        MapTools.getLayer(MapApplication.mapView!!, "电子注记")

                    if (electronicMarkLayer == null) {
                        MapUtils.addZj(mapView, trafficLayer?.isVisible ?: true)
                    }
                }

                // Centers at zoom 16 on the WGS84 point converted to map coordinates. This runs
                // right after launching the coroutine, without waiting for the annotation layer.
                MapTools.setCenter(
                    mapView,
                    16.0f,
                    mapView.fromWgs84(MapPos(lon, lat)),
                    0.0f
                )
            }
    }

}
