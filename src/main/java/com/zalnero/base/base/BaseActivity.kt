/*
 * Base screen that combines a view binding and a view model with a shared frame of status bar
 * view, toolbar and content area. onCreate installs that frame, puts the subclass's binding root
 * into the content area, creates the view model and then runs the subclass hooks in a fixed order.
 * The view model's showLoading LiveData drives showLoading, which reuses one LoadingDialog.
 * showProgress uses a second dialog with a request counter. Every title bar helper funnels into
 * the seven-argument updateTitleBar, and onResume compares the app's identity with decrypted
 * manifest metadata, blocking the app on mismatch.
 */
package com.zalnero.base.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import cn.hutool.crypto.asymmetric.KeyType

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.zalnero.base.R
import com.zalnero.base.dialog.LoadingDialog
import com.zalnero.base.helper.BackHandlerHelper
import com.zalnero.base.helper.PageBackHandler
import com.zalnero.base.manager.ActivityManager
import com.zalnero.base.manager.ControlManager
import com.zalnero.base.manager.ViewStatusManager
import com.zalnero.base.util.AESUtils
import com.zalnero.base.util.GeoArtery
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.NotchScreenUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The instance returned by injectViewModel is cast to VM without a check, so its class must match
 * VM or the cast fails at runtime.
 */
abstract class BaseActivity<T : ViewBinding, VM : BaseViewModel> : RxAppCompatActivity(), PageBackHandler {

    /**
     * Counts showProgress(true) calls not yet matched by showProgress(false); the progress dialog
     * is dismissed only when this falls to zero or below.
     */
    private val mRequestCount = AtomicInteger(0)

    private var progressDialog: LoadingDialog? = null
    /**
     * Shared by showLoading, isShowLoading and onDestroy, and created lazily on first show.
     */
    internal var loadingDialog: LoadingDialog? = null
    private var statusBarHeight = 0//状态栏高度
    private var titleBarHeight = 0//标题栏高度
    private var mStatusBar: View? = null//状态栏
    private var mTitleBar: Toolbar? = null//标题栏
    private var mToolbarShadow: View? = null//标题栏阴影
    private var mContentView: FrameLayout? = null//内容区
    private var mMenuHomeView: ImageView? = null//返回主页的菜单view
    private var mRightMenuText: TextView? = null//右侧菜单1
    private var mRightMenuText1: TextView? = null//右侧菜单2

    /**
     * @get VM 实例
     */
    protected var mViewModel: VM? = null

    /**
     * Set once in onCreate and cleared in onDestroy after super.onDestroy, so subclasses must not
     * touch it after destruction.
     */
    var binding: T? = null
        protected set


    /**
     * The order matters: the shared frame must be inflated before initCommonUi looks up its views,
     * and mContentView must exist before the binding root is inserted. initViewModel must run
     * before initBaseData observes it, so initView, initListener and initData can rely on both
     * binding and mViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        ActivityManager.getInstance().addActivity(this)

        BarUtils.setStatusBarLightMode(this, true)


        // Uses the superclass version on purpose, because the override below would insert into
        // mContentView, which is still null at this point.
        super.setContentView(R.layout.activity_base)
        initCommonUi()


        binding = injectViewBinding()
        // Goes through the View overload, so a null binding or root just leaves the content area
        // empty.
        setContentView(binding?.root)
        initViewModel()

        initBaseData()
        initView()
        initListener()
        initData()

    }

    private fun initBaseData() {
        mViewModel?.showLoading?.observe(this) {
            showLoading(it.showLoading, it.loadingText)
        }
    }

    private fun initViewModel() {
        var createViewModelClass = injectViewModel()
        if (createViewModelClass != null) {
            // The provider keys the view model by the runtime class of the returned instance, so
            // the same class yields the stored view model across configuration changes.
            mViewModel = ViewModelProvider(this, BaseViewModel.createViewModelFactory(createViewModelClass))[createViewModelClass.javaClass] as VM
        }
    }

    /**
     * 初始化通用UI，状态栏，标题栏，内容区
     */
    private fun initCommonUi() {
        // statusBarHeight and titleBarHeight are in pixels and later summed into the content
        // padding.
        titleBarHeight = resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material)
        statusBarHeight = NotchScreenUtils.getNatchScreenHeight(this)
        mStatusBar = findViewById(R.id.status_bar)
        mTitleBar = findViewById(R.id.toolbar)
        mContentView = findViewById(R.id.content)
        mRightMenuText = findViewById(R.id.right_text)
        mRightMenuText1 = findViewById(R.id.right_text1)
        mMenuHomeView = findViewById(R.id.menu_home)
        mToolbarShadow = findViewById(R.id.toolbar_shadow)

