package com.zalnero.business.page.setting.attributelabel

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the attribute label page.
 */
open class BaseAttributeLabelViewModel : BaseViewModel()
