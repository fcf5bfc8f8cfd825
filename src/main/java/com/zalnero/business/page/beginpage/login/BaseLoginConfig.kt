package com.zalnero.business.page.beginpage.login

import com.zalnero.base.base.BaseBusinessConfig

/**
 * What the app supplies to the login page.
 */
interface BaseLoginConfig : BaseBusinessConfig {
    fun isEnableVerifyCode(): Boolean
    fun setAccountText(): String?
    fun setPwdText(): String?
    fun isDefaultRememberPwd(): Boolean
    fun setBottomLabel(): String
    fun setTopTitleText(): String
    fun setAssistModuleText(): String

    /** Main picture; null keeps the default one. */
    fun setMainDrawableId(): Int?
    fun onIpClickListener()
    fun onRememberPwdCheckChanged(isCheck: Boolean)
    fun onRequestLogin(account: String, password: String)
}
