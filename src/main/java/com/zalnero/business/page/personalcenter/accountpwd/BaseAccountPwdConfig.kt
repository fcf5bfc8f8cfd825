package com.zalnero.business.page.personalcenter.accountpwd

import com.zalnero.base.base.BaseBusinessConfig

/**
 * What the app supplies to the password change page.
 */
interface BaseAccountPwdConfig : BaseBusinessConfig {
    fun setPasswordRegex(): String
    fun setPasswordVerifyAlert(): String?
    fun onUpdatePasswordConfirmClick(oldPwd: String, newPwd: String)
}
