package com.zalnero.business.page.datamanager

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the data manager page; the data comes from the engines of the config.
 */
open class BaseDataManagerViewModel : BaseViewModel()
