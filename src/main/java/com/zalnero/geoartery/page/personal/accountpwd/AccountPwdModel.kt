/*
 * Sends the password change to the server and reports the outcome through accountPwdMode, which
 * AccountPwdActivity observes. The request runs on an IO thread and comes back to the main thread.
 * A progress observer sets true and logs a tracking event on success, or sets false and shows a
 * toast on failure.
 */
package com.zalnero.geoartery.page.personal.accountpwd

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.page.personalcenter.accountpwd.BaseAccountPwdModel
import com.zalnero.geoartery.bean.person.UpdateUserPwd
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result

class AccountPwdModel: BaseAccountPwdModel() {


    val accountPwdMode: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 提交修改密码
     */
    fun submitPwd(context: Context,body: UpdateUserPwd,token:String) {
        RxHttp.getInstance().getApi(ApiService::class.java)
            .updateUserPwd(body,token)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<Any>>(context,false){

                override fun onSuccess(result: Result<Any>){
                    accountPwdMode.value = true
                    // The tracking event is recorded only after the server has accepted the
                    // change.
                    BehaviorCollectionHelper.clickActionCollect(BuriedPoint.user_confrim_changepassword)
                }
                override fun onFailure(e: Throwable, errorMsg: String, online:Boolean) {
                    // Online failures show the server's message, while offline ones show a fixed
                    // offline notice.
                    accountPwdMode.value = false
                    if(online){
                        ToastUtils.showShort(errorMsg)
                    }else{
                        ToastUtils.showShort("离线模式，密码修改失败")
                    }

                }
            })
    }
}
