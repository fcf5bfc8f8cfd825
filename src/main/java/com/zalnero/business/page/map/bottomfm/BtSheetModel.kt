package com.zalnero.business.page.map.bottomfm

import com.zalnero.base.base.BaseViewModel

/**
 * View model of the bottom sheet fragment.
 */
open class BtSheetModel : BaseViewModel()
