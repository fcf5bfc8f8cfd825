package com.zalnero.business.page.monitor

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the camera details page.
 */
open class BaseMonitorDetailsModel : BaseViewModel()
