/*
 * Pushes a given statistics bean to observers of baseDataModel. The bean is emitted once from an
 * Observable and passed through RxSchedulers.observableIO2Main, and the subscriber posts it to the
 * LiveData.
 */
package com.zalnero.business.page.datastatistics

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.http.RxSchedulers
import com.zalnero.business.bean.BaseDataStatisticsBean
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

open class BaseDataStatisticsModel : BaseViewModel() {
    val baseDataModel = MutableLiveData<BaseDataStatisticsBean>()
    fun setBaseData(context: Context, bean : BaseDataStatisticsBean){
        Observable
            .create(ObservableOnSubscribe<BaseDataStatisticsBean> {
                it.onNext(bean)
            })
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe({
                // postValue delivers on the main thread; if several beans arrive before it runs,
                // observers see only the latest one.
                baseDataModel.postValue(it)
            },{
            })
    }
}
