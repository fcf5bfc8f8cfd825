/*
 * Runs the login screen on top of BaseLoginActivity: it supplies the texts and prefill values the
 * base form asks for, builds a login request from the typed credentials and hands it to
 * LoginModel. The observers registered in dataLoad carry the flow onward. A login result opens the
 * per-user databases and runs handleLogin, which stores account, token and permissions on an IO
 * thread and then starts the form, config, dictionary and region-range requests. requestState then
 * opens the map screen or shows the verification-code dialog, whose progress returns through
 * verificationCodeModel. userName and userPwd are set in onRequestLogin and read later by these
 * observers, so a login request must precede any result.
 */
package com.zalnero.geoartery.page.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.RegexUtils
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.dialog.EditDialog
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.databinding.ActivityBaseLoginBinding
import com.zalnero.business.page.beginpage.login.BaseLoginActivity
import com.zalnero.business.page.beginpage.login.BaseLoginConfig
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.login.LoginMobileMessage
import com.zalnero.geoartery.bean.login.LoginRequestBean
import com.zalnero.geoartery.bean.login.LoginResult
import com.zalnero.geoartery.bean.login.MapServiceInfo
import com.zalnero.geoartery.bean.login.UserAccountBean
import com.zalnero.geoartery.bean.tzz.JkmGeometry
import com.zalnero.geoartery.bean.tzz.ZrqGeometry
import com.zalnero.geoartery.greendao.DaoManager
import com.zalnero.geoartery.greendao.back.BackupDaoManager
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.manager.PermissionManager
import com.zalnero.geoartery.manager.ProjectConfigManager
import com.zalnero.geoartery.manager.SpUtilsManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.map.MainMapActivity
import com.zalnero.geoartery.util.DBCompressUtils
import com.zalnero.geoartery.util.EncryptUtil

import io.reactivex.Observable

/**
 * @Description 登录页面
 */
class LoginActivity : BaseLoginActivity<LoginModel>(), BaseLoginConfig {
    /**
     * Saved account loaded in dataLoad; it stays null when nothing was saved, and then
     * setAccountText, setPwdText and isDefaultRememberPwd all fall back to empty or false.
     */
    private var mAccountBean: UserAccountBean? = null
    /**
     * Seeded from the saved account in dataLoad, then follows the checkbox through
     * onRememberPwdCheckChanged; handleLogin saves it with the account.
     */
    private var isRememberPwd //默认记住密码状态
            = false
    /**
     * Typed account, set in onRequestLogin; used as the user name whenever the server result lacks
     * userInfo or its login name.
     */
    private var userName //登录用户名
            : String? = null
    private var userPwd //登录密码
            : String? = null

    /**
     * Taken from the latest login result; when it is null the requestState observer skips the
     * verification dialog, and showVerificationCodeDialog dereferences it with !!, so it must be
     * set before that dialog is shown.
     */
    private var mLoginMobileMessageData: LoginMobileMessage? = null
    /**
     * The base class keeps this instance as mViewModel, which every request and LiveData below
     * goes through.
     */
    override fun injectViewModel(): BaseViewModel {
        return LoginModel()
    }

