/*
 * Base Application that sets up shared services at startup. onCreate initializes MMKV in every
 * process. Only in the process that passes the CommonUtils.isApplicationProcess check does it
 * store this instance in the companion's application field, start republishing connectivity
 * changes as NetWorkEvent on the default EventBus, and open the database with the password from
 * GeoArteryConfig. The rest of the setup runs in every process. getResources pins the font scale
 * to 1 on every call. initTbs and exitApp run only when a caller invokes them.
 */
package com.zalnero.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Environment
import android.os.Handler
import android.util.Log

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.zalnero.base.event.NetWorkEvent
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.manager.ActivityManager
import com.zalnero.base.manager.ControlManager
import com.zalnero.base.manager.CrashHandlerManager
import com.zalnero.base.util.CommonUtils
import com.zalnero.base.util.GLogUtils
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk

import io.reactivex.plugins.RxJavaPlugins

import java.util.LinkedHashMap

import kotlin.system.exitProcess

import me.jessyan.autosize.AutoSizeConfig

import org.greenrobot.eventbus.EventBus

/**
 * Package:         com.zalnero.base
 * ClassName:       BaseApplication.kt
 * Description:     module初期化工作
 */
abstract class BaseApplication : MultiDexApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Initialized before the process check so MMKV can be used in every process, not only the
        // main one.
        MMKV.initialize(this)

        if (CommonUtils.isApplicationProcess(this, packageName)) {
            // This is the only assignment of the lateinit field, so reading it in a process that
            // skipped this branch throws UninitializedPropertyAccessException.
            application = this
            registerNetworkStatusChangedListener()

            // GeoArteryConfig.projectConfigInterface is lateinit, so GeoArteryConfig.initialize
            // must have run before this line, or startup throws
            // UninitializedPropertyAccessException.
            GeoDaoManager.init(
                "geoArtery.db",
                GeoArteryConfig.projectConfigInterface.dbPassword,
                false
            )
        }

        AutoSizeConfig.getInstance().setCustomFragment(true);

        FileDownloader.setup(this);
        ControlManager.start()
        val sdPath = Environment.getExternalStorageDirectory().absolutePath
        // Builds the same path that GeoArteryConfig.getCrashLogPath returns.
        CrashHandlerManager.init(sdPath + "/GeoArtery/SDK/" + AppUtils.getAppPackageName() + "/CrashLog/");

        // Replaces RxJava's default handling, which rethrows undeliverable errors, so those errors
        // are logged at WARN under APP_LOG instead.
        RxJavaPlugins.setErrorHandler { throwable: Throwable? ->
            GLogUtils.tag(
                "APP_LOG",
                Log.WARN,
                arrayOf("RxJava-ErrorHandler", throwable.toString()),
                true
            )
        }
    }

    /**
     * 网络状态监听器
     */
    private val onNetworkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener =
        object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                // A disconnect is reported as NETWORK_NO, so subscribers handle a single event
                // type for both cases.
                EventBus.getDefault().post(NetWorkEvent(NetworkUtils.NetworkType.NETWORK_NO))
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType) {
                EventBus.getDefault().post(NetWorkEvent(networkType))
            }
        }

    private fun registerNetworkStatusChangedListener() {
        // The guard keeps a repeated call from registering the same listener twice and sending
        // duplicate events.
        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(
                onNetworkStatusChangedListener
            )
        ) {
            NetworkUtils.registerNetworkStatusChangedListener(onNetworkStatusChangedListener)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources calls the getResources override below, which resets the scale before
        // super handles the change.
        if (newConfig.fontScale != 1f) { // 非默认值
            this.resources
            // 调用一下getResources以重置字体缩放
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // For example, if the system font scale is 1.3, the configuration is replaced by defaults
        // with fontScale 1, so sp-sized text ignores the system font setting.
        if (resources.configuration.fontScale != 1f) { // 非默认值
            val configuration = Configuration()
            configuration.setToDefaults() // 设置默认
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }


    /**
     * 腾讯浏览服务x5内核初始化
     */

    fun initTbs() {
        // The settings map is passed to QbSdk before initX5Environment so that it applies to this
        // initialization.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        // 允许非wifi网络下载内核
        QbSdk.setDownloadWithoutWifi(true)
        // The callback only logs the outcome, and nothing waits on it.
        val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(finished: Boolean) {
                Log.e("jiu", "x5初始化结果====$finished")
            }

            override fun onCoreInitFinished() {
                Log.e("jiu", "x5初始化结果====")
            }
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(this, cb)
    }

    /**
     * 退出应用程序
     */
    fun exitApp() {
        ActivityManager.instance.finishAllActivity()
        ActivityUtils.finishAllActivities()
        // The no-argument Handler uses the calling thread's Looper, so exitApp must be called on a
        // thread that has one, such as the main thread.
        val mHandler = Handler()
        // The 1000 ms delay gives the finishing activities time to close before the process exits
        // with status 0.
        mHandler.postDelayed({
            exitProcess(0)
        }, 1000)
    }

    companion object{
        /**
         * Renaming the JVM getter avoids a clash with the explicit getApplication() function,
         * which would otherwise have the same JVM signature.
         */
        @get:JvmName("applicationValue")
        lateinit var application: BaseApplication

        @JvmStatic
        fun getApplication(): BaseApplication = application
    }
}
