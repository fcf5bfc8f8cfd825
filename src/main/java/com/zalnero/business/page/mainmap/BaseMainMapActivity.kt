/*
 * Base activity for the main map screen, hosting a map fragment, a draggable UAV preview window
 * and a tab bar whose data and clicks come from pageConfig. UAV events received over EventBus
 * drive the layout: ZoomInPreview forces landscape and ZoomOutPreview portrait. The resulting
 * configuration change swaps which window fills the screen and which becomes a thumbnail. Event
 * and screen-receiver registration done in initView is undone in onDestroy.
 */
package com.zalnero.business.page.mainmap

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.widget.RelativeLayout

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zalnero.base.BaseApplication
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.MainBaseActivity
import com.zalnero.base.event.UavEvent
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.helper.AppForegroundHelper
import com.zalnero.base.helper.UavSpHelper
import com.zalnero.base.util.EventBusUtils
import com.zalnero.business.BusinessManager
import com.zalnero.business.R
import com.zalnero.business.databinding.ActivityBaseMainMapBinding
import com.zalnero.business.manager.ScreenManager
import com.zalnero.business.manager.UavHelper
import com.zalnero.business.page.map.BaseMapFragment
import com.zalnero.map.enums.MainMapState
import com.zalnero.map.enums.MapState

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 主地图页面基类
 */