    /**
     * Registers three observers bound to this activity's lifecycle; each one is only attached when
     * the view model and its LiveData exist.
     */
    override fun dataLoad() {
        UserManager.initUserOnlineState()
        mAccountBean = UserManager.getAccount()
        // True only when a saved account exists and was saved with remember-password set.
        isRememberPwd = mAccountBean != null && mAccountBean!!.isRememberPwd
        if (mViewModel != null && mViewModel!!.loginModel != null) {
            mViewModel!!.loginModel.observe(this) { loginResponseBean ->
                val userLoginName =
                    if (loginResponseBean.userInfo != null) loginResponseBean.userInfo.userLoginName else null
                // The server's login name takes precedence; for example, a result with
                // userInfo.userLoginName set uses that name, and a result without userInfo uses
                // the typed account.
                val currentUserName = if (userLoginName != null) userLoginName else userName
                // Runs before handleLogin so the user directory and the databases opened from it
                // are in place before the saving and vacuum work starts.
                initUserFile(currentUserName)
                // Stored before handleLogin so that the requestState observer can later choose
                // between the map screen and the verification dialog.
                mLoginMobileMessageData = loginResponseBean.loginMobileMessage
                handleLogin(loginResponseBean)
            }
        }
        if (mViewModel != null && mViewModel!!.requestState != null) {
            mViewModel!!.requestState.observe(this) { isOffline ->
                if (isOffline) {
                    ToastUtils.showShort("离线登录")
                }
                UserManager.setOfflineLogin(isOffline)
                // Offline login, or a result with no mobile-message data, goes straight to the
                // map; otherwise navigation waits for code 3 on verificationCodeModel.
                if (isOffline || mLoginMobileMessageData == null) {
                    //升级后首次登录
                    UserManager.updateAppUpgradeFirstLogin()
                    MainMapActivity.startActivity(this)
                    finish()
                } else {
                    showVerificationCodeDialog()
                }
            }
        }
        if (mViewModel != null && mViewModel!!.verificationCodeModel != null) {
            // Codes: 1 switches the dialog to its obtaining state, 2 marks the code as sent, 3
            // closes the dialog and opens the map; null and all other values are ignored.
            mViewModel!!.verificationCodeModel.observe(this) { msgId ->
                if (msgId != null && msgId == 1) {
                    mVerificationCodeDialog?.cutOverObtainVerificationCode()
                } else if (msgId != null && msgId == 2) {
                    mVerificationCodeDialog?.obtainVerificationCodeSuccess()
                } else if (msgId != null && msgId == 3) {
                    mVerificationCodeDialog?.dismiss()
                    MainMapActivity.startActivity(this)
                    finish()
                }
            }
        }
    }

    /**
     * 初始化用户空间名称
     *
     * @param userName
     */
    private fun initUserFile(userName: String?) {
        // Must run first, because mainDBPath and userBackupDBPath below are read from this
        // per-user directory setup.
        DirectoryConfig.getInstance().initUserFile(userName)
        // The main and backup DAO managers are both opened with the same AppManager.dbPassword.
        DaoManager.getInstance()
            .init(DirectoryConfig.getInstance().mainDBPath, AppManager.dbPassword, false)
        BackupDaoManager.getInstance().init(
            DirectoryConfig.getInstance().userBackupDBPath,
            AppManager.dbPassword, false
        )
    }
	
	override fun setAssistModuleText(): String {
        return "地址配置"
    }

    override fun setBottomLabel(): String {
        return "示例技术单位"
    }

    override fun initView() {
        // super.initView runs first so the binding exists before the bottom title is overwritten;
        // the cast requires the base binding to be ActivityBaseLoginBinding.
        super.initView()
        (binding!! as ActivityBaseLoginBinding).tvLoginBottomTitle.text = "示例主管单位           监制\n示例技术单位    技术支持"
    }

