/*
 * Notification screen that adds nothing to the base notification activity.
 */
package com.zalnero.geoartery.page.splash

import com.zalnero.business.page.notify.BaseNotifyActivity

/**
 * 通知界面
 *
 */
class NotifyActivity: BaseNotifyActivity() {

    override fun initView() {
        super.initView()
    }

}
