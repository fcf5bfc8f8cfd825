package com.zalnero.business.page.setting.gpsauthority

import com.zalnero.base.base.BaseViewModel

/**
 * View model of the GPS permission page.
 */
open class BaseGpsAuthorityModel : BaseViewModel()