    /**
     * 处理登录结果
     *
     * @param loginResponseBean 登录结果
     */
    private fun handleLogin(loginResponseBean: LoginResult) {
        // The whole block runs inside Observable.create on the scheduler chosen by
        // observableIO2IO; an exception thrown in it reaches onFailure, which shows the error
        // message as a toast.
        Observable.create<Boolean> { emitter ->
            val userName =
                if (loginResponseBean.userInfo != null) loginResponseBean.userInfo.userLoginName else null
            val currentUserName = if (userName != null) userName else this@LoginActivity.userName
	
			CurrencyConfigHelper.initUserConfig()
            //redis更新
            val loginInfo = UserManager.getLoginInfo()
            // Read from the previously saved login info before saveLoginInfo below overwrites it,
            // so it holds the old update time.
            val lastUpdateTime =
                if (loginInfo != null && loginInfo.userExtensionInfo != null) loginInfo.userExtensionInfo.lastUpdateTime else null
            val lastUpdateTime2 =
                if (loginResponseBean.userExtensionInfo != null) loginResponseBean.userExtensionInfo.lastUpdateTime else null
            if (lastUpdateTime != null && loginResponseBean.userExtensionInfo != null) {
                loginResponseBean.userExtensionInfo.localUpdateTime = lastUpdateTime
            }
            if (loginResponseBean.userExtensionInfo != null) {
                // Example: stored time null and new time present gives true; stored and new times
                // equal gives false; a new time of null always gives false.
                loginResponseBean.userExtensionInfo.reloadAvatar =
                    lastUpdateTime2 != null && lastUpdateTime != lastUpdateTime2
            }
            if (loginResponseBean.userInfo != null) {
                // Carries the avatar over from the currently saved user, or uses an empty string
                // when there is none, before saveUser replaces that user.
                loginResponseBean.userInfo.avatar =
                    UserManager.getUser()?.avatar ?: ""
            }
            // When the result has no redisFileKey, the avatar is cleared even if one was carried
            // over above.
            if (loginResponseBean.userExtensionInfo?.redisFileKey.isNullOrEmpty()) {
                if (loginResponseBean.userInfo != null) {
                    loginResponseBean.userInfo.avatar = ""
                }
            }

            //保存用户账号密码
            UserManager.saveAccount(
                UserAccountBean(
                    currentUserName,
                    userPwd, isRememberPwd
                )
            )
            UserManager.setUserXZQDM(if (loginResponseBean.userInfo != null) loginResponseBean.userInfo.xzqdm else null)
            UserManager.setUserToken(if (loginResponseBean.tokenInfo != null) loginResponseBean.tokenInfo.token else null)
            UserManager.saveLoginInfo(loginResponseBean)
            UserManager.saveUser(loginResponseBean.userInfo)

            //最近一次登录账号记录
            val userData = SpUtilsManager.loginUserRecordData_2
            userData.oldLoginUserAccount = userData.newLoginUserAccount
            userData.newLoginUserAccount = UserManager.getUserAccount()
            val jsonStrUserData = GsonUtils.beanToJson(userData)
            SpUtilsManager.loginUserRecordData = jsonStrUserData

            PermissionManager.initPermissionMenuConfig(if (loginResponseBean.userPermissionInfo != null) loginResponseBean.userPermissionInfo.systemMenuModuleOperationAPIInfo else null)

            //数据库优化
            DBCompressUtils.vacuum(this@LoginActivity) {
                if (loginResponseBean.userPermissionInfo != null && loginResponseBean.userPermissionInfo.mapServiceInfoList != null) {
                    // Sorted ascending by appIndex before initMapLayerData and requestXzqRange
                    // receive the same list, so layer order follows appIndex.
                    loginResponseBean.userPermissionInfo.mapServiceInfoList.sortWith(
                        { o1, o2 -> o1.appIndex.compareTo(o2.appIndex) })
                }
                if (mViewModel != null) {
                    //表单请求
                    mViewModel!!.getFormInfo(this@LoginActivity)
                }
                FcsHandleHelper.createFcs(
                    ZrqGeometry::class.java,
                    "责任区"
                )
                FcsHandleHelper.createFcs(
                    JkmGeometry::class.java,
                    "耕地地块"
                )
                // A null list is passed when the result has no permission info; requestXzqRange
                // then marks its step as finished.
                ProjectConfigManager.initMapLayerData(if (loginResponseBean.userPermissionInfo != null) loginResponseBean.userPermissionInfo.mapServiceInfoList else null)
                requestXzqRange(if (loginResponseBean.userPermissionInfo != null) loginResponseBean.userPermissionInfo.mapServiceInfoList else null)
                if (mViewModel != null) {
                    // classification and keys are the fields declared near the end of the class.
                    mViewModel!!.getConfigInfo(
                        this@LoginActivity,
                        classification,
                        keys,
                        UserManager.getUserToken()
                    )
                }
                if (mViewModel != null) {
                    mViewModel!!.initFcs(this@LoginActivity)
                }
                if (mViewModel != null) {
                    //获取字典目录请求
                    mViewModel!!.getDictionaryCatalogInfoList(this@LoginActivity)
                }
                emitter.onNext(true)
                emitter.onComplete()
            }
            emitter.onNext(true)
            emitter.onComplete()
        }
            .compose(RxSchedulers.observableIO2IO<Boolean>(this))
            .subscribe(object : ProgressEasyObserver<Boolean>(context) {
                override fun onSuccess(result: Boolean) {}
                override fun onFailure(e: Throwable, errorMsg: String?) {
                    showToast("登录失败，请重试：$errorMsg")
                }
            })
    }

