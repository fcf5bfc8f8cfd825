/*
 * Runs onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME milliseconds have passed since the
 * last accepted click, with the first click passing because the time starts at 0. Rejected clicks
 * are only logged at debug level.
 */
package com.zalnero.base.util

import android.view.View

abstract class NoDoubleClickListener : View.OnClickListener {

    companion object {
        private const val MIN_CLICK_DELAY_TIME = 1000//两个点击事件的时间间隔为1秒
    }

    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onNoDoubleClick(v)
        } else {
            GLogUtils.d("CLICK", "不要再点了")
        }
    }

    abstract fun onNoDoubleClick(view: View?)

}
