/*
 * Shows the app's confirm, alert, toast and loading dialogs and swaps an activity's toolbar for a
 * custom view. A single loading dialog is shared across calls through weak references to it and to
 * the context that created it. showLoading reuses that dialog for the same context and replaces it
 * for another one, and dismiss closes it and drops the reference.
 */
package com.zalnero.geoartery.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.dialog.LoadingDialog
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R

import java.lang.ref.WeakReference

object UiCompat {

    private var dialogWeakReference: WeakReference<LoadingDialog>? = null

    /**
     * The context that created the current loading dialog, compared by equality to decide on
     * reuse; it is held weakly so a finished activity can be collected.
     */
    private var contextWeakReference: WeakReference<Context>? = null

    fun showConfirm(lifecycleOwner: LifecycleOwner, message: String, callback: () -> Unit) {
        // An Activity owner is used directly as the dialog context, a Fragment supplies its
        // attached context, and any other owner throws.
        val context = when (lifecycleOwner) {
            is Activity -> {
                lifecycleOwner
            }
            is Fragment -> {
                lifecycleOwner.requireContext()
            }
            else -> throw IllegalStateException()
        }
        DialogUtil.showAlertDialog(context, "提示", message, "确定", { _, _ ->
            callback()
        }, "取消", {_, _ ->
        }, null, null).apply {
            this.setCancelable(true)
            this.setCanceledOnTouchOutside(false)
            this.show()
        }
    }

    fun showLoading(
        context: Context,
        message: String? = null
    ) {
        dialogWeakReference?.let {
            val dialog1 = it.get()
            if (dialog1 != null) {
                if(contextWeakReference?.get() == context) {
                    dialog1.setMessage(message)
                    if (dialog1.isShowing.not()) {
                        dialog1.show()
                    }
                    return
                } else {
                    // A dialog tied to a different context is closed before a new one is built for
                    // this context.
                    dialog1.dismiss()
                    dialogWeakReference?.clear()
                }
            }
        }
        val dialog = LoadingDialog(context)
        dialog.setMessage(message ?: context.getString(R.string.brvah_loading))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialogWeakReference = WeakReference(dialog)
        contextWeakReference = WeakReference(context)
        dialog.setOnDismissListener {
            // The identity check stops an old dialog's late dismissal from clearing the reference
            // to a newer dialog that has replaced it.
            if (dialogWeakReference?.get() === dialog) {
                dialogWeakReference?.clear()
                dialogWeakReference = null
            }
        }
        dialog.show()
    }

    fun dismiss() {
        dialogWeakReference?.let {
            val dialog = it.get()
            dialog?.dismiss()
            dialogWeakReference?.clear()
            dialogWeakReference = null
        }
    }

    fun showAlert(context: Context, message: String?) {
        val message = message ?: "未知错误"
        DialogUtil.showAlertDialog(context, "提示", message, "确定",
            {dialog, which ->
                dialog.dismiss()
            }, null, null, null, null).apply {
            this.setCancelable(true)
            this.setCanceledOnTouchOutside(false)
            this.show()
        }
    }

    fun showToast(message: String) {
        ToastUtils.showShort(message)
    }

    fun replaceToolbar(activity: Activity, toolbar: View) {
        val actionBarView: View? = activity.findViewById(R.id.toolbar)
        if(actionBarView == null) return
        val actionBarContainer = actionBarView.parent as ViewGroup
        val index = actionBarContainer.indexOfChild(actionBarView)
        val customToolbarContainer: ViewGroup = toolbar.parent as ViewGroup
        customToolbarContainer.removeView(toolbar)
        // The custom toolbar is detached from its parent and inserted at the old toolbar's index,
        // which pushes the old view one slot later.
        actionBarContainer.addView(toolbar, index)
        // 调整内容区域位置.
        activity.findViewById<View>(R.id.ll_toolbar)?.let { toolbar ->
            toolbar.post {
                activity.findViewById<View>(R.id.content).setPadding(0, toolbar.measuredHeight, 0, 0)
            }
        }
    }
}
