/*
 * Lets the user change their password: the inherited screen collects the old and new passwords and
 * checks them with the regex and message given here. This class encrypts both and passes them,
 * with the session token, to AccountPwdModel, then logs out once the model reports success.
 */
package com.zalnero.geoartery.page.personal.accountpwd

import android.content.Context
import android.content.Intent

import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.page.personalcenter.accountpwd.BaseAccountPwdActivity
import com.zalnero.business.page.personalcenter.accountpwd.BaseAccountPwdConfig
import com.zalnero.geoartery.bean.person.UpdateUserPwd
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.EncryptUtil

/**
 * 账户密码
 */
class AccountPwdActivity: BaseAccountPwdActivity<AccountPwdModel>(),BaseAccountPwdConfig {

    companion object {

        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, AccountPwdActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Returns this activity as the config, so the base class reads the password regex and alert
     * text from the overrides below.
     */
    override fun rejectBusinessConfig(): BaseAccountPwdConfig {
        return this
    }

    override fun dataLoad() {
        mViewModel!!.accountPwdMode.observe(this){
            // False results are ignored here, since the model already shows its own failure toast.
            if(it){
                ToastUtils.showShort("修改成功，请重新登录~")
                UserManager.logOut(this)
            }
        }

    }

    override fun onUpdatePasswordConfirmClick(oldPwd: String, newPwd: String) {
        val userName = UserManager.getUserAccount()
        val updatePwd = UpdateUserPwd(userName,EncryptUtil.encryptPw(oldPwd),EncryptUtil.encryptPw(newPwd))
        mViewModel!!.submitPwd(this,updatePwd, UserManager.getUserToken())
    }

    override fun injectViewModel(): BaseViewModel {
        return AccountPwdModel()
    }

    /**
     * Needs at least one uppercase letter, one lowercase letter, one digit and one listed symbol,
     * in 8-20 characters: "Abcdef1!" passes, but "abcdef1!" fails because it has no uppercase
     * letter.
     */
    override fun setPasswordRegex(): String {
         return "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[.#?!@\$%^&*-]).{8,20}\$"
    }

    override fun setPasswordVerifyAlert(): String {
         return "新密码必须包含大小写英文字符、数字以及特殊字符，长度8-20位"
    }
}
