/*
 * Runs the main screen: a bottom tab bar switches between a home fragment laid over the map and
 * the map itself, while the screen tracks whether the user is online. dataLoad shows the home tab,
 * registers the LiveData observers, may refetch the xzq child info, asks whether the account was
 * logged in on another device, and starts a one-minute timer that marks the user offline unless
 * the WebSocket connects first. A negative answer to that startup check requests a socket address,
 * and its observer opens the WebSocket; the connection callbacks update the online flag and start
 * or stop the socket message timer task. EventBus subscribers on the main thread handle network
 * changes, forced logout, UAV file lists and task-count refreshes. onDestroy releases the socket,
 * databases, listeners and timer.
 */
package com.zalnero.geoartery.page.map

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.event.NetWorkEvent
import com.zalnero.base.event.UavEvent
import com.zalnero.base.manager.ActivityManager
import com.zalnero.base.manager.WebSocketManager
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.base.util.visible
import com.zalnero.business.bean.BaseAnalyzeStateBean
import com.zalnero.business.bean.MainTabModel
import com.zalnero.business.bean.StateResult
import com.zalnero.business.page.mainmap.BaseMainMapActivity
import com.zalnero.business.page.mainmap.BaseMainMapActivityConfig
import com.zalnero.business.page.map.BaseMapFragment
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.R
import com.zalnero.geoartery.dialog.MagicalBottomSheetFragment
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.event.ForceLogOutEvent
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.event.WebSocketEvent
import com.zalnero.geoartery.greendao.DaoManager
import com.zalnero.geoartery.greendao.back.BackupDaoManager
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CheckVersionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.CustomDevelopManager
import com.zalnero.geoartery.manager.FromCheckManager
import com.zalnero.geoartery.manager.LayerConfigManager
import com.zalnero.geoartery.manager.PermissionManager
import com.zalnero.geoartery.manager.ReportAppLogManager
import com.zalnero.geoartery.manager.SpUtilsManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.manager.WebSocketMsgManager
import com.zalnero.geoartery.page.datamanager.DataManagerFragment
import com.zalnero.geoartery.page.home.HomeFragment
import com.zalnero.geoartery.page.splash.SplashActivity
import com.zalnero.geoartery.page.task.taskdialog.taskcenter.TaskCenterDialog
import com.zalnero.geoartery.util.DBCompressUtils
import com.zalnero.map.MapApplication
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.MapState
import com.zalnero.map.view.MapView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okio.ByteString

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainMapActivity : BaseMainMapActivity<MainMapModel>(), Utils.OnAppStatusChangedListener, MapViewProvider {
    /**
     * Assigned only by the config's mainMapFragment getter and set back to null in onDestroy, so
     * most uses go through a safe call or a null check.
     */
    private var mainMapFragment: MainMapFragment? = null
    /**
     * Created once with the activity and reused, so onHomeTabClick can simply show it again after
     * it has been added.
     */
    private val homeFragment = HomeFragment()
    private val tabContent: View by lazy { findViewById(R.id.tab_content) }
    private var mTaskCenterDialog: TaskCenterDialog? = null
    /**
     * Set true by either login-check observer when the account is in use elsewhere; while it is
     * true, incoming socket messages do not mark the user online.
     */
    internal var isOtherDeviceLogin = false//是否是其它设备被强制登录
    /**
     * Set true by the connect-success callback; the offline timer reads it, and so does the
     * startup login observer, which skips requesting a second socket address once connected.
     */
    internal var isWebSocketConnect = false//是否已连接WebSocket
    /**
     * The one-minute offline fallback; it is cancelled and nulled on connect success and again in
     * onDestroy.
     */
    internal var countDownTimer: CountDownTimer? = null

    override fun injectViewModel(): MainMapModel {
        return MainMapModel()
    }

    override fun dataLoad() {
        onHomeTabClick()
        setViewModel()
        var token = UserManager.getUserToken()
        var verbean = SpUtilsManager.verBean
        // Both codes go through !! and toInt, so a null or non-numeric value throws here. Example:
        // xzqOld "3" and xzqNew "4" give 3 < 4, so the info is downloaded again.
        if(verbean.xzqOld!!.toInt()<verbean.xzqNew!!.toInt())//老的行政区代码小于新的行政区  需要从新下载
        {
            mViewModel?.getXzqChildAllInfo(this, token, UserManager.getUserXZQDM())
        }
        else
        {
            // Even when the codes are current, a different stored previous account forces the same
            // refetch; loginUserRecordData_2 must be non-null here because of the !!.
            var user2= SpUtilsManager.loginUserRecordData_2
            var loginName = UserManager.getUserAccount()
            var oldloginName = user2!!.oldLoginUserAccount
            if(!oldloginName.equals(loginName))//判断 老得登录人和 现在的登录人。如果不一样 就要去获取行政区分类信息
            {
                mViewModel?.getXzqChildAllInfo(this, token, UserManager.getUserXZQDM())
            }
        }

        // Starts the connection chain: its result arrives through checkBeforeWebSocketLoginMode,
        // which requests the socket address only when the account is not in use elsewhere.
        mViewModel?.checkBeforeWebSocketOtherLogin(this)//启动时检测是否被挤掉
        mViewModel?.checkAvatar(this)
        mViewModel?.getAnalyze(this, token)
        ReportAppLogManager.startReportUniversalLogTask(this)
        AppUtils.registerAppStatusChangedListener(this)
        /*如果1分钟内未连接成功WebSocket则切换到离线模式*/
        countDownTimer = object : CountDownTimer(1 * 60 * 1000, 1 * 60 * 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (!isWebSocketConnect) {
                    UserManager.setUserOnline(false)
                }
            }
        }.apply { start() }
        DBCompressUtils.compressDB(this)
        // A non-empty result from the layer config check is shown to the user in a confirm dialog;
        // an empty result shows nothing.
        var configStr = FromCheckManager.checkConfigData(CurrencyConfigHelper.getLayerConfig().config)
        if(configStr.length>0)
        {
            DialogUtil.showConfirmDialog(this,configStr)
        }
    }

    private fun setViewModel() {
        //获取默认图层分析状态下展示图层数据接口
        mViewModel?.analyzeModel?.observe(this) {
            // Every layer in the analyze result becomes a StateResult flagged true. For example,
            // two layers give a list of two entries, and that list is saved as one state config.
            val resultList = mutableListOf<StateResult>()
            for (bean in it.result) {
                resultList.add(
                    StateResult(
                        bean.layAliasName,
                        bean.layerName,
                        true
                    )
                )
            }
            LayerConfigManager.getInstance().saveLayerStateConfig(BaseAnalyzeStateBean(resultList))
        }

        // Result of checkOtherLogin, which runs after the network returns or the app comes to the
        // foreground. If the account is in use elsewhere, the socket and message task stop, the
        // user is switched to offline login and offline, and a dialog offers re-login (log out) or
        // offline mode. Unlike the startup observer below, a negative result does not reconnect.
        mViewModel?.checkLoginMode?.observe(this) {
            if (it.isLogined) {
                WebSocketManager.close()
                WebSocketMsgManager.stopSocketMsgTimerTask()
                isOtherDeviceLogin = true
                UserManager.setOfflineLogin(true)
                UserManager.setUserOnline(false)
                DialogUtil.showPositiveDialog(this, "提示", it.msg, "重新登录", "切换到离线模式", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        UserManager.logOut(this@MainMapActivity)
                    }
                }, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        WebSocketManager.close()
                    }
                })
            } else {
                isOtherDeviceLogin = false
            }
        }

        // Startup counterpart of the observer above. Its negative branch is the only place in this
        // screen that requests a socket address, and it does so only while no socket is connected.
        mViewModel?.checkBeforeWebSocketLoginMode?.observe(this) {
            if (it.isLogined)//被挤掉线了
            {
                WebSocketManager.close()
                WebSocketMsgManager.stopSocketMsgTimerTask()
                isOtherDeviceLogin = true
                UserManager.setOfflineLogin(true)
                UserManager.setUserOnline(false)
                DialogUtil.showPositiveDialog(this, "提示", it.msg, "重新登录", "切换到离线模式", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        UserManager.logOut(this@MainMapActivity)
                    }
                }, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        WebSocketManager.close()
                    }
                })
            } else {
                if (!isWebSocketConnect) {
                    var token = UserManager.getUserToken()
                    mViewModel?.getSocketAddress(this, token)
                }
                isOtherDeviceLogin = false
            }
        }

        mViewModel?.webSocketAddressModel?.observe(this) {
            // The current token is appended to the socket address as a query parameter, so the
            // token read at this moment is used for every reconnect of this socket.
            WebSocketManager.initWebSocket(this, "${it.webSocketAddressApp}?token=${UserManager.getUserToken()}",null,null,object :
                WebSocketManager.WebSocketCallback {
                // Cancelling the timer here is what stops the one-minute fallback from marking a
                // connected user offline.
                override fun onConnectOrReConnectSucceedListener() {
                    isWebSocketConnect = true
                    countDownTimer?.cancel()
                    countDownTimer = null
                    WebSocketMsgManager.startSocketMsgTimerTask()
                }

                override fun onDisconnectListener() {//断开链接了 认为是离线
                    UserManager.setUserOnline(false)
                    WebSocketMsgManager.stopSocketMsgTimerTask()
                }

                override fun onReceivedMessageListener(msg: String?, byteMsg: ByteString?) {//WebSocket收到消息  用户认为是在线状态 如果被挤也不会有其他消息收到

                    // Only non-empty text messages are handled; the binary byteMsg is ignored.
                    // Each message is logged and posted as a WebSocketEvent.Message for other
                    // subscribers.
                    if (!msg.isNullOrEmpty()) {
                        if (!isOtherDeviceLogin) {//未被其他设备挤下线时才设置为在线
                            UserManager.setUserOnline(true)
                        }
                        GLogUtils.tag("ZALNERO_WEBSOCKET", 3, arrayOf("收到消息：$msg"))
                        EventBus.getDefault().post(WebSocketEvent.Message(msg))
                    }
                }

                // The failure text is shown as a toast and the user is treated as offline.
                override fun onFailureListener(failureMsg: String?) {
                    ToastUtils.showShort(failureMsg)
                    UserManager.setUserOnline(false)
                }
            })
        }

        // Empty values are skipped, and both counts reach the task center dialog only while one is
        // held.
        mViewModel?.taskTotalCountModel?.observe(this) {
            if (it.isNotEmpty())
                mTaskCenterDialog?.updateTaskNoReceivedNumber(it)
        }

        mViewModel?.taskCenterTotalCountModel?.observe(this) {
            mTaskCenterDialog?.updateTaskAlreadyReceivedNumber(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkEvent(netWorkEvent: NetWorkEvent) {
        // Ignored while the network dialog is showing, so repeated events cannot stack dialogs.
        // With no network the user goes offline. When the network returns, online mode re-checks
        // for a login elsewhere; offline-login mode runs a version check, asks to log in again
        // when its callback flag is true, and otherwise stays offline.
        if (netWorkDialog == null || !netWorkDialog!!.isShowing) {
            if (netWorkEvent.networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                UserManager.setUserOnline(false)
            } else {
                if (!UserManager.isOfflineLogin()) {//在线模式
                    mViewModel?.checkOtherLogin(this)
                } else {
                    CheckVersionHelper.checkVersion(this, "常态化核查系统") { isRestaurant, version ->
                        val title = "提示"
                        if (isRestaurant) {
                            showNetWorkDialog(this, title, "检测到网络已恢复，需要重新登录同步最新数据？", "重新登录", "取消", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    UserManager.logOut(this@MainMapActivity)
                                }
                            }, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                }
                            })
                        } else {
                            UserManager.setUserOnline(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the last network dialog so the guard in netWorkEvent can see whether it is still
     * showing.
     */
    private var netWorkDialog: AlertDialog? = null
    private fun showNetWorkDialog(context: Context, title: String, message: CharSequence,
                                  positiveText: String, negativeText: String,
                                  positiveBtnListener: DialogInterface.OnClickListener,
                                  negativeBtnListener: DialogInterface.OnClickListener?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, positiveBtnListener)
        builder.setNegativeButton(negativeText, negativeBtnListener)
        netWorkDialog = builder.create()
        // Not cancelable, so the dialog closes only through one of its two buttons.
        netWorkDialog?.setCancelable(false)
        netWorkDialog?.show()
    }

    /**
     * 检查无人机地图状态
     */
    private fun checkUavMapState(): Boolean {
        // Returns false and shows a toast while the map is in either UAV mission drawing state;
        // any other state, or no fragment, returns true.
        if (mainMapFragment?.getCurrentMapState() == MapState.STATE_DRAW_UAV_MISSION_POINT ||
            mainMapFragment?.getCurrentMapState() == MapState.STATE_DRAW_UAV_MISSION_TASK
        ) {
            showToast("无人机任务状态暂不允许切换")
            return false
        }
        return true
    }

    private fun checkMapState(): Boolean {
        // Passes only when the map is in STATE_NOME; otherwise the toast names the state's value,
        // or asks the user to leave the health-code view when isJkm is true.
        val state = mainMapFragment?.getCurrentMapState() == MapState.STATE_NOME
        if (!state) {
            if (mainMapFragment?.isJkm == true) {
                showToast("请先退出健康码查看")
                return false
            }
            showToast("请先退出" + (mainMapFragment!!.getCurrentMapState().value))
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus is registered before the first task-count request, so refresh events can be
        // received from the start.
        EventBusUtils.register(this)
        mViewModel?.getTaskTotalCount(context, "0")
    }

    override fun onStart() {
        super.onStart()
        checkMemoryData()
    }

    private fun checkMemoryData() {
        // A STATUS_FORCE_KILLED of -1 or a missing map view means the process state was lost. All
        // activities are finished through both managers, the splash screen is started, and the
        // user is told to log in again. This runs on every onStart.
        if (MyApplication.STATUS_FORCE_KILLED == -1 || MapApplication.mapView == null) {
            ActivityManager.getInstance().finishAllActivity()
            ActivityUtils.finishAllActivities()
            GLogUtils.tag("ZALNERO_TEST", 3, arrayOf("启动闪屏界面：", 1), true)
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            ToastUtils.showLong("内存被释放，请重新登录")
        }
    }

    override fun onDestroy() {
        // The WebSocket is destroyed before super.onDestroy, while both databases are closed after
        // it.
        ReportAppLogManager.destroy()
        EventBusUtils.unregister(this)
        mainMapFragment = null
        WebSocketManager.destroy()
        super.onDestroy()
        DaoManager.getInstance().closeDataBase()
        BackupDaoManager.getInstance().closeDataBase()
        CustomDevelopManager.destroy()
        AppUtils.unregisterAppStatusChangedListener(this)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun updateMainTabSelected(position: Int) {
        binding!!.tabView.updateSelected(position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ForceLogOutEvent) {
        UserManager.logOut(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavFileList(event: UavEvent.UavFileList) {
        // The save runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            mViewModel?.saveUavImgInfo(event.uavImgBean, event.pointList)
        }
    }

    /**
     * 首页
     */
    private fun onHomeTabClick() {
        // Once the fragment is added, it is shown with commitNow; the first time it is added with
        // replace and a plain commit. Either way, tab 0 is selected.
        tabContent.visible(true)
        supportFragmentManager.beginTransaction().also {
            if (homeFragment.isAdded) {
                it.show(homeFragment).commitNow()
            } else {
                it.replace(R.id.tab_content, homeFragment).commit()
            }
        }
        binding!!.tabView.updateSelected(0)

    }

    /**
     * 地图
     */
    internal fun onMapTabClick() {
        // Hiding the overlay container leaves the map underneath visible; only the tab selection
        // changes, not any fragment.
        tabContent.visible(false)
        binding!!.tabView.updateSelected(1)
    }

    /**
     * 数据管理
     */
    internal fun onDataManagerClick() {
        // Opens a new DataManagerFragment only when the map is idle and the fragment exists, and
        // records the click for behavior collection.
        if (checkMapState()) {
            if (mainMapFragment != null) {
                mainMapFragment!!.showDataManager(DataManagerFragment())
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.tab_data_manager)
            }
        }
    }

    override fun rejectBusinessConfig(): BaseMainMapActivityConfig =
        object : BaseMainMapActivityConfig {
            // Falls back to STATE_NOME until the map fragment has been created.
            override val currentMapState: BaseMapState get() =
                this@MainMapActivity.mainMapFragment?.getCurrentMapState() ?: MapState.STATE_NOME

            override val tabList: MutableList<MainTabModel> get() =
                PermissionManager.filterMainTabList(AppManager.getMainTabList())

            override fun setTabItemClickListener(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A click within 500 of the previous one is dropped. The rest are dispatched by
                // the view's tag, and any other tag does nothing.
                if (RxUtils.isDoubleClick(500.0)) {
                    return
                }
                when (view.tag) {
                    "MAIN_TAB_HOME" -> {
                        this@MainMapActivity.onHomeTabClick()
                    }
                    "MAIN_TAB_MAP" -> {
                        this@MainMapActivity.onMapTabClick()
                    }
                    "MAIN_TAB_USER" -> {
                        AppRouter.routeToUserCenter(this@MainMapActivity)
                    }
                }
            }

            // Each read creates a new MainMapFragment and stores it, so the activity's reference
            // always points to the instance most recently handed to the base class.
            override val mainMapFragment: BaseMapFragment<*> get() {
                this@MainMapActivity.mainMapFragment = MainMapFragment.newInstance()
                return this@MainMapActivity.mainMapFragment!!
            }
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskEvent.RequestRefreshTaskCenterCountEvent) {
        mViewModel?.getTaskTotalCount(context, "0")
        mViewModel?.updateTaskCenterLocalDataStatistics()
    }

    /**
     * In online mode, coming back to the foreground re-checks for a login elsewhere; the answer
     * arrives through checkLoginMode.
     */
    override fun onForeground(activity: Activity?) {
        //在线模式下检测是否被其他设备登录
        if (!UserManager.isOfflineLogin()) {
            mViewModel?.checkOtherLogin(this)
        }
    }

    override fun onBackground(activity: Activity?) {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent carrying extras switches to the map tab and forwards the extras to the map
        // fragment as a bottom-sheet request.
        requestBottomSheet(intent?.extras)
    }

    /**
     * Delegates to the first fragment that implements MapViewProvider; the result is null if there
     * is no such fragment or if that fragment returns null.
     */
    override fun findMapView(): MapView? =
        supportFragmentManager.fragments
            .firstNotNullOfOrNull { it as? MapViewProvider }?.findMapView()

    private fun requestBottomSheet(extras: Bundle?) {
        // Null extras do nothing; otherwise every MainMapFragment in the manager receives the
        // extras.
        if (extras == null) return
        onMapTabClick()
        supportFragmentManager
            .fragments
            .forEach {
                if (it !is MainMapFragment) {
                    return@forEach
                }
                it.onRequestBottomSheet(extras)
            }
    }

    fun toggleTab(show: Boolean) {
        // Wraps the tab bar's visibility change in a slide transition from the bottom, applied to
        // the root view.
        TransitionManager.beginDelayedTransition(binding!!.root as ViewGroup, Slide(Gravity.BOTTOM))
        binding!!.tabView.isVisible = show
        TransitionManager.endTransitions(binding!!.root as ViewGroup)
    }

    override fun onBackPress(): Boolean {
        // Back first dismisses the first visible MagicalBottomSheetFragment and consumes the
        // press; only when none is visible does the base class handle it.
        supportFragmentManager.fragments
            .forEach {
                if (it.isVisible && it is MagicalBottomSheetFragment) {
                    it.dismiss()
                    return true
                }
            }

        return super.onBackPress()

    }

    companion object {
        fun startActivity(context: Context) {
            // Starts the screen with no extras or flags.
            val intent = Intent()
            intent.setClass(context, MainMapActivity::class.java)
            context.startActivity(intent)
        }
    }
}
