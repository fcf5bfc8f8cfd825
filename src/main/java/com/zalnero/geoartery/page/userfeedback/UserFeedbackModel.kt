/*
 * Writes a feedback row off the main thread and publishes the outcome through feedbackModel for
 * the page to observe.
 */
package com.zalnero.geoartery.page.userfeedback

import androidx.lifecycle.MutableLiveData
import com.zalnero.business.page.setting.userfeedback.BaseUserFeedbackModel
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.db.FeedbackBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Saves a feedback locally; feedbackModel gets the new row id (0 or less when it failed). */
class UserFeedbackModel : BaseUserFeedbackModel() {

    val feedbackModel = MutableLiveData<Long>()

    fun submitFeedback(bean: FeedbackBean) {
        // The DAO call runs on the io scheduler and the result arrives on the main thread, where
        // setting a LiveData value is allowed; any error becomes -1.
        Observable.fromCallable { MainDbDao.syncUpdateFeedBack(bean) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ feedbackModel.value = it }, { feedbackModel.value = -1L })
    }
}
