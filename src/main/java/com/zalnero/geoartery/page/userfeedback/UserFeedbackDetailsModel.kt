/*
 * Reads the current account's feedback records from the local GreenDAO database inside an RxJava
 * Observable and publishes them through queryModel, which UserFeedbackDetailsActivity observes.
 */
package com.zalnero.geoartery.page.userfeedback

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zalnero.base.http.RxSchedulers
import com.zalnero.business.page.setting.userfeedback.BaseFeedbackDetailsModel
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.FeedbackBeanDao
import com.zalnero.geoartery.greendao.db.FeedbackBean
import com.zalnero.geoartery.manager.UserManager

import io.reactivex.Observable

class UserFeedbackDetailsModel : BaseFeedbackDetailsModel() {

    val queryModel = MutableLiveData<List<FeedbackBean>>()

    fun selectDetailsData(context: Context) {

        // Emits exactly one list and then completes. A database exception becomes onError, which
        // only prints the stack trace and leaves queryModel unchanged.
        Observable.create<List<FeedbackBean>> { emitter ->
            val data = queryDetailsData()
            emitter.onNext(data)
            emitter.onComplete()
        }.compose(RxSchedulers.observableIO2Main(context))
            .subscribe({
                queryModel.value = it
            }, {
                it.printStackTrace()
            })

    }

    private fun queryDetailsData(): List<FeedbackBean> {

        // Filters on a UserId equal to the account from UserManager and sorts by FeedbackTime in
        // descending order, so the largest time value comes first.
        return MainDbDao.getDaoSession().feedbackBeanDao.queryBuilder().where(
            FeedbackBeanDao.Properties.UserId.eq(
                UserManager.getUserAccount()
            )
        ).orderDesc(FeedbackBeanDao.Properties.FeedbackTime).list()

    }

}
