package com.zalnero.business.page.setting.userfeedback

import com.zalnero.base.base.BaseBusinessConfig

/**
 * What the app supplies to the feedback page.
 */
interface BaseUserFeedbackConfig : BaseBusinessConfig {
    fun submitFeedbackClickListener(title: String, content: String)
    fun onMyFeedbackClickListener()

    /** 0 keeps the page's default length. */
    fun setMaxTitleTextLength(): Int

    /** 0 keeps the page's default length. */
    fun setMaxContentTextLength(): Int
}
