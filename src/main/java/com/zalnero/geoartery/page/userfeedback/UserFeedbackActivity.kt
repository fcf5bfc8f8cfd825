/*
 * Feedback entry screen that acts as its own config for a shared feedback base activity. It builds
 * a FeedbackBean from the entered title and content plus the current user and time, and hands it
 * to UserFeedbackModel.submitFeedback. The model reports back through feedbackModel, and dataLoad
 * uses that number to decide whether to move on to the feedback history screen or stay and warn.
 */
package com.zalnero.geoartery.page.userfeedback

import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.page.setting.userfeedback.BaseUserFeedbackActivity
import com.zalnero.business.page.setting.userfeedback.BaseUserFeedbackConfig
import com.zalnero.geoartery.greendao.db.FeedbackBean
import com.zalnero.geoartery.manager.UserManager

class UserFeedbackActivity : BaseUserFeedbackActivity<UserFeedbackModel>(),
        BaseUserFeedbackConfig {

    companion object {

        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, UserFeedbackActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun injectViewModel(): BaseViewModel {
        return UserFeedbackModel()
    }

    override fun dataLoad() {
        // Any positive result, such as 1, opens the history screen and then finishes this one, so
        // Back does not return to the filled form. Zero or a negative value keeps the form open
        // and shows a retry toast.
        mViewModel!!.feedbackModel.observe(this) {
            if (it > 0) {
                startFeedbackDetailsActivity()
                finish()
            } else {
                ToastUtils.showShort("数据保存失败，请重试！")
            }
        }
    }

    override fun rejectBusinessConfig(): BaseUserFeedbackConfig? {
        return this
    }

    /**
     * 跳转到意见反馈详情的界面
     */
    private fun startFeedbackDetailsActivity() {
        UserFeedbackDetailsActivity.startActivity(this)
    }

    override fun submitFeedbackClickListener(title: String, content: String) {

        //拼装本次反馈的数据
        val accountID = UserManager.getUserAccount()
        val userName = UserManager.getUserName()
        val timeNow = TimeUtils.getNowString()
        val isIsSubmit = false
        val isIsCheck = false

        // The first argument is passed as null, both flags start as false, and the last field
        // starts as an empty string.
        val bean = FeedbackBean(
            null,
            accountID,
            userName,
            title,
            content,
            timeNow,
            isIsSubmit,
            isIsCheck,
            ""
        )

        // mViewModel must already be injected here, because the non-null assertion throws
        // otherwise.
        mViewModel!!.submitFeedback(bean)

    }

    override fun onMyFeedbackClickListener() {
        //跳转到反馈历史列表界面
        startFeedbackDetailsActivity()
    }

    override fun setMaxTitleTextLength(): Int {
        return 0
    }

    override fun setMaxContentTextLength(): Int {
        return 0
    }

}