    /**
     * The base activity reads labels and callbacks from this same activity.
     */
    override fun rejectBusinessConfig(): BaseLoginConfig {
        return this
    }

    /**
     * Kept so the verificationCodeModel observer can update or dismiss the dialog; it is null
     * until the first showVerificationCodeDialog call.
     */
    private var mVerificationCodeDialog: VerificationCodeDialog? = null
    /**
     * Builds the dialog from the saved user's mobile number and the two flags in
     * mLoginMobileMessageData, which must be non-null here.
     */
    private fun showVerificationCodeDialog() {
        mVerificationCodeDialog = VerificationCodeDialog(
            this,
            UserManager.getUser().mobile,
            mLoginMobileMessageData!!.needConfirmMobile,
            mLoginMobileMessageData!!.canSendMessage
        )
            .setListener(object : VerificationCodeListener {
                // Requests a code for the user's token; the dialog's state changes arrive later as
                // codes 1 and 2 on verificationCodeModel.
                override fun onPhoneObtain() {
                    if (mViewModel != null) {
                        mViewModel!!.sendLoginMobileMessageGD(context, UserManager.getUserToken())
                    }
                }

                override fun onPhoneConfirm(phoneNumber: String) {
                    // Binding only happens after the user confirms the number in a second dialog;
                    // the cancel button does nothing.
                    DialogUtil.showPositiveDialog(context,
                        "确定绑定" + phoneNumber + "手机号吗？",
                        "确认后其他用户将无法使用该手机号。",
                        "确认",
                        "取消",
                        { _, _ ->
                            if (mViewModel != null) {
                                mViewModel!!.confirmUserMobile(
                                    context,
                                    UserManager.getUserToken(),
                                    phoneNumber
                                )
                            }
                        },
                        { _, _ -> })
                }

                // Sends the entered code for verification; the outcome comes back through the view
                // model observers.
                override fun onPhoneLogin(code: String) {
                    if (mViewModel != null) {
                        mViewModel!!.verifyUserLoginMobileVerificationCode(
                            context,
                            UserManager.getUserToken(),
                            code
                        )
                    }
                }
            })
        mVerificationCodeDialog?.show()
    }

    /**
     * 请求用户行政区范围
     *
     * @param mapServiceInfoList
     */
    private fun requestXzqRange(mapServiceInfoList: MutableList<MapServiceInfo>?) {
        // With no service list, the range step is marked finished and checkRequestState is called,
        // so the overall request state can still advance.
        if (mapServiceInfoList == null) {
            mViewModel?.isXzqRangeOver = true
            mViewModel?.checkRequestState()
            return
        }
        var indexMapServiceInfo: MapServiceInfo? = null
        // Takes the first entry whose id equals "index"; any later entries with the same id are
        // ignored.
        for (mapService in mapServiceInfoList) {
            if (TextUtils.equals("index", mapService.id)) {
                indexMapServiceInfo = mapService
                break
            }
        }
        if (indexMapServiceInfo != null) {
            if (mViewModel != null) {
                // The region range is fetched from the index service's appUrl, using the saved
                // user's level and region code.
                mViewModel!!.getUserXzqRange(
                    this@LoginActivity,
                    indexMapServiceInfo.appUrl,
                    UserManager.getUser().level,
                    UserManager.getUserXZQDM()
                )
            }
        } else {
            // If no entry has that id, the range step is finished exactly as in the null-list
            // case.
            mViewModel?.isXzqRangeOver = true
            mViewModel?.checkRequestState()
        }
    }

    override fun setTopTitleText(): String {
        return AppUtils.getAppName()
    }

