/*
 * Builds a change-password screen with three input rows for the old, new and confirmed password.
 * Each row reports its text through onEdiText, and the trimmed value is cached in a field chosen
 * by the row's tag. Clicking the submit button runs checks in order: all three fields are filled,
 * the new and confirmed values match, and the new value fits the regex from pageConfig. The first
 * failed check shows a toast and stops. Only when every check passes are the old and new passwords
 * handed to pageConfig.onUpdatePasswordConfirmClick.
 */
package com.zalnero.business.page.personalcenter.accountpwd

import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.base.view.LineView
import com.zalnero.business.databinding.ActivityBaseAccountPwdBinding

abstract class BaseAccountPwdActivity<VM : BaseAccountPwdModel> : BaseBusinessActivity<ActivityBaseAccountPwdBinding, VM, BaseAccountPwdConfig>(),LineView.OnEditContentListener {
    /**
     * Filled only by onEdiText and empty until its row reports text, so submit rejects a row the
     * user never touched.
     */
    private var oldPwd = ""
    private var settingPwd = ""
    private var newPwd = ""

    override fun injectViewModel(): BaseViewModel {
        return BaseAccountPwdModel()
    }

    override fun injectViewBinding(): ActivityBaseAccountPwdBinding {
        return ActivityBaseAccountPwdBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle("修改登录密码")
        binding?.llAccountPwd?.addView(
            LineView(this).initEdit("原始密码:", "请输入原始登录密码").setRootPaddingLeftRight(0, 0)
                .setEditMaxLength(20).setOnEditContentListener(this, 11)
        )
        binding?.llAccountPwd?.addView(
            LineView(this).initEdit("设置密码:", "请输入新密码").setRootPaddingLeftRight(0, 0)
                .setEditMaxLength(20).setOnEditContentListener(this, 12)
        )
        binding?.llAccountPwd?.addView(
            LineView(this).initEdit("确认密码:", "请再次输入新密码").setRootPaddingLeftRight(0, 0)
                .setEditMaxLength(20).setOnEditContentListener(this, 13)
        )

        dataLoad()
    }

    override fun initData() {
    }

    override fun initListener() {
        RxUtils.clicks(RxUtils.OnRxViewClickListener { view: View? ->
            if(view == binding?.btnAccountSubmit){
                submit()
            }
        },binding?.btnAccountSubmit)

    }

    /**
     * Tags 11 to 13 match the ones given to setOnEditContentListener in initView, and any other
     * tag is ignored. Because the text is trimmed, input made only of spaces counts as empty.
     */
    override fun onEdiText(tag: Int, text: String) {
        if(tag == 11){
            oldPwd = text.trim()
        }
        if(tag == 12){
            settingPwd = text.trim()
        }
        if(tag == 13){
            newPwd = text.trim()
        }
    }

    private fun submit(){
        if(StringUtils.isEmpty(oldPwd) || StringUtils.isEmpty(settingPwd) || StringUtils.isEmpty(newPwd)){
            ToastUtils.showShort("密码格式输入不正确")
            return
        }

        // For example, "abc123" and "abc124" stop here even if both would fit the regex.
        if(settingPwd != newPwd){
            ToastUtils.showShort("两次输入的新密码不一致")
            return
        }

        if(!validatePwd(newPwd)){
            // Falls back to the built-in message when the config returns null.
            ToastUtils.showLong(pageConfig.setPasswordVerifyAlert()?:"输入的密码不符合规则，请重新输入")
            return
        }

       pageConfig.onUpdatePasswordConfirmClick(oldPwd,newPwd)
    }

    //校验密码
    private fun validatePwd(pass: String): Boolean {
        // String.matches needs the whole password to fit the pattern, not just part of it.
        return !TextUtils.isEmpty(pass) && pass.matches(pageConfig.setPasswordRegex().toRegex())
    }
}
