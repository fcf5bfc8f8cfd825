/*
 * Shows a screen whose only setup is its title. The base class hooks create the ViewModel and the
 * view binding, and initData and initListener do nothing here.
 */
package com.zalnero.business.page.uavsetting

import android.content.Context
import android.content.Intent
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.databinding.ActivityUavGestureBinding

class UavGestureActivity : BaseActivity<ActivityUavGestureBinding, UavGestureModel>() {
    override fun injectViewModel(): BaseViewModel {
        return UavGestureModel()
    }

    override fun injectViewBinding(): ActivityUavGestureBinding {
        return ActivityUavGestureBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle("无人机手势")
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    companion object {
        /**
         * Builds an explicit Intent with no extras, so any caller opens the same screen with no
         * input.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, UavGestureActivity::class.java)
            context.startActivity(intent)
        }
    }
}
