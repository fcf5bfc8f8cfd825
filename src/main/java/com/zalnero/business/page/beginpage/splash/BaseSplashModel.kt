package com.zalnero.business.page.beginpage.splash

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the splash page.
 */
open class BaseSplashModel : BaseViewModel()
