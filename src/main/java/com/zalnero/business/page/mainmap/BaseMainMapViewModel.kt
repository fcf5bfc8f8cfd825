package com.zalnero.business.page.mainmap

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the main map activity.
 */
open class BaseMainMapViewModel : BaseViewModel()
