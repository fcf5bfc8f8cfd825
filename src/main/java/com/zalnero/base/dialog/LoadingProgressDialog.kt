/*
 * Shows a non-cancelable dialog with a title, a progress bar and a megabyte counter for a
 * transfer. The binding is inflated at construction, so setTitle and setProgress can update its
 * views before onCreate attaches it.
 */
package com.zalnero.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.blankj.utilcode.util.NumberUtils
import com.zalnero.base.R
import com.zalnero.base.databinding.DialogLoadingProgressBinding

class LoadingProgressDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    var binding: DialogLoadingProgressBinding = DialogLoadingProgressBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * Byte counts are divided by 1024 twice and shown with two decimals. For example, 5242880 of
     * 10485760 shows "5.00M/10.00M" and sets the progress to 50. When both values are equal, the
     * dialog dismisses itself instead.
     */
    fun setProgress(transferred: Double, fileSize: Double) {
        val t = NumberUtils.format(transferred/1024/1024, 2)
        val f = NumberUtils.format(fileSize/1024/1024, 2)
        if (transferred != fileSize) {
            val format = NumberUtils.format(transferred / fileSize * 100, 0)
            binding.loadingProgress.progress = format.toInt()
            val str = "${t}M/${f}M"
            binding.tvProgress.text = str
        } else {
            dismiss()
        }
    }
}
