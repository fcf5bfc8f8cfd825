package com.zalnero.business.page.message

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the system message list.
 */
open class BaseMessageSettingModel : BaseViewModel()
