/*
 * Runs the compass calibration screen over EventBus. A start click posts a
 * StartMagneticCalibration request, and each MagneticCalibrationCallback that comes back is turned
 * into step text and, for some states, a picture. The activity registers with the default bus in
 * initView and unregisters in onDestroy. Starting is allowed only while the UavSpHelper connection
 * flag is set.
 */
package com.zalnero.business.page.uavsetting

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.event.UavEvent
import com.zalnero.base.helper.UavSpHelper
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.R
import com.zalnero.business.databinding.ActivityUavMagneticCalibrationBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UavMagneticCalibrationActivity :
    BaseActivity<ActivityUavMagneticCalibrationBinding, UavMagneticCalibrationModel>() {
    override fun injectViewModel(): BaseViewModel {
        return UavMagneticCalibrationModel()
    }

    override fun injectViewBinding(): ActivityUavMagneticCalibrationBinding {
        return ActivityUavMagneticCalibrationBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle("无人机校磁")
        // This pairs with the unregister in onDestroy, and without it the @Subscribe handler below
        // never receives anything.
        EventBus.getDefault().register(this)
    }

    override fun initData() {

    }

    override fun initListener() {
        // The lambda receives the clicked view and compares it by reference with the bound button.
        // Only that one button is passed in, so the when needs just one branch.
        RxUtils.clicks({
            when (it) {
                binding?.btnUavMagneticCorrectionStart -> {
                    // When not connected, nothing is posted and the tips layout stays hidden; only
                    // the toast appears.
                    if (UavSpHelper.isUavConnect) {
                        binding?.llUavMagneticTps?.visibility = View.VISIBLE
                        EventBus.getDefault().post(UavEvent.StartMagneticCalibration())
                    } else {
                        ToastUtils.showShort("请先连接无人机！")
                    }
                }
            }
        }, binding?.btnUavMagneticCorrectionStart)
    }

    /**
     * 无人机校磁状态回调事件 onUavMagneticCalibrationCallbackEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUavMagneticCalibrationCallbackEvent(event: UavEvent.MagneticCalibrationCallback) {
        // This runs on the main thread because of ThreadMode.MAIN, so views are set directly.
        // States 0 and 2 show the same text. Only 3 and 4 change the picture, so after state 4 the
        // second image stays up through states 5 to 7. Values outside 0..7 leave the screen
        // unchanged.
        when (event.state) {
            0 -> {
                binding?.tvUavMagneticCorrectionStep?.text = "无人机无需校准"
            }

            1 -> {
                binding?.tvUavMagneticCorrectionStep?.text = "无人机正在校准中，请勿频繁操作"
            }

            2 -> {
                binding?.tvUavMagneticCorrectionStep?.text = "无人机无需校准"
            }

            3 -> {
                binding?.tvUavMagneticCorrectionStep?.text = "STEP1 请按照图像提示，水平握住飞行器并旋转360度"
                binding?.ivUavMagneticCorrectionStep?.setImageResource(R.drawable.pic_uav_magnetic_correction1)
            }

            4 -> {
                binding?.tvUavMagneticCorrectionStep?.text =
                    "STEP2 请按照图像提示，垂直握住飞机，机头朝向地面，并将飞机旋转360度"
                binding?.ivUavMagneticCorrectionStep?.setImageResource(R.drawable.pic_uav_magnetic_correction2)
            }

            5 -> {
                binding?.tvUavMagneticCorrectionStep?.text = "无人机校准成功"
            }

            6 -> {
                binding?.tvUavMagneticCorrectionStep?.text = "无人机校准失败。请确保无人机附近没有磁铁或金属物体，然后重试。"
            }

            7 -> {
                binding?.tvUavMagneticCorrectionStep?.text = "无人机校准状态未知"
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        // The check comes first so that unregister is only called for a subscriber that is
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, UavMagneticCalibrationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
