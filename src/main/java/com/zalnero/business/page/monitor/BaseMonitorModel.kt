package com.zalnero.business.page.monitor

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the camera list.
 */
open class BaseMonitorModel : BaseViewModel()
