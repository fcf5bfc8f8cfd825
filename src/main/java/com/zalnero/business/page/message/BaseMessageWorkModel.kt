package com.zalnero.business.page.message

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the work message list.
 */
open class BaseMessageWorkModel : BaseViewModel()
