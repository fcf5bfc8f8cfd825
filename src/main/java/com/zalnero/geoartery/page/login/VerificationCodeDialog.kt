/*
 * Shows a centered dialog in which the user confirms a phone number and then enters an SMS code.
 * The constructor picks one of two panels: the confirm panel when isPhoneConfirm is true,
 * otherwise the code panel. In the code panel, the obtain button starts disabled when
 * isSendMessage is false. Clicks are passed to the VerificationCodeListener given to setListener,
 * and clicks made before that call are ignored. The caller then moves the flow on with
 * cutOverObtainVerificationCode, which switches to the code panel, and
 * obtainVerificationCodeSuccess, which disables the obtain button.
 */
package com.zalnero.geoartery.page.login

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.DialogVerificationCodeBinding

class VerificationCodeDialog(context: Context, phone: String, isPhoneConfirm: Boolean, isSendMessage: Boolean) :
    Dialog(context, R.style.dialog) {
    private val binding = DialogVerificationCodeBinding.inflate(LayoutInflater.from(context))
    private var mVerificationCodeListener: VerificationCodeListener? = null

    init {
        BarUtils.transparentStatusBar(window)
        window?.setGravity(Gravity.CENTER)
        setContentView(binding.root)
        // Width is 80% of the screen width, so a 1080 px screen gives an 864 px dialog, and the
        // height wraps the content.
        window?.setLayout((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setWindowAnimations(R.style.Animation_Bottom_Dialog) // 添加动画

        binding.etDialogVerificationCodePhoneNumber.setText(phone.trim())
        if (isPhoneConfirm) {
            binding.tvDialogVerificationCodeTitle.text = "手机号确认"
            binding.llDialogVerificationCodeConfirm.visibility = View.VISIBLE
            binding.llDialogVerificationCode.visibility = View.GONE
        } else {
            binding.tvDialogVerificationCodeTitle.text = "短信认证"
            binding.llDialogVerificationCodeConfirm.visibility = View.GONE
            binding.llDialogVerificationCode.visibility = View.VISIBLE
            // With no message to send, the obtain button is greyed out from the start, as if a
            // code had already been requested.
            if (!isSendMessage) {
                obtainVerificationCodeSuccess()
            }
        }
        // One handler serves all four views and tells them apart by comparing the clicked view by
        // reference.
        RxUtils.clicks(
            { v ->
                if (v === binding.btDialogVerificationCodeConfirm) {
                    // Only a number that passes the simple mobile check reaches onPhoneConfirm;
                    // anything else shows a toast, and the dialog stays on the confirm panel.
                    if (RegexUtils.isMobileSimple(binding.etDialogVerificationCodePhoneNumber.getText().toString().trim())) {
                        mVerificationCodeListener?.onPhoneConfirm(binding.etDialogVerificationCodePhoneNumber.getText().trim().toString())
                    } else {
                        ToastUtils.showShort("请输入正确的手机号！")
                        binding.etDialogVerificationCodePhoneNumber.setFocusable(true)
                    }
                } else if (v === binding.btDialogVerificationCodeObtain) {
                    mVerificationCodeListener?.onPhoneObtain()
                } else if (v === binding.btDialogVerificationCodeLogin) {
                    // The code is trimmed and passed on with no format or length check.
                    mVerificationCodeListener?.onPhoneLogin(binding.etDialogVerificationCodeNumber.getText().toString().trim())
                } else if (v === binding.ivDialogVerificationCodeClose) {
                    dismiss()
                }
            }, binding.btDialogVerificationCodeConfirm, binding.btDialogVerificationCodeObtain,
            binding.btDialogVerificationCodeLogin, binding.ivDialogVerificationCodeClose
        )
        // Touches outside the window don't dismiss the dialog; the close icon calls dismiss.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Returns this, so the listener can be set in a chain right after construction.
     */
    fun setListener(listener: VerificationCodeListener): VerificationCodeDialog {
        mVerificationCodeListener = listener

        return this
    }

    fun cutOverObtainVerificationCode() {
        binding.tvDialogVerificationCodeTitle.text = "短信认证"
        binding.llDialogVerificationCodeConfirm.visibility = View.GONE
        binding.llDialogVerificationCode.visibility = View.VISIBLE
    }

    /**
     * Nothing in this class enables the button again once it is disabled.
     */
    fun obtainVerificationCodeSuccess() {
        binding.btDialogVerificationCodeObtain.setEnabled(false)
        binding.btDialogVerificationCodeObtain.setBackgroundColor(Color.GRAY)
    }
}
