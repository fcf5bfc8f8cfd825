/*
 * Edits the flight limits and the region mode, keeping working copies in fields until the user
 * confirms. initView copies the stored values from UavSpHelper into the fields, the four seek bars
 * and the radio group. The seek bar and radio listeners update only the fields. The confirm click
 * checks the return height against the max height, then writes all five values back and posts
 * UavEvent.UavSetting.
 */
package com.zalnero.business.page.uavsetting

import android.content.Context
import android.content.Intent
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.event.UavEvent
import com.zalnero.base.helper.UavSpHelper
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.R
import com.zalnero.business.databinding.ActivityUavSettingBinding
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import org.greenrobot.eventbus.EventBus

class UavSettingActivity : BaseActivity<ActivityUavSettingBinding, UavSettingViewModel>() {

    /**
     * 0 China, 1 USA, 2 Japan. Loaded in initView, changed by the radio group listener and saved as is.
     */
    private var operationMode: Int = 0 //中, 美版本, 日版本, def : 0
    /**
     * These are working copies, and UavSpHelper is not written until the confirm click passes its
     * check.
     */
    private var goHomeHeight: Int = 0 //返航高度
    private var lowBattery: Int = 0 // 设置自动返航低电量阈值
    private var maxHeight: Int = 0 // 最大飞行高度
    private var maxRadius: Int = 0 // 最大飞行半径

    override fun injectViewModel(): BaseViewModel {
        return UavSettingViewModel()
    }

    override fun injectViewBinding(): ActivityUavSettingBinding {
        return ActivityUavSettingBinding.inflate(
            layoutInflater
        )
    }

    override fun initData() {

    }

    override fun initView() {
        setTitle("无人机设置")

        // The field takes the raw stored value while the when only picks a button. Any value other
        // than 0 or 2 checks the USA button, so a stored 7 shows USA while the field keeps 7 until
        // the group reports a change.
        operationMode = UavSpHelper.operationMode
        when (UavSpHelper.operationMode) {
            // 中国版本
            0 -> {
                binding?.rbUavSettingChina?.isChecked = true
            }
            // 日本版本
            2 -> {
                binding?.rbUavSettingJapan?.isChecked = true
            }
            // 美国版本
            else -> {
                binding?.rbUavSettingUsa?.isChecked = true
            }
        }

        goHomeHeight = UavSpHelper.homeHeight
        lowBattery = UavSpHelper.lowBattery
        maxHeight = UavSpHelper.maxHeight
        maxRadius = UavSpHelper.maxRadius

        // The bars are set after the fields are loaded, so both start from the saved values.
        binding?.sbUavSettingGoHomeHeight?.progress = goHomeHeight
        binding?.sbUavSettingLowBattery?.progress = lowBattery
        binding?.sbUavSettingMaxHeight?.progress = maxHeight
        binding?.sbUavSettingMaxRadius?.progress = maxRadius
    }

    override fun initListener() {
        binding?.sbUavSettingGoHomeHeight?.onSeekChangeListener = goHomeSeekBarListener
        binding?.sbUavSettingLowBattery?.onSeekChangeListener = lowBatterySeekBarListener
        binding?.sbUavSettingMaxHeight?.onSeekChangeListener = maxHeightSeekBarListener
        binding?.sbUavSettingMaxRadius?.onSeekChangeListener = maxRadiusSeekBarListener

        // Maps the checked button id back to 0, 1 or 2, and any other id falls back to 1.
        binding?.rgUavSettingStyle?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // 中国版本
                R.id.rbUavSettingChina -> {
                    operationMode = 0
                }
                // 美国版本
                R.id.rbUavSettingUsa -> {
                    operationMode = 1
                }
                // 日本版本
                R.id.rbUavSettingJapan -> {
                    operationMode = 2
                }
                else -> {
                    operationMode = 1
                }
            }
        }
        // Equal values are allowed: a return height of 100 with a max height of 100 saves, but 120
        // with 100 shows the dialog and writes nothing. Only this height pair is checked, and the
        // radius and low battery values are saved as given.
        binding?.tvUavSettingUser?.setOnClickListener {
            if (goHomeHeight > maxHeight) {
                DialogUtil.showConfirmDialog(
                    context,
                    "返航高度不能大于最大飞行高度！"
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            } else {
                // The toast appears before the writes. The event is posted only after all five
                // values are stored, so subscribers that read UavSpHelper see the complete new
                // set.
                ToastUtils.showToast("无人机设置成功！")
                UavSpHelper.homeHeight = goHomeHeight
                UavSpHelper.lowBattery = lowBattery
                UavSpHelper.operationMode = operationMode
                UavSpHelper.maxHeight = maxHeight
                UavSpHelper.maxRadius = maxRadius
                EventBus.getDefault().post(UavEvent.UavSetting())
            }
        }
    }

    /**
     * Each listener copies the bar's progress only when the finger lifts, in onStopTrackingTouch.
     * Because onSeeking is empty, the field changes once per drag, to the value at release.
     */
    private val goHomeSeekBarListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {

        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            seekBar?.apply {
                goHomeHeight = progress
            }
        }
    }

    private val lowBatterySeekBarListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {

        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            seekBar?.apply {
                lowBattery = progress
            }
        }
    }

    /**
     * The value stored here is what the confirm click compares goHomeHeight against.
     */
    private val maxHeightSeekBarListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {

        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            seekBar?.apply {
                maxHeight = progress
            }
        }
    }

    private val maxRadiusSeekBarListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {

        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            seekBar?.apply {
                maxRadius = progress
            }
        }
    }

    companion object {
        /**
         * The Intent carries no extras, and the screen reads every value it shows from
         * UavSpHelper.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, UavSettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
