package com.zalnero.business.page.mainweb

import com.zalnero.base.base.BaseViewModel

/**
 * View model of the web fragment.
 */
open class BaseWebFragmentViewModel : BaseViewModel()
