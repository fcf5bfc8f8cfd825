/*
 * Sets up the app's shared services when the process starts and holds process-wide state in its
 * companion object. onCreate configures GeoArteryConfig with the EPSG code and
 * ProjectConfigManager before the superclass runs. It then sets up HTTP, location, screen sizing
 * and video playback. The HTTP setup adds checks that read the status, business code and message
 * from Result responses, and a business code of 200001 posts a ForceLogOutEvent on EventBus. The
 * companion fields live as long as the process; loadTaskPageBean, for example, is filled by
 * AppRouter.routeToTaskActivity.
 */
package com.zalnero.geoartery

import android.app.Application
import android.text.TextUtils

import com.zalnero.android.core.core.MapBounds
import com.zalnero.android.core.core.MapPos
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.enums.LocationType
import com.zalnero.base.http.HttpResultVerifyInterface
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.bean.ResponseVerifyResult
import com.zalnero.base.http.exception.ApiException
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.GLogUtils
import com.zalnero.geoartery.bean.task.LoadTaskPageBean
import com.zalnero.geoartery.bean.task.TaskHandleBean
import com.zalnero.geoartery.event.ForceLogOutEvent
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.ProjectConfigManager
import com.zalnero.map.MapApplication

import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.unit.Subunits

import org.greenrobot.eventbus.EventBus

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class MyApplication : MapApplication() {

    companion object {
        private var instance: MyApplication? = null
        var userMapInitBounds: MapBounds? = null

        var application: Application? = null

        private fun getInstance(): MyApplication {
            if (instance == null) {
                instance = MyApplication()
            }
            return instance!!
        }

        /**
         * Synchronized on the companion, so concurrent callers do not race in the lazy check. Once
         * onCreate has run, it returns the instance assigned there.
         */
        @Synchronized
        fun get(): MyApplication = getInstance()


        var backFlag = 0

        /**
         * 任务执行的的数据内容
         */
        var nowTaskOperateDataBean: TaskHandleBean? = null


        /**
         * 当前任务参数
         */
        var loadTaskPageBean: LoadTaskPageBean? = null

        var STATUS_FORCE_KILLED = -1

        /**
         * 我的任务TAB页面选中的状态
         */
        var myTaskType = ""

        /**
         * 数据管理选中时间段的开始和结束时间
         */
        var dataManagerStartTime = ""
        var dataManagerEndTime = ""
        /**
         * 用户统计选中时间段的开始和结束时间
         */
        var userStatisticsStartTime = ""
        var userStatisticsEndTime = ""
    }


    override fun onCreate() {
        // 环境配置
        GeoArteryConfig.initialize(
            Config.EPSG,
            ProjectConfigManager
        )
        // The environment configuration above is set before the superclass's onCreate runs.
        super.onCreate()
        AppMonitor().start()
        // From here on, both static references point at this running application object.
        application = this
        instance = this
        GLogUtils.setDebug(false)
        //网络请求框架 =======================================================================
        var serverUrl = Config.SERVER_URL
        // A server URL cached by RxHttp, when it is not empty, takes precedence over the
        // configured default.
        if (RxHttp.cacheServerUrl.isNotEmpty()) {
            serverUrl = RxHttp.cacheServerUrl
        }
        RxHttp.instance.init(
            serverUrl,
            Config.SERVER_TIME_OUT,
            false,
            object : HttpResultVerifyInterface {
                override fun <K : Any?> verifyRespResultStateCode(result: K): ResponseVerifyResult {
                    return if (result is Result<*>) {
                        // The HTTP status check passes only when stateCode is exactly "200". Any
                        // response that is not a Result fails with no message.
                        ResponseVerifyResult(
                            TextUtils.equals("200", result.stateCode),
                            result.message
                        )
                    } else {
                        ResponseVerifyResult(false, null)
                    }
                }

                override fun <K : Any?> verifyRespResultBusinessCode(result: K): ResponseVerifyResult {
                    return if (result is Result<*>) {
                        // The business check passes only on code "0". Code 200001 carries a
                        // login-timeout message, and every other failing code carries an empty
                        // one.
                        ResponseVerifyResult(
                            TextUtils.equals("0", result.businessCode),
                            if (TextUtils.equals("200001", result.businessCode))
                                "登录超时，请重新登录！"
                            else ""
                        )
                    } else {
                        ResponseVerifyResult(false, "")
                    }
                }


                override fun <K : Any?> getResultMessage(result: K): String? {
                    return if (result is Result<*>) {
                        result.message
                    } else {
                        null
                    }
                }

                // A response that is not a Result reports state code "0", unlike the message and
                // business code getters, which return null.
                override fun <K : Any?> getResultStateCode(result: K): String {
                    return if (result is Result<*>) {
                        result.stateCode
                    } else {
                        "0"
                    }
                }

                override fun <K : Any?> getResultBusinessCode(result: K): String? {
                    return if (result is Result<*>) {
                        result.businessCode
                    } else {
                        null
                    }
                }

                // Only an ApiException with business code 200001 triggers action here: a
                // ForceLogOutEvent is posted to the default EventBus. All other errors are left
                // alone by this hook.
                override fun exceptionDispose(e: Throwable) {
                    // 处理异常，比如个别特殊业务code处理
                    if (e is ApiException) {
                        //登录超时强制跳到登录界面。
                        if (TextUtils.equals("200001", e.businessCode)) {
                            EventBus.getDefault().post(ForceLogOutEvent())
                        }
                    }
                }

            })

        GLocationManager.getInstance()
            .init(LocationType.NATIVE)

        // Layout sizes scale with screen width, with dp and sp adaptation turned off, so layouts
        // adapt through the millimetre sub-unit instead.
        AutoSizeConfig.getInstance()
            .setBaseOnWidth(true).unitsManager.setSupportDP(false).setSupportSP(false)
            .setSupportSubunits(Subunits.MM)

        // Every video view built through VideoViewManager uses the Ijk player factory.
        val config = VideoViewConfig.newBuilder()
            .setPlayerFactory(IjkPlayerFactory.create())
            .build()
        VideoViewManager.setConfig(config)

        //用户地图初始范围
        userMapInitBounds =
            MapBounds(MapPos(112.755806, 22.690992), MapPos(113.242843, 22.038528))


    }


}
