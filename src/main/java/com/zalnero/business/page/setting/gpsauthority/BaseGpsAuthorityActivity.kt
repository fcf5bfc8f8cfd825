/*
 * Shows whether the app is exempt from battery optimization and offers shortcuts to change it.
 * onResume refreshes the status label each time the screen returns, so coming back from the system
 * dialog or settings updates it. Tapping the label asks the system to exempt the app, and falls
 * back to the general settings screen if that request throws. The second button hands off to
 * UWhiteListSettingUtils.
 */
package com.zalnero.business.page.setting.gpsauthority

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.UWhiteListSettingUtils
import com.zalnero.business.databinding.ActivityBaseGpsAuthorityBinding

class BaseGpsAuthorityActivity : BaseActivity<ActivityBaseGpsAuthorityBinding, BaseGpsAuthorityModel>() {

    override fun injectViewModel(): BaseViewModel {
        return BaseGpsAuthorityModel()
    }

    override fun injectViewBinding(): ActivityBaseGpsAuthorityBinding {
        return ActivityBaseGpsAuthorityBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }


    override fun initView() {
        setTitle("后台运行权限")
    }

    override fun onResume() {
        super.onResume()
        updateState()

    }
    private fun updateState() {
        // isIgnoringBatteryOptimizations exists only from API 23; on older versions the row is
        // shown as already on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                binding?.tvGpsAuthorityBatteryWhitelist?.text = "已开启"
                // Disabled so an exempt app cannot open the request again.
                binding?.tvGpsAuthorityBatteryWhitelist?.isEnabled = false
                binding?.tvGpsAuthorityBatteryWhitelist?.setTextColor(Color.GRAY)
            } else {
                binding?.tvGpsAuthorityBatteryWhitelist?.text = "快速设置 ›"
                binding?.tvGpsAuthorityBatteryWhitelist?.isEnabled = true
            }
        } else {
            binding?.tvGpsAuthorityBatteryWhitelist?.text = "已开启"
            binding?.tvGpsAuthorityBatteryWhitelist?.isEnabled = false
            binding?.tvGpsAuthorityBatteryWhitelist?.setTextColor(Color.GRAY)
        }
    }

    override fun initListener() {
        RxUtils.clicks(RxUtils.OnRxViewClickListener {
            if (it == binding?.tvGpsAuthorityBatteryWhitelist) {
                try {
                    // ignoreBatteryOptimization rethrows its errors, so this catch runs whenever
                    // the request fails, for example when no activity handles the intent.
                    ignoreBatteryOptimization()
                } catch (e: Exception) {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                }
            } else if (it == binding?.tvGpsAuthorityOpenAuthority) {
                UWhiteListSettingUtils.enterWhiteListSetting(this)

            }
        }, binding?.tvGpsAuthorityBatteryWhitelist, binding?.tvGpsAuthorityOpenAuthority)
    }

    /**
     * TargetApi only silences lint; callers must be on API 23 or later, which holds here because
     * the label is disabled below that.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun ignoreBatteryOptimization() {
        try {
            val hasIgnored: Boolean
            val powerManager =
                getSystemService(Context.POWER_SERVICE) as PowerManager
            hasIgnored = powerManager.isIgnoringBatteryOptimizations(applicationContext.packageName)
            //判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (!hasIgnored) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                // The package URI tells the system which app the exemption dialog is for.
                intent.data = Uri.parse("package:" + applicationContext.packageName)
                startActivity(intent)
            }
        } catch (ex:Exception) {
            Log.e("ex", ex.message)
            // Rethrown so the click handler's fallback to general settings can run.
            throw ex
        }
    }
}
