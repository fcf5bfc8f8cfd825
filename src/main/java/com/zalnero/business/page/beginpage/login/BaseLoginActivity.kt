/*
 * Builds a login screen whose texts, image, prefilled values, remember-password default and
 * verify-code row all come from pageConfig, the BaseLoginConfig held by the base activity.
 * initView fills the binding from that config and caches whether a verify code is required.
 * initListener wires the login button, the tvLoginIp label, the eye icon and the remember
 * checkbox, sending the label click and checkbox changes back to pageConfig. On login, the trimmed
 * account and password must be non-empty and, when enabled, the typed code must match
 * vcLoginVerifyCode; only then does pageConfig.onRequestLogin receive the credentials.
 */
package com.zalnero.business.page.beginpage.login

import android.os.Build
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bangcle.antihijack.api.UihijackSDK
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.R
import com.zalnero.business.databinding.ActivityBaseLoginBinding

/**
 * description : 登录基准页面
 */
abstract class BaseLoginActivity<VM : BaseLoginModel> :
        BaseBusinessActivity<ActivityBaseLoginBinding, VM, BaseLoginConfig>() {

    private var isEnableVerifyCode: Boolean = false      /*是否开启右侧验证码*/
    private var isRememberPwd: Boolean = false           /*是否记住密码*/

    /**
     * True means the next tap on the eye icon reveals the password; isEye flips it after every
     * tap, so the password starts hidden.
     */
    private var isEyeFlag = true

    override fun injectViewModel(): BaseViewModel = BaseLoginModel()
    override fun injectViewBinding(): ActivityBaseLoginBinding =
            ActivityBaseLoginBinding.inflate(layoutInflater)

    override fun initView() {
        hideAllBar()

        dataLoad()
        KeyboardUtils.hideSoftInput(this)

        // Cached once here so login checks the code only when the verify-code row was made visible
        // in this same pass.
        isEnableVerifyCode = pageConfig.isEnableVerifyCode()

        if (isEnableVerifyCode) {
            binding?.llLoginVerifyCode?.visibility = View.VISIBLE
        }

        binding?.etLoginAccount?.setText(pageConfig.setAccountText())
        binding?.etLoginPassword?.setText(pageConfig.setPwdText())

        binding?.ckLoginRememberPassword?.isChecked = pageConfig.isDefaultRememberPwd()

        binding?.tvLoginBottomTitle?.text = pageConfig.setBottomLabel()
        binding?.tvLoginAppName?.text = pageConfig.setTopTitleText()
        // Prefixes the version name with "v", so a version name of 1.2.0 shows as "v1.2.0".
        binding?.tvLoginAppVersion?.text = "v${AppUtils.getAppVersionName()}"
        binding?.tvLoginIp?.text = pageConfig.setAssistModuleText()
        // A null drawable id from the config falls back to the bundled login image.
        binding?.ivLoginMainImage?.setImageResource(
                pageConfig.setMainDrawableId() ?: R.drawable.icon_login_img
        )
    }

    private fun showPermissionDialog() {
        if (SPUtils.getInstance().getBoolean("HIJACK_ALERT", false)) {
            return
        }
        var needRequest = false
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                needRequest = true
            }
        }
        if (needRequest) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(resources.getString(com.zalnero.base.R.string.dialog_hint))
            builder.setMessage("为防止本系统被恶意程序劫持后，用户无法及时得到提示消息，请开启相应的系统权限！")
            builder.setPositiveButton(resources.getString(com.zalnero.base.R.string.dialog_ok)) { _, _ ->
                UihijackSDK.requestPermission(this)
            }.setNegativeButton(resources.getString(com.zalnero.base.R.string.dialog_cancel)) { _, _ ->

            }.setNeutralButton(resources.getString(com.zalnero.base.R.string.dialog_no_alert)) { _, _ ->
                SPUtils.getInstance().putBoolean("HIJACK_ALERT", true)
            }
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    override fun initListener() {
        // One listener serves both views and dispatches by comparing the clicked view with each
        // binding field.
        RxUtils.clicks(
                RxUtils.OnRxViewClickListener { v ->
                    when (v) {
                        binding?.btLogin -> {
                            login()
                        }

                        binding?.tvLoginIp -> {
                            pageConfig.onIpClickListener()
                        }
                    }
                }, binding?.btLogin, binding?.tvLoginIp
        )

        binding?.ivLoginEye?.setOnClickListener { isEye() }

        /*记住密码点击事件*/
        binding?.ckLoginRememberPassword?.setOnCheckedChangeListener { _, isChecked ->
            this.isRememberPwd = isChecked
            // The config is told about every change, including one caused by the programmatic
            // isChecked set in initView, if the listener were already attached.
            pageConfig.onRememberPwdCheckChanged(isChecked)
        }
    }

    override fun initData() {

    }

    private fun login() {
        // A missing binding or null text becomes "", so the empty check below stops the login with
        // a toast instead of failing.
        val loginName = binding?.etLoginAccount?.text?.toString()?.trim() ?: ""
        val loginPwd = binding?.etLoginPassword?.text?.toString()?.trim() ?: ""

        if (StringUtils.isEmpty(loginName)) {
            ToastUtils.showShort("请输入账号！")
            return
        }

        if (StringUtils.isEmpty(loginPwd)) {
            ToastUtils.showShort("请输入密码！")
            return
        }

        if (isEnableVerifyCode) {
            val inputVerify: String? = binding?.etLoginVerifyCode?.text?.toString()?.trim()
            if (StringUtils.isEmpty(inputVerify)) {
                ToastUtils.showShort("请输入右侧验证码！")
                return
            }

            // Anything other than a true result, including a missing code view, is treated as a
            // wrong code.
            if (binding?.vcLoginVerifyCode?.isEqualsIgnoreCase(inputVerify) != true) {
                ToastUtils.showShort("验证码输入有误！")
                // Clearing the input and refreshing the code makes the user retry against a new
                // one rather than edit the rejected attempt.
                binding?.etLoginVerifyCode?.text?.clear()
                binding?.vcLoginVerifyCode?.refresh()
                return
            }
        }

        // Credentials are passed trimmed, so a typed " abc " reaches the config as "abc".
        pageConfig.onRequestLogin(loginName, loginPwd)
    }

    /**
     * Switches the password field between plain and masked text based on isEyeFlag, then inverts
     * the flag so the next tap does the opposite.
     */
    private fun isEye() {
        if (isEyeFlag) {
            binding?.etLoginPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding?.etLoginPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Places the cursor after the last character so typing continues at the end after the
        // display switch.
        binding?.etLoginPassword?.setSelection(binding?.etLoginPassword?.length() ?: 0)
        // The icon is selected exactly while the password is shown in plain text.
        binding?.ivLoginEye?.isSelected = isEyeFlag
        isEyeFlag = !isEyeFlag
    }
}
