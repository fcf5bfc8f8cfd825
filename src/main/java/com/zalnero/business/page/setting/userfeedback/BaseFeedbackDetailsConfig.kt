package com.zalnero.business.page.setting.userfeedback

import com.zalnero.base.base.BaseBusinessConfig

/**
 * Config of the feedback details page; the page asks nothing of it yet.
 */
interface BaseFeedbackDetailsConfig : BaseBusinessConfig
