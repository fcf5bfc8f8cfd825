package com.zalnero.business.page.beginpage.guide

import com.zalnero.base.base.BaseViewModel

/**
 * View model of the guide page; the page needs no data of its own.
 */
open class BaseGuideModel : BaseViewModel()
