package com.zalnero.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build

/**
 * Height of the top system area: the status bar, or the display cutout (notch) when taller.
 */
object NotchScreenUtils {

    /** In pixels; 0 without a context. */
    @JvmStatic
    fun getNatchScreenHeight(context: Context?): Int {
        context ?: return 0
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val statusBar = if (id > 0) res.getDimensionPixelSize(id) else 0
        var cutout = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cutout = findActivity(context)?.window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
        }
        return maxOf(statusBar, cutout)
    }

    private fun findActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
