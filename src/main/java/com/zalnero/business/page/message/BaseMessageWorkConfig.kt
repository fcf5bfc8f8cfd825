package com.zalnero.business.page.message

import com.zalnero.base.base.BaseBusinessConfig

/**
 * Config of the work message list; the list asks nothing of it yet.
 */
interface BaseMessageWorkConfig : BaseBusinessConfig
