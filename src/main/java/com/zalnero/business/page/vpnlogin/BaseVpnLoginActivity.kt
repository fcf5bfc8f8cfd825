/*
 * Hosts the VPN login screen: BaseActivity gets its view model and binding from the two inject
 * methods, and initListener passes the login button to RxUtils.clicks with a predicate that
 * matches that same button by reference.
 */
package com.zalnero.business.page.vpnlogin

import android.view.View
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.RxUtils
import com.zalnero.business.databinding.ActivityBaseVpnLoginBinding

/**
 * 功  能：VPN登陆界面
 */
class BaseVpnLoginActivity : BaseActivity<ActivityBaseVpnLoginBinding, BaseVpnLoginViewModel>() {

    override fun injectViewModel(): BaseViewModel {
        return BaseVpnLoginViewModel()
    }

    override fun injectViewBinding(): ActivityBaseVpnLoginBinding {
        return ActivityBaseVpnLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initListener() {
        RxUtils.clicks({ view: View? -> view == binding?.btVpnLogin }, binding?.btVpnLogin)
    }

    private fun loginVpn() {

    }

}
