package com.zalnero.business.page.notify

import android.app.ActivityManager
import android.os.Handler
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.zalnero.base.base.BaseActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.databinding.ActivityBaseNotifyBinding

open class BaseNotifyActivity : BaseActivity<ActivityBaseNotifyBinding, NotifyViewModel>() {

    override fun injectViewModel(): BaseViewModel = NotifyViewModel()

    override fun injectViewBinding(): ActivityBaseNotifyBinding {
        return ActivityBaseNotifyBinding.inflate(layoutInflater)
    }

    override fun initView() {
        hideAllBar()
        binding?.tvNotifySplashTitleName?.text = AppUtils.getAppName()
    }

    override fun initData() {
        val appId = AppUtils.getAppPackageName()
         // If no task of the app is listed but this screen's own, start the app and close at once;
         // otherwise leave this screen up for 1500 ms before closing.
         val tasks = (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getRunningTasks(Int.MAX_VALUE)
         if (tasks.none { it.baseActivity?.packageName == appId && it.baseActivity != componentName }){
             AppUtils.launchApp(appId)
             finish()
         }
        else
            Handler().postDelayed({finish()},1500)
    }

    override fun initListener() {

    }

}
