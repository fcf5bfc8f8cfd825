package com.zalnero.business.page.message

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the message activity.
 */
open class BaseMessageModel : BaseViewModel()
