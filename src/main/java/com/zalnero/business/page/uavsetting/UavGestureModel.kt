package com.zalnero.business.page.uavsetting

import com.zalnero.base.base.BaseViewModel

/**
 * View model of the UAV gesture page.
 */
open class UavGestureModel : BaseViewModel()
