/*
 * Fragment base for media preview pages that follows the same setup as the general fragment base.
 * The subclass supplies the binding and the view model, the init hooks run in a fixed order after
 * the view is created, and UI requests are forwarded to the host only when it is a BaseActivity.
 * Here binding and mViewModel are protected fields that subclasses may reassign, and onCreateView
 * returns the binding root with no fallback.
 */
package com.zalnero.base.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.zalnero.base.helper.BackHandlerHelper
import com.zalnero.base.helper.PageBackHandler
import com.zalnero.base.util.ToastUtils
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * 媒体预览 Fragment 基类
 */
abstract class BaseMediaPreviewFragment<T : ViewBinding, VM : BaseViewModel> : RxFragment(), PageBackHandler {

    /**
     * Held only for a BaseActivity host between onAttach and onDetach; while it is null, every
     * forwarding method below does nothing.
     */
    private var baseActivity: BaseActivity<*, *>? = null

    /**
     * Reassigned on each onCreateView from injectViewBinding.
     */
    protected var binding: T? = null
    /**
     * Assigned in onViewCreated before any subclass hook runs.
     */
    protected var mViewModel: VM? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // 判断是否为 BaseActivity, 防止因非标准格式Activity的加载导致闪退
        if (activity is BaseActivity<*, *>) {
            this.baseActivity = activity
        }
    }

    /**
     * 执行流程:
     * 1.构造方法
     * 2.onAttach
     * 3.onCreate
     * 4.onCreateView
     * 5.onViewCreated
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 加载view
        binding = injectViewBinding()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel must come before initBaseData, which reads mViewModel, and before the
        // subclass hooks, which may use it; initData runs last, after views and listeners are set
        // up.
        initViewModel()
        initBaseData()
        initView()
        initListener()
        initData()
    }

    private fun initBaseData() {
        mViewModel?.apply {
            // Tied to viewLifecycleOwner, so the observer is removed along with the view and each
            // new view registers a fresh one.
            showLoading?.observe(viewLifecycleOwner) {
                showLoading(it.showLoading, it.loadingText)
            }
        }
    }

    /**
     * Returns the stored BaseActivity, so it is null for any other host even while the fragment is
     * attached.
     */
    override fun getContext(): BaseActivity<*, *>? {
        return baseActivity
    }

    private fun initViewModel() {
        val model = injectViewModel()
        // The factory wraps the injected instance but is used only when this fragment's store has
        // no model of that runtime class, so a retained instance from before a configuration
        // change wins. The cast to VM is unchecked.
        mViewModel = ViewModelProvider(this, BaseViewModel.createViewModelFactory(model))[model::class.java] as VM
    }

    fun setTitle(title: String?) {
        baseActivity?.setTitle(title)
    }

    override fun onDetach() {
        super.onDetach()
        baseActivity = null
    }

    protected fun showToast(msg: String?) {
        ToastUtils.showShort(msg)
    }

    /**
     * 隐藏工具栏
     */
    fun hideTitleBar() {
        baseActivity?.hideTitleBar()
    }

    /**
     * 隐藏所有栏
     */
    fun hideAllBar(){
        baseActivity?.hideAllBar()
    }

    /**
     * 动态设置 statusBar 颜色
     *
     * @param color 颜色字符串
     */
    fun setStatusBarColor(color: String) {
        baseActivity?.setStatusBarColor(color)
    }

    /**
     * 更新 标题菜单栏
     *
     * @param mainTitle                   主标题
     * @param menuText                    菜单文本
     * @param toolbarMenuCallBackInterface toolBar 回调事件
     */
    fun updateTitleBar(mainTitle: String?, menuText: String?, toolbarMenuCallBackInterface: ToolbarMenuCallBackInterface?) {
        // Uses no menu icon (0) and a text size of 13 as defaults.
        updateTitleBar(mainTitle, menuText, 0, 13, toolbarMenuCallBackInterface)
    }

    /**
     * 更新 标题菜单栏
     *
     * @param mainTitle                   主标题
     * @param menuText                    菜单文本
     * @param menuDrawableResId           菜单图标
     * @param toolbarMenuCallBackInterface toolBar 回调事件
     */
    fun updateTitleBar(mainTitle: String?, menuText: String?, menuDrawableResId: Int?, toolbarMenuCallBackInterface: ToolbarMenuCallBackInterface?) {
        updateTitleBar(mainTitle, menuText, menuDrawableResId, 13, toolbarMenuCallBackInterface)
    }

    /**
     * 更新 标题菜单栏
     *
     * @param menuDrawableResId           菜单图标
     * @param toolbarMenuCallBackInterface toolBar 回调事件
     */
    fun updateTitleBar(mainTitle: String?, menuText: String?, menuDrawableResId: Int?, textSize : Int?, toolbarMenuCallBackInterface: ToolbarMenuCallBackInterface?) {
        baseActivity?.updateTitleBar(mainTitle, menuText, menuDrawableResId, "", 0, textSize, toolbarMenuCallBackInterface)
    }

    /**
     * 通过Class跳转界面
     **/
    protected fun startActivity(cls: Class<*>) {
        // Returns without navigating when the fragment is detached, because there is no host
        // context for the Intent.
        val host = activity ?: return
        startActivity(Intent(host, cls))
    }

    protected abstract fun injectViewModel(): BaseViewModel


    protected abstract fun injectViewBinding(): T

    /***VM 初始化之后的 初始化操作*/
    protected abstract fun initData()

    /***View 初始化*/
    protected abstract fun initView()

    /**
     * 初始化响应事件监听
     * 为View设置 OnClickListener、addTextChangedListener添加监听事件放在此处
     */
    protected abstract fun initListener()

    /**
     * 返回事件处理-处理返回事件规则
     *
     * @return 拦截返回按钮
     */
    override fun onBackPress(): Boolean {
        return BackHandlerHelper.handleBackPress(this)
    }

    /**
     * 显示加载框
     *
     * @param showProgress 是否显示加载框
     * @param loadingText  loading文本
     */
    fun showProgress(showProgress: Boolean, loadingText: String? = null) {
        baseActivity?.showProgress(showProgress, loadingText)
    }


    /**
     * 显示加载框
     *
     * @param showLoading 是否显示加载框
     * @param loadingText 文本
     */
    fun showLoading(showLoading: Boolean, loadingText: String? = null) {
        baseActivity?.showLoading(showLoading, loadingText)
    }

    /**
     * 是否显示了加载框
     *
     * @return 状态
     */
    fun isShowLoading(): Boolean {
        // Reports false when there is no BaseActivity host.
        return baseActivity?.isShowLoading() ?: false
    }

}
