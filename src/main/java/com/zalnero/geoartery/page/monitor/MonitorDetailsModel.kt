/*
 * Fetches one camera's details and publishes them through LiveData. The request runs through
 * RxHttp with a ProgressObserver. On success the twice-wrapped payload is posted to
 * monitorDetailsModel. A failure only shows a toast and leaves the LiveData unchanged, so
 * observers are not called.
 */
package com.zalnero.geoartery.page.monitor

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.page.monitor.BaseMonitorDetailsModel
import com.zalnero.geoartery.bean.monitor.MonitorDetailsBean
import com.zalnero.geoartery.bean.monitor.MonitorDetailsResult
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result

class MonitorDetailsModel : BaseMonitorDetailsModel() {

    val monitorDetailsModel: MutableLiveData<MonitorDetailsResult> = MutableLiveData()

    fun getMonitorDetails(context: Context, cameraId: String, token: String) {
        RxHttp.getInstance().getApi(ApiService::class.java).getMonitorListDetails(cameraId, token)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<MonitorDetailsBean>>(context) {
                override fun onSuccess(result: Result<MonitorDetailsBean>) {
                    // The payload is unwrapped twice with no null fallback, unlike the list
                    // request. The activity's observer reads fields from this value directly.
                    monitorDetailsModel.value = result.result.result
                }

                // The message is shown as a long toast, and no value is posted.
                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showLong(errorMsg)
                }

            })
    }
}