        // The cast assumes status_bar's parent in activity_base is a LinearLayout. The bar is
        // given the measured height so the transparent system status bar has a coloured view
        // behind it.
        val layoutParams = mStatusBar!!.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.height = statusBarHeight
        mStatusBar!!.setLayoutParams(layoutParams)

        initToolBar(mTitleBar)
        initMenuHome()
        // Default layout puts content below both bars; for example, statusBarHeight 72 plus
        // titleBarHeight 168 gives a top padding of 240.
        setContentViewStyle(STYLE_UNDER_TITLE_BAR)
    }

    /**
     * 初始化主页菜单
     */
    private fun initMenuHome() {
        ViewStatusManager.setViewFocusChanged(mMenuHomeView)
        // Tapping the home menu finishes every tracked activity except the main one.
        RxUtils.clicks({ ActivityManager.getInstance().finishAllActivityExcludeMainActivity() }, mMenuHomeView)
    }

    /**
     * 初始化标题栏
     */
    private fun initToolBar(toolbar: Toolbar?) {
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setTitle("")
            // The navigation icon goes through onBackPressed, so fragment and subclass back
            // handlers still get first refusal.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * 设置内容区样式，全屏，在状态栏下方，标题栏下方
     */
    private fun setContentViewStyle(style: Int) {
        // Any other style value leaves the current padding unchanged.
        when (style) {
            STYLE_FULL_SCREEN -> setMainPadding(0)
            STYLE_UNDER_STATUS_BAR -> setMainPadding(statusBarHeight)
            STYLE_UNDER_TITLE_BAR -> setMainPadding(titleBarHeight + statusBarHeight)
        }
    }

    /**
     * 设置状态栏下方padding
     */
    private fun setMainPadding(paddingTop: Int) {
        mContentView!!.setPadding(0, paddingTop, 0, 0)
    }

    /**
     * Accepts strings Color.parseColor understands; an invalid string throws, is caught and
     * printed, and the colour stays as it was.
     */
    fun setStatusBarColor(color: String) {
        try {
            if (mStatusBar != null) {
                mStatusBar!!.setBackgroundColor(Color.parseColor(color))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 隐藏或显示home菜单
     */
    fun setHomeBackMenuVisible(visible: Boolean) {
        mMenuHomeView!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 隐藏标题栏，显示状态栏
     */
    fun hideTitleBar() {
        // Content padding drops to statusBarHeight only, so the content slides up into the title
        // bar's space.
        mTitleBar!!.visibility = View.GONE
        mToolbarShadow!!.visibility = View.GONE
        supportActionBar!!.hide()
        if (mStatusBar != null) {
            mStatusBar!!.visibility = View.VISIBLE
        }
        setContentViewStyle(STYLE_UNDER_STATUS_BAR)
    }

    /**
     * 全部隐藏，没阴影
     */
    fun hideAllBar() {
        // The status bar view is also hidden and padding becomes 0, so content draws under the
        // transparent system status bar.
        mTitleBar!!.visibility = View.GONE
        mToolbarShadow!!.visibility = View.GONE
        supportActionBar!!.hide()
        mStatusBar!!.visibility = View.GONE
        setContentViewStyle(STYLE_FULL_SCREEN)
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        supportActionBar!!.title = title
    }

    /**
     * 更新标题栏
     *
     * @param mainTitle                    主标题
     * @param menuText1                    右侧菜单1文字
     * @param menuText2                    右侧菜单2文字
     * @param toolbarMenuCallBackInterface callback
     */
    fun updateTitleBar(mainTitle: String?, menuText1: String?,
                       menuText2: String?, toolbarMenuCallBackInterface: ToolbarMenuCallBackInterface?) {
        // Text-only variant: drawable ids of 0 skip both icon branches, and text is 13sp.
        updateTitleBar(mainTitle, menuText1, 0, menuText2, 0, 13, toolbarMenuCallBackInterface)
    }

    /**
     * 更新标题栏
     *
     * @param mainTitle                    主标题
     * @param menuDrawableResId1           右侧菜单1图片id
     * @param menuDrawableResId2           右侧菜单2图片id
     * @param toolbarMenuCallBackInterface callback
     */
    fun updateTitleBar(mainTitle: String?, menuDrawableResId1: Int? = 0, menuDrawableResId2: Int? = 0,
                       toolbarMenuCallBackInterface: ToolbarMenuCallBackInterface?) {
        // Icon-only variant: empty texts skip the text branches, so any earlier menu text stays
        // and still decides where the icon goes.
        updateTitleBar(mainTitle, "", menuDrawableResId1, "", menuDrawableResId2, 13, toolbarMenuCallBackInterface)
    }

    /**
     * 更新标题栏
     *
     * @param mainTitle                    主标题
     * @param menuText                     右侧菜单1文字
     * @param menuDrawableResId            右侧菜单1图片id
     * @param toolbarMenuCallBackInterface callback
     */
    fun updateTitleBar(mainTitle: String?, menuText: String?, menuDrawableResId: Int? = 0,
                       toolbarMenuCallBackInterface: ToolbarMenuCallBackInterface?) {
        // Sets only the first right menu; the second gets empty text and no icon, so its earlier
        // state is kept.
        updateTitleBar(mainTitle, menuText, menuDrawableResId, "", 0, 13, toolbarMenuCallBackInterface)
    }

    /**
     * 更新标题栏
     *
     * @param mainTitle                    主标题
     * @param menuText1                    右侧菜单1文字
     * @param menuDrawableResId1           右侧菜单1图片id
     * @param menuText2                    右侧菜单2文字
     * @param menuDrawableResId2           右侧菜单2图片id
     * @param textSize                     文字大小
     * @param toolbarMenuCallBackInterface callback
     */
    fun updateTitleBar(mainTitle: String?, menuText1: String?, menuDrawableResId1: Int? = 0,
                       menuText2: String?, menuDrawableResId2: Int? = 0, textSize: Int? = 13,
                       toolbarMenuCallBackInterface: ToolbarMenuCallBackInterface?) {

        /*
          主标题
         */
        if (!TextUtils.isEmpty(mainTitle)) {
            // A null or empty title leaves the current title; use setTitle to clear it.
            supportActionBar!!.title = mainTitle
        }

        /*
          右侧菜单1文字
         */
        if (!TextUtils.isEmpty(menuText1)) {
            mRightMenuText!!.text = menuText1
            // A null textSize falls back to 13sp.
            mRightMenuText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize?.toFloat() ?: 13f)
        }

        /*
         * 右侧菜单1图片
         */
        if (menuDrawableResId1 != null && menuDrawableResId1 != 0) {
            // Bounds from 1 to 80 draw the icon at 79 by 79 pixels. Because text is set first, a
            // menu that has text shows the icon above it, otherwise to its left.
            val drawable = resources.getDrawable(menuDrawableResId1)
            drawable.setBounds(1, 1, 80, 80)
            if (mRightMenuText!!.text.toString().isNotEmpty()) {
                mRightMenuText!!.setCompoundDrawables(null, drawable, null, null)
            } else {
                mRightMenuText!!.setCompoundDrawables(drawable, null, null, null)
            }
        }

        /*
          右侧菜单2文字
         */
        if (!TextUtils.isEmpty(menuText2)) {
            mRightMenuText1!!.text = menuText2
            mRightMenuText1!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize?.toFloat() ?: 13f)
        }

        /*
         * 右侧菜单2图片
         */
        if (menuDrawableResId2 != null && menuDrawableResId2 != 0) {
            val drawable = resources.getDrawable(menuDrawableResId2)
            drawable.setBounds(1, 1, 80, 80)
            // Same placement rule as the first menu, but checked against the second menu's own
            // text.
            if (mRightMenuText1!!.text.toString().isNotEmpty()) {
                mRightMenuText1!!.setCompoundDrawables(null, drawable, null, null)
            } else {
                mRightMenuText1!!.setCompoundDrawables(drawable, null, null, null)
            }
        }

        /*
          菜单监听
         */
        if (toolbarMenuCallBackInterface != null) {
            ViewStatusManager.setViewFocusChanged(mRightMenuText)
            ViewStatusManager.setViewFocusChanged(mRightMenuText1)
            mRightMenuText!!.setOnClickListener { toolbarMenuCallBackInterface.rightMenu1ClickCallBack(mRightMenuText) }
            mRightMenuText1!!.setOnClickListener { toolbarMenuCallBackInterface.rightMenu2ClickCallBack(mRightMenuText1) }
        }
    }

    /**
     * Inflates with mContentView as parent only for layout params, then swaps out any previous
     * child. This needs initCommonUi to have run first.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        val contentView = LayoutInflater.from(context)
                .inflate(layoutResID, mContentView, false)
        mContentView!!.removeAllViews()
        mContentView!!.addView(contentView)
    }

    /**
     * Null-safe form used by onCreate; a null view simply clears the content area.
     */
    override fun setContentView(view: View?) {
        mContentView?.removeAllViews()
        view?.let { mContentView?.addView(it) }
    }

    val context: Context
        get() = this

    override fun onDestroy() {
        // Dialogs are cancelled before super.onDestroy because a dialog still showing when its
        // activity is destroyed leaks its window.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.cancel()
        }
        progressDialog = null

        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.cancel()
        }
        loadingDialog = null
        super.onDestroy()
        binding=null
        ActivityManager.getInstance().removeActivity(this)
    }

    protected abstract fun injectViewBinding(): T?

    protected abstract fun injectViewModel(): BaseViewModel?

    protected abstract fun initData()

    protected abstract fun initView()

    protected abstract fun initListener()

    fun showToast(msg: String?) {
        ToastUtils.showToast(msg)
    }

    fun startActivity(cls: Class<*>?) {
        startActivity(Intent(this, cls))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources triggers the override below, which pins the configuration before the
        // superclass handles the change.
        if (newConfig.fontScale != 1f)
            resources
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Whenever fontScale is not 1, the whole configuration is replaced with defaults and applied.
     * This keeps sp sizes from following the system font size.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res.configuration.fontScale != 1f) {//非默认值
            val newConfig = Configuration()
            newConfig.setToDefaults()//设置默认
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    override fun onBackPress(): Boolean {
        return false
    }

    /**
     * Back handling order is fragments via BackHandlerHelper, then the subclass's onBackPress,
     * then the default behaviour.
     */
    override fun onBackPressed() {
        if (BackHandlerHelper.handleBackPress(this)) {
            return
        }
        if (onBackPress())
            return
        super.onBackPressed()
    }

    @JvmOverloads
    fun showProgress(showProgress: Boolean, loadingText: String? = null) {
        // Work is posted to the main thread through lifecycleScope, so callers may be on any
        // thread, and pending work is dropped once the lifecycle is destroyed. The message is
        // updated on every call, even when hiding.
        lifecycleScope.launch(Dispatchers.Main) {
            if (progressDialog == null) {
                progressDialog = LoadingDialog(this@BaseActivity)
            }
            progressDialog!!.setMessage(if (!loadingText.isNullOrEmpty()) loadingText else "加载中...")
            if (showProgress) {
                // Two shows make the count 2; the first hide leaves 1 and keeps the dialog, and
                // the second hide reaches 0 and dismisses it. If extra hides drove the count below
                // zero, getAndAdd returns a value of 0 or less and the count is reset to 1.
                if (mRequestCount.getAndAdd(1) <= 0) {
                    mRequestCount.set(1)
                }
                if (!progressDialog!!.isShowing) {
                    progressDialog!!.show()
                }
            } else if (mRequestCount.addAndGet(-1) <= 0 && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // ark is passed to AESUtils.encrypt together with the identity JSON when the check fails.
        var ark = GeoArtery().a()
        var isSocializing = false

        // 校验应用名、包名和签名是否与授权信息一致
        try {
            // Reads the metadata entry whose name comes from R.string.sdk_package, decrypts it
            // with ControlManager.obj using the public key, and parses the result as a JSON map.
            // It then compares the map with the app name, package name and first SHA1 signature.
            val socializing = MetaDataUtils.getMetaDataInApp(context.getString(R.string.sdk_package))
            val decryptStr1 = ControlManager.obj.decryptStr(socializing, KeyType.PublicKey)
            val gsonMap = GsonUtils.gson.fromJson(decryptStr1, HashMap::class.java)

            if (AppUtils.getAppName() == gsonMap["appName"] && AppUtils.getAppPackageName() == gsonMap["appPackageName"] && AppUtils.getAppSignaturesSHA1()[0] == gsonMap["appSign"]) {
                isSocializing = true
            }
        } catch (e: Exception) {
        }

        // Runs on every resume, so a failing app shows the dialog each time it comes to the
        // foreground.
        if (!isSocializing) {
            val upMap: MutableMap<String, Any> = LinkedHashMap()
            upMap["authType"] = 1
            upMap["authTarget"] = 1
            upMap["version"] = AppUtils.getAppVersionName()
            upMap["appName"] = AppUtils.getAppName()
            upMap["appPackageName"] = AppUtils.getAppPackageName()
            upMap["appSign"] = AppUtils.getAppSignaturesSHA1()[0]
            GsonUtils.gson.toJson(upMap)
            val gson = GsonUtils.gson.toJson(upMap)
            // The encrypted JSON of auth fields and app identity is both shown in the dialog and
            // copied by its button.
            val realO = AESUtils.encrypt(ark, gson)

            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.resources.getString(R.string.dialog_hint))
            builder.setMessage("${context.getString(R.string.alert)}\n$realO")
            val positiveClickListener = DialogInterface.OnClickListener { dialog, which ->

                ClipboardUtils.copyText(realO)
                AppUtils.exitApp()
            }
            builder.setPositiveButton(context.getString(R.string.alert_btn), positiveClickListener)

            val dialog = builder.create()
            // Not cancelable, so the only exit from the dialog is the button, which copies the
            // text and exits the app.
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    @JvmOverloads
    @Synchronized
    fun showLoading(showLoading: Boolean, message: String? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (showLoading) {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(this@BaseActivity)
                }
                loadingDialog!!.setMessage(if (!message.isNullOrEmpty()) message else "加载中...")
                if (!loadingDialog!!.isShowing) {
                    loadingDialog!!.show()
                }
            } else if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    /**
     * Reads the dialog state directly, so it may not yet reflect a showLoading call whose
     * coroutine is still queued.
     */
    fun isShowLoading(): Boolean {
        return if (loadingDialog == null) {
            false
        } else {
            loadingDialog!!.isShowing
        }
    }

    /**
     * Values accepted by setContentViewStyle; each one selects the top padding of the content
     * area.
     */
    companion object {
        /*
           全屏
         */
        const val STYLE_FULL_SCREEN = 1
        /*
          状态栏下方
         */
        const val STYLE_UNDER_STATUS_BAR = 2
        /*
          标题栏下方
         */
        const val STYLE_UNDER_TITLE_BAR = 3
    }
}
