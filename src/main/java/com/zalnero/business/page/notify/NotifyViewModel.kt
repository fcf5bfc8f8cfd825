package com.zalnero.business.page.notify

import com.zalnero.base.base.BaseViewModel

/**
 * View model of the notification page.
 */
open class NotifyViewModel : BaseViewModel()
