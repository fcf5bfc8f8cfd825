/*
 * Stores and reads question-and-answer data through the greenDAO session and publishes results to
 * observers through two LiveData fields. A history insert runs synchronously and, on success,
 * pushes only the inserted record to insertQuestionHistoryModel. A question-bank search by title
 * prefix runs inside an RxJava Observable and delivers its list to queryQuestionBankModel. History
 * reads are synchronous and limited to the current user.
 */
package com.zalnero.business.page.questionsanswers

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.greendao.GeoDaoManager
import com.zalnero.base.greendao.dao.QuestionAnswersBankTableBeanDao
import com.zalnero.base.greendao.dao.QuestionAnswersHistoryTableBeanDao
import com.zalnero.base.greendao.db.QuestionAnswersBankTableBean
import com.zalnero.base.greendao.db.QuestionAnswersHistoryTableBean
import com.zalnero.base.http.RxSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class BaseQuestionsAnswersModel : BaseViewModel() {

    val queryQuestionBankModel: MutableLiveData<MutableList<QuestionAnswersBankTableBean>> =
        MutableLiveData<MutableList<QuestionAnswersBankTableBean>>()
    val insertQuestionHistoryModel: MutableLiveData<MutableList<QuestionAnswersHistoryTableBean>?> =
        MutableLiveData<MutableList<QuestionAnswersHistoryTableBean>?>()

    /**
     * insertOrReplace returns the row id, and only a positive id publishes a one-element list, so
     * observers get the new record rather than the full history; setValue requires the main
     * thread, so callers must be on it.
     */
    fun insertHistoryQuestion(tableBean: QuestionAnswersHistoryTableBean) {
        val result = GeoDaoManager.daoSession.questionAnswersHistoryTableBeanDao.insertOrReplace(tableBean)
        if (result > 0) {
            val array: MutableList<QuestionAnswersHistoryTableBean> = ArrayList()
            array.add(tableBean)
            insertQuestionHistoryModel.setValue(array)
        }
    }

    /**
     * Runs on the caller's thread and returns only the rows whose UserId equals the config's
     * unique user id.
     */
    fun selectHistoryQuestion(): List<QuestionAnswersHistoryTableBean> {
        return GeoDaoManager.daoSession.questionAnswersHistoryTableBeanDao.queryBuilder()
            .where(QuestionAnswersHistoryTableBeanDao.Properties.UserId.eq(GeoArteryConfig.getProjectConfigInterface().getUniqueUserId()))
            .list()
    }

    fun selectQuestionAnswersData(context: Context, title: String) {
        // The subscriber calls setValue, so the composed transformer must deliver on the main
        // thread; the returned subscription is not kept.
        Observable.create(ObservableOnSubscribe<List<QuestionAnswersBankTableBean>> { emitter ->
            emitter.onNext(queryQuestionBank(title))
            emitter.onComplete()
        })
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe({ array -> queryQuestionBankModel.setValue(array as MutableList<QuestionAnswersBankTableBean>) }
                , { throwable -> throwable.printStackTrace() })
    }

    /**
     * The LIKE pattern "title%" is a prefix match, so "abc" matches "abcd" but not "xabc", and any
     * % or _ in the title acts as a wildcard; results come newest QuestionTime first.
     */
    private fun queryQuestionBank(queryWhere: String): MutableList<QuestionAnswersBankTableBean> {
        return GeoDaoManager.daoSession.questionAnswersBankTableBeanDao.queryBuilder()
            .where(QuestionAnswersBankTableBeanDao.Properties.QuestionTitle.like("$queryWhere%"))
            .orderDesc(QuestionAnswersBankTableBeanDao.Properties.QuestionTime)
            .list()
    }

}
