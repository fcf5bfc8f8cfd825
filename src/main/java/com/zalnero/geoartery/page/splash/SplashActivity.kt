/*
 * Runs the launch screen as a chain of callbacks. When onPermissionAgreement runs, it prepares the
 * working directories and the dictionary database. It then uploads crash logs, checks for an app
 * update and only after that calls initConfig, which starts a two-second countdown. A failed
 * crash-log upload or a non-forced update error still moves on to the next step, so only a
 * forced-update failure stops startup. onCountDownOver sends the user to login, or to the guide
 * after an upgrade, and closes the splash.
 */
package com.zalnero.geoartery.page.splash

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.zalnero.base.BaseApplication
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.page.beginpage.splash.BaseSplashActivity
import com.zalnero.business.page.beginpage.splash.BaseSplashConfig
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.R
import com.zalnero.geoartery.greendao.dic.DicDaoManager
import com.zalnero.geoartery.helper.CheckVersionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.ReportAppLogManager
import com.zalnero.geoartery.manager.SpUtilsManager
import com.zalnero.geoartery.manager.UpdateManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.guide.GuideActivity
import com.zalnero.geoartery.page.login.LoginActivity

class SplashActivity : BaseSplashActivity<SplashModel>() {

    companion object {
        /**
         * Countdown length in milliseconds: 2 * 1000 = 2000, passed to startCountDown in
         * initConfig.
         */
        private const val COUNT_DOWN_TIME = 2 * 1000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GLogUtils.tag("ZALNERO_TEST", 3, arrayOf<Any?>("启动闪屏界面：", 2), true)
        MyApplication.STATUS_FORCE_KILLED = 0
    }

    override fun initView() {
        super.initView()
        // The stock background image is hidden and replaced by a drawable on the frame. The title
        // shows the app name above a fixed subtitle, centred.
        binding?.ivSplashBg?.visibility = View.GONE
        binding?.frameSplashBg?.setBackgroundResource(R.drawable.bg_login)
        binding?.tvSplashTitleName?.text = "${getString(R.string.app_name)}\n田长巡田移动端"
        binding?.tvSplashTitleName?.gravity = Gravity.CENTER
    }

    private fun initConfig() {
        // The sensor result and project config are set up here, after the version check, right
        // before the countdown.
        checkOrientationSensor(this)
        CurrencyConfigHelper.initProjectConfig(this)
        // Offline, the update check fails at once on the crash-log callback's IO thread; the timer needs the main one.
        runOnUiThread { startCountDown(COUNT_DOWN_TIME) }
    }

    /**
     *  上报日志
     */
    private fun checkCrashLog() {
        // Both outcomes continue to checkVersion, so a failed upload never blocks startup. Only a
        // successful upload clears the crash-log directory, so failed logs stay on disk.
        ReportAppLogManager.reportAppCrashLog(this,object :ReportAppLogManager.OnReportAppLogListener{
            override fun onFailure(errorMsg: String) {
                ToastUtils.showShort(errorMsg)
                checkVersion()
            }
            override fun onSuccess() {
                FileUtils.deleteFilesInDir(GeoArteryConfig.getCrashLogPath())
                checkVersion()
            }
        })
    }

    /**
     *  检查更新
     */
    private fun checkVersion() {
        // Every outcome except a forced-update failure, and a check finishing with isNew false,
        // leads to initConfig and so to the countdown.
        CheckVersionHelper.checkAppVersion(
            context, "常态化核查系统", false,
            object : UpdateManager.OnUpdateDownloadListener {
                override fun onUpdateCancel() {
                    initConfig()
                }

                override fun onUpdateError(forceUpdate: Boolean) {
                    // If a forced update fails to download, the user can only confirm and exit. A
                    // failed optional update carries on as if it were cancelled.
                    if (forceUpdate) {
                        DialogUtil.showConfirmDialog(this@SplashActivity, "下载失败，请重启app重试", { _, _ -> AppUtils.exitApp() })
                    } else {
                        initConfig()
                    }
                }

                override fun onCheckUpdateFinish(isNew: Boolean) {
                    // When isNew is false this listener does nothing, so the flow depends on
                    // onUpdateCancel or onUpdateError being called later.
                    if (isNew) {
                        initConfig()
                    }
                }
            }
        )
    }

    /**
     * getDefaultSensor returns null when the device lacks that sensor. Orientation is marked
     * available only when both the accelerometer and the magnetometer exist.
     */
    fun checkOrientationSensor(context: Context) {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        SpUtilsManager.isHaveOrientationSensor = accelerometerSensor != null && magneticSensor != null
    }

    override fun rejectBusinessConfig(): BaseSplashConfig {
        return object : BaseSplashConfig() {
            override fun onIsCheckHardware(): Boolean {
                return false
            }

            override fun setBottomText(): String {
                return "示例单位"
            }

            override fun setTitleText(): String {
                return AppUtils.getAppName()
            }

            override fun setSplashCenterResourceId(): Int {
                return 0
            }

            override fun setSplashBackgroundResourceId(): Int {
                return R.drawable.bg_window
            }

            override fun setRequestPermissionArray(): Array<String>? {
                // These are the runtime permissions the base asks for. A refusal goes to
                // onPermissionRefuse, and agreement goes to onPermissionAgreement.
                return arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                )
            }

            override fun onPermissionAgreement() {
                GLogUtils.tag("ZALNERO_TEST", 3, arrayOf<Any?>("启动闪屏界面：", 3), true)
                // The order matters here. The directory config must be initialised first, because
                // initUserFile and dicDBPath both read from it. The per-user files are only
                // created when someone is already logged in.
                DirectoryConfig.getInstance().init("coordination_guangdong")
                if (UserManager.isLogin()) {
                    DirectoryConfig.getInstance().initUserFile(UserManager.getUser().userLoginName)
                }
                DicDaoManager.getInstance().init(
                    DirectoryConfig.getInstance().dicDBPath, AppManager.dbPassword, false
                )
                // Crash-log upload starts only after storage and the dictionary database are
                // ready.
                checkCrashLog()
            }

            override fun onPermissionRefuse(errorMsg: String?) {
                GLogUtils.tag("ZALNERO_TEST", 3, arrayOf<Any?>("启动闪屏界面：", 4, errorMsg), true)
                // A null or empty reason falls back to a generic "required permission not enabled"
                // message.
                showToast(if (errorMsg.isNullOrEmpty()) "必要权限未开启" else errorMsg)
                // The 2000 ms delay leaves the toast visible before the app settings page opens
                // and the app exits.
                Handler().postDelayed({
                    // 打开此应用的设置界面
                    AppUtils.launchAppDetailsSettings()
                    BaseApplication.getApplication().exitApp()
                }, 2000L)
            }

            override fun onCountDownOver() {
                // A normal launch goes to login. After an upgrade, the current version is recorded
                // first, so the guide appears only once per upgrade. finish() in both cases keeps
                // the splash off the back stack.
                if (!UserManager.isAppUpgrade()) {
                    LoginActivity.startActivity(this@SplashActivity)
                } else {
                    UserManager.updateCurrentVersion()
                    GuideActivity.startActivity(context)
                }
                finish()
            }
        }
    }

    override fun injectViewModel(): BaseViewModel {
        return SplashModel()
    }

    override fun dataLoad() {

    }

    override fun onDestroy() {
        // Releases the version-check helper before the base teardown.
        CheckVersionHelper.destroy()
        super.onDestroy()
    }

}
