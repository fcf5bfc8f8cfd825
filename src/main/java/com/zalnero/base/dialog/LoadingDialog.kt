/*
 * Shows a non-cancelable loading dialog whose binding is inflated in the constructor. This lets
 * setMessage change the label any time after construction. Passing null to setMessage restores the
 * default text.
 */
package com.zalnero.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.zalnero.base.R
import com.zalnero.base.databinding.DialogProgressView2Binding

class LoadingDialog(context: Context, val message: String? = "加载中...") : Dialog(context, R.style.loading_dialog) {
    var binding: DialogProgressView2Binding? = null
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setDialogStyle(context)
    }

    fun setDialogStyle(context: Context) {
        binding = DialogProgressView2Binding.inflate(LayoutInflater.from(context))
        binding?.let {
            setContentView(it.root)
        }
        binding?.tvLoadingMsg?.text = message
    }

    fun setMessage(msg: String?) {
        binding?.tvLoadingMsg?.text = msg ?: "加载中..."
    }
}
