/*
 * Shows download progress in a dialog the user cannot dismiss. The owner calls updateProgress with
 * a percentage, and the reply button runs the supplied callback.
 */
package com.zalnero.geoartery.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater

import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.DialogDownloadProgressBinding

class DownloadProgressDialog(context: Context, callback : () -> Unit) : Dialog(context, R.style.CustomDialog) {

    private val binding = DialogDownloadProgressBinding.inflate(LayoutInflater.from(context))

    init {
        // The range is 0 to 100, so updateProgress expects a percentage that also becomes the
        // label.
        binding.pbDownload.max = 100
        binding.pbDownload.progress = 0
        // 禁止用户手动关闭对话框
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        setContentView(binding.root)
        window?.let {
            val displayMetrics = DisplayMetrics()

            it.windowManager.defaultDisplay.getMetrics(displayMetrics)

            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.CENTER
            // The dialog is 80% of the screen width. For example, a 1080 px screen gives 864 px.
            layoutParams.width = (displayMetrics.widthPixels * .8).toInt()

            it.attributes = layoutParams
        }

        binding.btnReply.setOnClickListener {
            callback.invoke()
        }
    }

    fun updateProgress(progress: Int) {
        binding.pbDownload.progress = progress
        binding.tvPercent.text = "$progress%"
    }
}