abstract class BaseMainMapActivity<VM : BaseMainMapViewModel> :
        MainBaseActivity<ActivityBaseMainMapBinding, VM, BaseMainMapActivityConfig>() {

    /*
       底板地图界面
     */
    private var baseMapFragment: BaseMapFragment<*>? = null
    /**
     * Time of the last back press that showed the exit hint; 0 means no press yet.
     */
    private var mExitTime: Long = 0
    private var screenManager: ScreenManager = ScreenManager()

    override fun injectViewModel(): VM {
        return BaseMainMapViewModel() as VM
    }

    override fun injectViewBinding(): ActivityBaseMainMapBinding {
        return ActivityBaseMainMapBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Paired with the unregister in onDestroy; otherwise the bus keeps a reference to the
        // finished activity.
        EventBusUtils.register(this)
        screenManager.registerReceiver(this)
        //开启应用保活
        AppForegroundHelper.startAppForeground(GeoArteryConfig.projectConfigInterface.uniqueUserId)
        //初始化tab
        initMainTab()
        initMainMapFragment()
    }

    override fun initData() {
        dataLoad()
    }

    override fun initListener() {
        // 点击小窗口使其放大
        binding?.dragView?.setOnClickListener {
            val mapState = pageConfig.currentMapState
            // The preview can only be enlarged in these map states; in any other state the user is
            // told to leave the current mode first, using the state's value as its name.
            if (mapState != MapState.STATE_NOME && mapState != MapState.STATE_DRAW_UAV_MISSION_TASK && mapState != MapState.STATE_DRAW_UAV_MISSION_POINT) {
                showToast("请先退出${mapState.value}")
                return@setOnClickListener
            }
            // Handled by onUavZoomInPreviewEvent in this class, which switches to landscape.
            EventBus.getDefault().post(UavEvent.ZoomInPreview())
        }
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        screenManager.removeReceiver()
        //关闭应用保活
        AppForegroundHelper.stopAppForeground()
        super.onDestroy()
        GeoDaoManager.closeDataBase()
    }

    override fun onBackPress(): Boolean {
        // Two presses within 2000 ms exit. A press at t stores t, and a second press at t+1500
        // gives 1500 < 2000 and exits. A press at t+2500 shows the hint again and restarts the
        // window. Because mExitTime starts at 0, the first press always shows the hint.
        if (System.currentTimeMillis() - mExitTime < 2000) {
            BaseApplication.getApplication().exitApp()
        } else {
            mExitTime = System.currentTimeMillis()
            showToast("再按一次退出${AppUtils.getAppName()}")
        }
        return true
    }

    /**
     * 界面横竖屏发生转换触发
     *
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Landscape maps to the small-screen state and portrait to full screen; any other
            // orientation leaves the state as it was, and the layout is still reapplied from it.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                BusinessManager.currentMainMapState = MainMapState.STATE_SMALL_SCREEN
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                BusinessManager.currentMainMapState = MainMapState.STATE_FULL_SCREEN
            }
            //topTabBar显示和隐藏
            setWindowPureMode(BusinessManager.currentMainMapState === MainMapState.STATE_SMALL_SCREEN)
            //改变地图和UAV布局
            binding?.let {
                changeViewPosition(
                    it.mapLi,
                    it.dragView,
                    BusinessManager.currentMainMapState === MainMapState.STATE_FULL_SCREEN
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 全屏切换
     * @param isPureMode 是否是纯净模式
     */
    private fun setWindowPureMode(isPureMode: Boolean) {
        //控制顶部tab
        binding?.tabView?.visibility =
            if (isPureMode) View.GONE else View.VISIBLE
        // The map fragment is looked up once among the activity's top-level fragments and cached.
        // If several BaseMapFragments are present, the last one in the list is kept; if none is
        // found, the mode change is skipped.
        if (baseMapFragment == null) {
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is BaseMapFragment<*>) {
                    baseMapFragment = fragment
                }
            }
        }
        baseMapFragment?.setMapViewFragmentMode(isPureMode)
    }

    /**
     * 布局样式转换
     *
     * @param mapView 地图窗口
     * @param uavView Uav新窗口
     * @param isFullScreen 是否全屏
     */
    private fun changeViewPosition(
        mapView: View,
        uavView: View,
        isFullScreen: Boolean
    ) {
        // Small-screen (landscape) branch: the UAV view fills the screen and the map shrinks to a
        // thumbnail pinned bottom-right, drawn on top.
        if (!isFullScreen) {
            // 隐藏状态栏
            BarUtils.setStatusBarVisibility(this@BaseMainMapActivity, false)
            //重置小窗口拖动产生的位移
            uavView.translationX = 0.0f
            uavView.translationY = 0.0f
            val layoutParams = mapView.layoutParams as RelativeLayout.LayoutParams
            val secondaryLayoutParams = uavView.layoutParams as RelativeLayout.LayoutParams
            // Integer division on the screen size: with a screen 2340 wide and 1080 high, this
            // gives a map thumbnail 432 high and 780 wide.
            layoutParams.height = ScreenUtils.getScreenHeight() * 2 / 5
            layoutParams.width = ScreenUtils.getScreenWidth() / 3
            //第二窗口全屏
            secondaryLayoutParams.height = ScreenUtils.getScreenHeight()
            secondaryLayoutParams.width = ScreenUtils.getScreenWidth()
            //第一窗口缩略图
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            mapView.layoutParams = layoutParams
            uavView.layoutParams = secondaryLayoutParams
            uavView.visibility = View.VISIBLE
            mapView.bringToFront()
        } else {
            // 显示状态栏
            BarUtils.setStatusBarVisibility(this@BaseMainMapActivity, true)
            val layoutParams = mapView.layoutParams as RelativeLayout.LayoutParams
            val secondaryLayoutParams = uavView.layoutParams as RelativeLayout.LayoutParams
            //第一窗口全屏
            layoutParams.height = ScreenUtils.getScreenHeight()
            layoutParams.width = ScreenUtils.getScreenWidth()
            //第二窗口缩略窗口大小
            val windowWidth = ScreenUtils.getScreenWidth() / 3
            val resolution = UavSpHelper.uavPhotoResolution
            //0:4:3 1:16:9 2:3:2 3:1:1 4:18:9 5:5:4
            val windowHeight = when (resolution) {
                0 -> windowWidth * 4 / 3
                1 -> windowWidth * 16 / 9
                2 -> windowWidth * 3 / 2
                3 -> windowWidth * 1 / 1
                4 -> windowWidth * 18 / 9
                5 -> windowWidth * 5 / 4
                else -> ScreenUtils.getScreenHeight() / 4
            }
            secondaryLayoutParams.height = windowWidth
            secondaryLayoutParams.width = windowHeight
            uavView.y = SizeUtils.dp2px(100f).toFloat()
            uavView.x = 0f
            //第一窗口取消右下角对齐
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            mapView.layoutParams = layoutParams
            uavView.layoutParams = secondaryLayoutParams
            uavView.bringToFront()
        }
    }

    /**
     * 预览放大
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavZoomInPreviewEvent(event: UavEvent.ZoomInPreview) {
        // Sliding is turned off while enlarged and back on in onUavZoomOutPreviewEvent; the
        // orientation request leads to onConfigurationChanged, which does the actual relayout.
        binding?.dragView?.setSlide(false)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * 预览缩小
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavZoomOutPreviewEvent(event: UavEvent.ZoomOutPreview) {
        binding?.dragView?.setSlide(true)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * 显示UAV浮窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUavEvent(event: UavEvent.ShowUav) {
        // The isAdded and tag checks keep the fragment from being added twice when the event is
        // posted again; the preview is enlarged afterwards even if nothing was added.
        val uavFragment = event.view
        if (uavFragment != null && !uavFragment.isAdded &&
            supportFragmentManager.findFragmentByTag("UavFragment") == null
        ) {
            supportFragmentManager.beginTransaction()
                .add(R.id.uav_Float, uavFragment, "UavFragment")
                .commit()
        }
        EventBus.getDefault().post(UavEvent.ZoomInPreview()) //默认放大
    }

    /**
     * UAV重绘
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRepaintingEvent(event: UavEvent.UavMissionPlanEvent) {
        // Only codes 3, 4 and 5 are handled, and any other code is ignored; code 3 requires
        // uavMissionBaseBean to be set, or the !! throws.
        when (event.eventCode) {
            3 -> UavHelper.loadUav(event.uavMissionBaseBean!!)
            4 -> UavHelper.pauseUav()
            5 -> UavHelper.resumeUav()
        }
    }


    private fun initMainTab() {
        val tabData = pageConfig.tabList
        binding?.tabView?.setTabData(tabData)
        // Clicks are forwarded unchanged to pageConfig, which decides what each tab does.
        binding?.tabView?.setTabItemClickListener { adapter, view, position ->
            pageConfig.setTabItemClickListener(
                adapter,
                view,
                position
            )
        }
    }

    /**
     * 加载地图
     */
    private fun initMainMapFragment() {
        val fragment = pageConfig.mainMapFragment
        // Skips the add if the fragment is already attached or one with this tag exists, as after
        // recreation; commitAllowingStateLoss lets the add go through even after the state was
        // saved.
        if (!fragment.isAdded && supportFragmentManager.findFragmentByTag("MainMapFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.map_container,
                    fragment,
                    "MainMapFragment"
                ).commitAllowingStateLoss()
        }
    }

    /**
     * 设置小窗口显示/隐藏
     */
    fun updateUavSmallWindowVisible(isShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden window also takes no space in the layout.
        binding?.dragView?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

}
