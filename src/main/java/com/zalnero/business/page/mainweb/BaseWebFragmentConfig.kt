package com.zalnero.business.page.mainweb

import com.zalnero.base.base.BaseBusinessConfig

/**
 * Config of the web fragment; the fragment asks nothing of it yet.
 */
interface BaseWebFragmentConfig : BaseBusinessConfig