    override fun setAccountText(): String? {
        return if (mAccountBean != null) mAccountBean!!.account else null
    }

    override fun setPwdText(): String? {
        // Returns the password only when the account exists, the current flag is set and the
        // account was saved with remember set; in every other case the field stays empty.
        return if (!isRememberPwd || mAccountBean == null || !mAccountBean!!.isRememberPwd) null else mAccountBean!!.password
    }

    override fun setMainDrawableId(): Int? {
        return R.drawable.icon_login_img
    }

    override fun isDefaultRememberPwd(): Boolean {
        return mAccountBean != null && mAccountBean!!.isRememberPwd
    }

    override fun onRequestLogin(account: String, password: String) {
        // The raw values are kept for the later observers, while the request itself carries the
        // password only in encrypted form.
        this.userName = account
        this.userPwd = password
        // isTablet selects the device type sent with the request: "PAD" for tablets, "MobilePhone"
        // otherwise.
        val deviceName = if (DeviceUtils.isTablet()) "PAD" else "MobilePhone"
        val loginRequestBean = LoginRequestBean(
            account, EncryptUtil.encryptPw(password),
            DeviceUtils.getUniqueDeviceId(),
            "常态化核查系统",
            DeviceUtils.getManufacturer(), DeviceUtils.getModel(), Build.PRODUCT,
            deviceName
        )
	    // When the layer config has no content, only a dialog is shown and no login request is
	    // sent.
	    if (CurrencyConfigHelper.getLayerConfig().config == null) {
			DialogUtil.showConfirmDialog(this, "配置文件内容缺失!")
	    } else {
            if (mViewModel != null) {
                // The !! operators hold because both fields were assigned at the top of this
                // method.
                mViewModel!!.requestLogin(this, loginRequestBean, this.userName!!, this.userPwd!!)
            }
        }
    }

    override fun onRememberPwdCheckChanged(isCheck: Boolean) {
        isRememberPwd = isCheck
    }

    override fun onIpClickListener() {
        var fuWuUrl = RxHttp.getServerUrl()
        val dialog = EditDialog(this)
        dialog.setTitle("请输入IP地址")
        // Prefills the current server URL, or a fixed default address when none is set.
        dialog.setText(if (fuWuUrl.isEmpty()) "http://203.0.113.45:8081/cthjccs/" else fuWuUrl)
        // Accepts only a valid URL that ends in "/"; for example, a path ending in "cthjccs" is
        // rejected and one ending in "cthjccs/" is accepted. The dialog closes either way, so
        // rejected input has to be entered again.
        dialog.setYesOnclickListener("确定", EditDialog.onYesOnclickListener { txt ->
            if (!RegexUtils.isURL(txt)) {
                ToastUtils.showToast("URL不合法")
            } else if (txt != null && !txt.endsWith("/")) {
                ToastUtils.showToast("服务地址必须以“/”结尾")
            } else {
                RxHttp.getInstance().updateBaseUrl(txt!!)
            }
            dialog.dismiss()
        })
        dialog.setNoOnclickListener("取消", EditDialog.onNoOnclickListener { dialog.dismiss() })
        dialog.show()
    }

    override fun onBackPress(): Boolean {
        // The first back press shows the toast; a second press within 2000 ms triggers dismiss,
        // which exits the app. Returning true consumes the event.
        ClickUtils.back2HomeFriendly(
            "再按一次退出" + AppUtils.getAppName(),
            2000,
            object : ClickUtils.Back2HomeFriendlyListener {
                override fun show(text: CharSequence, allowInterval: Long) {
                    ToastUtils.showShort(text.toString())
                }

                override fun dismiss() {
                    MyApplication.get().exitApp()
                }
            })
        return true
    }

    /**
     * Turns off the verification-code field in the base login form; phone verification happens in
     * the dialog after login instead.
     */
    override fun isEnableVerifyCode(): Boolean {
        return false
    }
	
	/**
	 * classification and keys select the app configuration requested by getConfigInfo in
	 * handleLogin.
	 */
	val classification = "App"
	val keys = "AppConfig_XT"

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }
}
