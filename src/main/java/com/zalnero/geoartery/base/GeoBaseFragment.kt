package com.zalnero.geoartery.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment without a ViewModel: the view comes from injectViewBinding(), and initView() runs once
 * the view exists, then initData(). binding is null outside the view's lifetime.
 */
abstract class GeoBaseFragment<VB : ViewBinding> : Fragment() {

    var binding: VB? = null

    protected abstract fun injectViewBinding(): VB

    protected abstract fun initView()

    /** Loads the screen's data; runs right after initView(). */
    protected open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = injectViewBinding()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
