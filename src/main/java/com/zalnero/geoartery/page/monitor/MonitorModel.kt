/*
 * Fetches the camera list for a login name and token and publishes it through LiveData. The call
 * uses RxHttp, with scheduling from observableIO2Main and a ProgressObserver. On success the
 * twice-wrapped list is posted. A failure shows a short toast and posts nothing, so the list
 * observer does not run.
 */
package com.zalnero.geoartery.page.monitor

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.page.monitor.BaseMonitorModel
import com.zalnero.geoartery.bean.monitor.MonitorListBean
import com.zalnero.geoartery.bean.monitor.MonitorResult
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result

class MonitorModel : BaseMonitorModel() {

    val monitorModel: MutableLiveData<List<MonitorResult>> = MutableLiveData()

    fun getMonitorList(context: Context, userLoginName: String, token: String) {
        RxHttp.getInstance().getApi(ApiService::class.java).getMonitorList(userLoginName, token)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<MonitorListBean>>(context) {
                override fun onSuccess(result: Result<MonitorListBean>) {
                    // A null list is replaced by an empty one, so observers receive a list
                    // whenever the request succeeds.
                    monitorModel.value = result.result.result ?: mutableListOf()
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    // No value is posted on failure, so the screen keeps whatever it showed
                    // before.
                    ToastUtils.showShort(errorMsg)
                }

            })
    }
}
