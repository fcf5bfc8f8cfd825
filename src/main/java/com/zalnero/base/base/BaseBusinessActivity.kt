/*
 * Activity base that gets a page config of type C from the subclass before base-class creation
 * runs, and keeps it in pageConfig for the activity's lifetime.
 */
package com.zalnero.base.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * 带业务功能
 */
abstract class BaseBusinessActivity<T : ViewBinding, VM : BaseViewModel, C : BaseBusinessConfig> : BaseActivity<T, VM>() {

    protected lateinit var pageConfig: C

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null config throws NullPointerException here, so the activity fails in onCreate
        // instead of at the first later use of pageConfig.
        pageConfig = rejectBusinessConfig()!!
        super.onCreate(savedInstanceState)
    }

    abstract fun rejectBusinessConfig() : C?

    abstract fun dataLoad()
}
