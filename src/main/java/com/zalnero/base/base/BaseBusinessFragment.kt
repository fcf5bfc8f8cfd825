/*
 * Fragment base that takes its page config from the subclass in onCreate, before super.onCreate,
 * so it is set before onCreateView and the init hooks run; other code may read it, but only
 * subclasses may reassign it.
 */
package com.zalnero.base.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseBusinessFragment<T : ViewBinding, VM : BaseViewModel, C : BaseBusinessConfig> : BaseFragment<T, VM>() {

    lateinit var pageConfig: C
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        pageConfig = rejectBusinessConfig()!!
        super.onCreate(savedInstanceState)
    }

    abstract fun rejectBusinessConfig() : C?

    abstract fun dataLoad()
}
