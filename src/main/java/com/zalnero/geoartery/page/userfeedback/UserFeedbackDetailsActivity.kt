/*
 * History screen that asks UserFeedbackDetailsModel to load the current user's saved feedback. It
 * converts each FeedbackBean into the shared BaseFeedbackDetailsBean and passes the list to the
 * base activity for display. It also serves as its own details config for that base class.
 */
package com.zalnero.geoartery.page.userfeedback

import android.content.Context
import android.content.Intent

import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.bean.BaseFeedbackDetailsBean
import com.zalnero.business.page.setting.userfeedback.BaseFeedbackDetailsActivity
import com.zalnero.business.page.setting.userfeedback.BaseFeedbackDetailsConfig

class UserFeedbackDetailsActivity :
    BaseFeedbackDetailsActivity<UserFeedbackDetailsModel>(), BaseFeedbackDetailsConfig {

    companion object {

        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, UserFeedbackDetailsActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun injectViewModel(): BaseViewModel {
        return UserFeedbackDetailsModel()
    }

    override fun dataLoad() {
        // The query starts before the observer is attached, and LiveData still delivers a value
        // set in between once the new observer becomes active.
        mViewModel!!.selectDetailsData(this)
        mViewModel!!.queryModel.observe(this) {
            // An empty result skips setDataDetails entirely.
            if (it.size > 0) {
                // The source order is kept, so the model's descending FeedbackTime order carries
                // into the display list.
                val listDetails = ArrayList<BaseFeedbackDetailsBean>()
                it.forEach { bean ->
                    listDetails.add(
                        BaseFeedbackDetailsBean(
                            bean.feedbackTile,
                            bean.feedbackContent,
                            bean.feedbackUserName,
                            bean.feedbackTime,
                            bean.feedbackReport,
                            bean.feedbackReply,
                            bean.feedbackReplyContent
                        )
                    )
                }
                setDataDetails(listDetails)
            }
        }

    }

    override fun rejectBusinessConfig(): BaseFeedbackDetailsConfig? {
        return this
    }


}
