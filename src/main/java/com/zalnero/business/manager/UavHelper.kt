/*
 * Gathers the app's drone actions into one singleton that reaches a separately loaded module
 * through reflection and the default EventBus. Permission checking leads into registration: when
 * the combined permission request is granted, a registration class is loaded by name and invoked,
 * and every denial or failure is posted as a registration-error result. The module's page Fragment
 * is likewise created by class name, cached and posted to be shown. Mission loading and the start,
 * pause, resume and stop commands are posted as events carrying the bean or a numeric code.
 */
package com.zalnero.business.manager

import android.Manifest
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zalnero.base.bean.UavMissionBaseBean
import com.zalnero.base.event.UavEvent
import com.zalnero.base.helper.UavSpHelper
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.BusinessManager
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus

/**
 * 无人机相关动作帮助类
 */
object UavHelper {
    /**
     * Filled by the first successful getUavFragment call, then reused; it stays null while the
     * class cannot be loaded.
     */
    var fragment: Fragment? = null
    private val REQUIRED_PERMISSION_LIST = arrayOf(
        Manifest.permission.VIBRATE,  //震动
        Manifest.permission.INTERNET,//访问网络。
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.WAKE_LOCK,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * 申请权限
     */
    fun checkAndRequestPermissions(activity: FragmentActivity) {
        // requestEachCombined emits a single Permission that merges all entries, so granted is
        // true only when every listed permission is granted. A denial of any entry, whether or not
        // a rationale should be shown, posts the same error result.
        RxPermissions(activity)
            .requestEachCombined(*REQUIRED_PERMISSION_LIST)
            .subscribe(
                { permission: Permission ->
                    if (permission.granted) {
                        //执行SDK注册
                        startSDKRegistration(activity)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        EventBus.getDefault().post(UavEvent.SDKRegisterResult(UavSpHelper.DJI_REGISTER_ERROR))
                    } else {
                        EventBus.getDefault().post(UavEvent.SDKRegisterResult(UavSpHelper.DJI_REGISTER_ERROR))
                    }
                },
                { e: Throwable ->
                    e?.printStackTrace()
                    GLogUtils.tag("ZALNERO_TEST", 3, e.toString())
                    EventBus.getDefault()
                        .post(UavEvent.SDKRegisterResult(UavSpHelper.DJI_REGISTER_ERROR))
                }
            )
    }

    /**
     * 获取无人机模块的 UAVFragment
     */
    fun getUavFragment(): Fragment {
        // If reflection fails, the field stays null and the !! below throws NullPointerException;
        // the next call tries loading again.
        if (fragment == null) {
            try {
                fragment =
                    Class.forName("com.zalnero.uav.page.UavFragment")
                        .newInstance() as Fragment
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return fragment!!
    }

    /**
     * 展示无人机的界面
     */
    fun setUavFragment() {
        // runCatching absorbs the exception that getUavFragment throws when the class cannot be
        // loaded, so in that case no event is posted.
        val fragment = runCatching { getUavFragment() }.getOrNull()
        if (fragment != null) {
            EventBus.getDefault().post(UavEvent.ShowUav(fragment))
        }
    }

    fun setUavRegisterState(state: Int) {
        // Only the success constant sets the flag true; any other value, including an unknown
        // code, sets it false.
        if (state == UavSpHelper.DJI_REGISTER_SUCCESS) {
            BusinessManager.uavIsRegisterSuccess = true
        } else {
            BusinessManager.uavIsRegisterSuccess = false
        }
    }

    private fun startSDKRegistration(activity: Activity) {
        try {
            val clazz =
                Class.forName("com.zalnero.uav.utils.DjiSDKRegistrationUtils")
            val method =
                clazz.getDeclaredMethod("startSDKRegistration", Activity::class.java)
            // Invokes the method on a fresh instance. An exception thrown inside the target method
            // arrives wrapped by reflection and is caught below, just like a missing class or
            // method.
            method.invoke(clazz.newInstance(), activity)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast("无人机模块注册失败")
            EventBus.getDefault().post(UavEvent.SDKRegisterResult(UavSpHelper.DJI_REGISTER_ERROR))
        }
    }

    /**
     * 发送无人机加载航线事件
     */
    fun loadUav(bean: UavMissionBaseBean?) {
        // A null bean is dropped without posting any event.
        if (bean != null) {
            EventBus.getDefault().post(UavEvent.UavLoadWaypoint(bean))
        }
    }

    /**
     * 启动无人机
     */
    fun startUav(bean: UavMissionBaseBean) {
        // The four commands share one event type and differ only by the code passed: 1 here, then
        // 2, 3 and 4 below.
        EventBus.getDefault().post(UavEvent.UavWaypoint(1))
    }

    /**
     * 暂停无人机
     */
    fun pauseUav() {
        EventBus.getDefault().post(UavEvent.UavWaypoint(2))
    }

    /**
     * 重启无人机
     */
    fun resumeUav() {
        EventBus.getDefault().post(UavEvent.UavWaypoint(3))
    }

    /**
     * 停止无人机
     */
    fun stopUav() {
        EventBus.getDefault().post(UavEvent.UavWaypoint(4))
    }
}
