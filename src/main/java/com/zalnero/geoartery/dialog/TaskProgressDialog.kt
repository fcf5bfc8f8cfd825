/*
 * Shows a centred, non-cancelable progress dialog at 70% of the screen width, whose only exit is
 * its close button. updateProgress treats each call as one more finished request of a fixed step
 * size and shows the capped total against the maximum. setProgressMax should be called first,
 * since the bar starts with a maximum of 0. setErrorMessage switches the dialog into an
 * interrupted state that shows the reason and the close button.
 */
package com.zalnero.geoartery.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.DialogTaskProgressBinding

/**
 * @description 任务进度弹窗
 */
class TaskProgressDialog(context: Context) : Dialog(context) {

    private val binding: DialogTaskProgressBinding = DialogTaskProgressBinding.inflate(LayoutInflater.from(context))

    /**
     * Counts updateProgress calls starting from 1, so the first call reports one step.
     */
    private var requestNumber = 1

    init {
        window?.setGravity(Gravity.CENTER)
        setContentView(binding.root)
        // For example, an app screen 1080 px wide gives a 756 px dialog.
        window?.setLayout((ScreenUtils.getAppScreenWidth() * 0.7).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setWindowAnimations(R.style.Dialog_Msg)
        // While the maximum stays 0, every update is capped to 0 and shows 0/0.
        binding.pbDownloadProgressDialog.max = 0
        binding.pbDownloadProgressDialog.progress = 0
        binding.ivProgressDialogClose.setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    fun setTitle(title: String): TaskProgressDialog {
        binding.tvTitleProgressDialog.text = title
        return this
    }

    fun setContent(content: String): TaskProgressDialog {
        binding.tvContentProgressDialog.text = content
        return this
    }

    /**
     * The close button dismisses the dialog even though back presses and outside touches cannot.
     */
    fun setErrorMessage(errorMsg: String) {
        binding.tvErrorContentProgressDialog.visibility = View.VISIBLE
        binding.tvErrorContentProgressDialog.text =
            "操作中断原因：${errorMsg}\n温馨提示:如果领取任务数据丢失，可在任务中心界面找到对应的项目点击同步按钮找回！"
        binding.tvTitleProgressDialog.text = "当前操作已中断！"
        binding.tvContentProgressDialog.visibility = View.GONE
        binding.ivProgressDialogClose.visibility = View.VISIBLE
    }

    fun updateProgress(steSize: Int) {
        // For example, with max 100 and a step of 30, successive calls show 30, 60 and 90, and
        // then 120 is capped to 100.
        val progress = if (binding.pbDownloadProgressDialog.max <= steSize * requestNumber)
            binding.pbDownloadProgressDialog.max
        else
            steSize * requestNumber
        if (binding.tvPercentProgressDialog.visibility == View.INVISIBLE) {
            binding.tvPercentProgressDialog.visibility = View.VISIBLE
        }
        binding.pbDownloadProgressDialog.progress = progress
        binding.tvPercentProgressDialog.text = "$progress/${binding.pbDownloadProgressDialog.max}"
        // Because the counter increments after each update, getNowRequestNumber returns the number
        // of updates made plus one.
        requestNumber += 1
    }

    fun setProgressMax(max: Int) {
        binding.pbDownloadProgressDialog.max = max
    }

    fun setPercentContent(percentContent: String) {
        // This text stays until the next updateProgress call overwrites it.
        binding.tvPercentProgressDialog.text = percentContent
    }

    fun getNowRequestNumber(): Int {
        return requestNumber
    }

}
