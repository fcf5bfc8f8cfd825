package com.zalnero.business.page.setting.aboutme

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the about page.
 */
open class BaseAboutMeViewModel : BaseViewModel()
