package com.zalnero.business.page.personalcenter

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the personal center.
 */
open class BasePersonalCenterModel : BaseViewModel()
