package com.zalnero.business.page.setting.userfeedback

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the feedback page.
 */
open class BaseUserFeedbackModel : BaseViewModel()
