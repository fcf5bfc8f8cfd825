/*
 * Drives a splash screen whose look and launch steps come from pageConfig. initView fills the
 * background, the center image and two texts from the config and calls dataLoad, while initData
 * starts the permission request. When every permission is granted, it parses the bundled
 * AssistConfig.json and starts location. It then optionally checks for an orientation sensor,
 * calls initTbs and reports pageConfig.onPermissionAgreement. A subclass may call startCountDown
 * to get pageConfig.onCountDownOver later, and onDestroy cancels that timer.
 */
package com.zalnero.business.page.beginpage.splash

import android.Manifest
import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.CountDownTimer
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ResourceUtils
import com.zalnero.base.BaseApplication
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.bean.AssistConfigBean
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.business.databinding.ActivityBaseSplashBinding
import com.tbruyelle.rxpermissions2.RxPermissions

abstract class BaseSplashActivity<VM : BaseSplashModel> :
    BaseBusinessActivity<ActivityBaseSplashBinding, VM, BaseSplashConfig>() {

    companion object {
        /**
         * Tick interval in milliseconds for CountDownTimer; onTick does nothing, so only the final
         * onFinish has any effect.
         */
        const val DEFAULT_INTERVAL: Long = 1000
        /**
         * Used only when pageConfig.setRequestPermissionArray() returns an empty array; a
         * non-empty config array replaces this list entirely rather than adding to it.
         */
        val DEFAULT_PERMISSION_ARRAY = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * Kept so onDestroy can cancel a running countdown; each startCountDown call overwrites it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun injectViewModel(): BaseViewModel {
        return BaseSplashModel()
    }

    override fun injectViewBinding(): ActivityBaseSplashBinding {
        return ActivityBaseSplashBinding.inflate(layoutInflater)
    }

    override fun initView() {
        hideAllBar()
        binding?.frameSplashBg?.setBackgroundResource(pageConfig.setSplashBackgroundResourceId())
        binding?.ivSplashBg?.setImageResource(pageConfig.setSplashCenterResourceId())
        binding?.tvSplashTitleName?.text = pageConfig.setTitleText()
        binding?.tvSplashBottomName?.text = pageConfig.setBottomText()
        // dataLoad is called from initView, so it does not wait for the permission result.
        dataLoad()
    }

    override fun initData() {

        requestPermissions()
    }


    /**
     * 解析辅助配置项
     */
    private fun parseConfiguration() {
        // The parsed bean is stored globally in GeoArteryConfig before location starts, so later
        // code reads it from there.
        val assistConfigStr = ResourceUtils.readAssets2String("AssistConfig.json")
        val assistConfig = GsonUtils.jsonToBean(assistConfigStr, AssistConfigBean::class.java)
        GeoArteryConfig.assistConfig = assistConfig
        // Each entry's fcsVersion is saved under the key assistName plus "_FCS_SUFFIX", e.g.
        // "A_FCS_SUFFIX" for an assistName of "A"; a later entry with the same name overwrites the
        // earlier one.
        for (config in GeoArteryConfig.assistConfig.config) {
            SPUtils.getInstance().putInt("${config.assistName}_FCS_SUFFIX", config.fcsVersion)
        }

    }

    /**
     * 初始化定位
     */
    private fun initLocation() {
        GLocationManager.getInstance().startLocation()
    }


    /**
     * 申请启动所需的权限，判断硬件传感器等
     */
    @SuppressLint("CheckResult")
    fun requestPermissions() {
        val requestPermissionArray = pageConfig.setRequestPermissionArray()
        // A config that returns an empty array requests all seven defaults, while one that returns
        // only CAMERA requests CAMERA alone.
        val permissionArray = if (requestPermissionArray.isEmpty()) {
            DEFAULT_PERMISSION_ARRAY
        } else {
            requestPermissionArray
        }

        // requestEachCombined emits one combined result that is granted only if every requested
        // permission is granted.
        RxPermissions(this)
            .requestEachCombined(
                *permissionArray
            )
            .subscribe(
                {
                    // Configuration parsing and location start run before onPermissionSuccess, so
                    // both still happen when the hardware check that follows fails.
                    if (it.granted) {
                        // 解析定制配置项
                        parseConfiguration()
                        // 执行定位
                        initLocation()
                        onPermissionSuccess()
                    } else if (it.shouldShowRequestPermissionRationale) {
                        // 权限拒绝、可再请求
                        pageConfig.onPermissionRefuse()
                    } else {
                        // 权限拒绝、不再询问
                        pageConfig.onPermissionRefuse()
                    }
                },
                {
                    // The error path passes the throwable's message to onPermissionRefuse, while
                    // both denial branches call the form without an argument.
                    it?.printStackTrace()
                    pageConfig.onPermissionRefuse(it.message)
                    GLogUtils.tag(
                        "ZALNERO_TEST", 3,
                        it.toString()
                    )
                }
            )
    }

    private fun onPermissionSuccess() {
        //按配置检查硬件，再初始化内核组件
        if (pageConfig.onIsCheckHardware()) {
            // When the sensor is missing, the method stops here, so initTbs and
            // onPermissionAgreement are not called; confirming the dialog exits the app.
            if (!checkHardware()) return
        }

        BaseApplication.application.initTbs()
        pageConfig.onPermissionAgreement()

    }


    /**
     * 开启计时器
     */
    fun startCountDown(time: Long) {
        // With a time of 3000, onFinish fires once after about 3000 ms and then calls
        // pageConfig.onCountDownOver.
        countDownTimer = object : CountDownTimer(time, DEFAULT_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                pageConfig.onCountDownOver()
            }

        }.start()
    }


    /**
     * 判断当前设备是否满足基本要求
     */
    private fun checkHardware(): Boolean {
        // getDefaultSensor returns null when the device lacks the sensor; that null is the only
        // condition checked.
        val mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        //方向
        val orientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        if (orientationSensor == null) {
            DialogUtil.showConfirmDialog(
                this, "当前设备缺少方向传感器，请更换设备使用本系统！"
            ) { _, _ -> AppUtils.exitApp() }
            return false
        }
        return true
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy keeps onFinish from calling into pageConfig after the
        // activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun initListener() {


    }
}
