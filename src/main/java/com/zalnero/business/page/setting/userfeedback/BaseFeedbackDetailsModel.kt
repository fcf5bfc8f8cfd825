package com.zalnero.business.page.setting.userfeedback

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the feedback details page.
 */
open class BaseFeedbackDetailsModel : BaseViewModel()
