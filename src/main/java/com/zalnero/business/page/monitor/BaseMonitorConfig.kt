package com.zalnero.business.page.monitor

import com.zalnero.base.base.BaseBusinessConfig
import com.zalnero.business.bean.BaseMonitorBean

/**
 * What the app does on the camera list: locate a camera or open its details.
 */
interface BaseMonitorConfig : BaseBusinessConfig {
    fun onDwClickListener(bean: BaseMonitorBean)
    fun onItemClickListener(bean: BaseMonitorBean)
}
