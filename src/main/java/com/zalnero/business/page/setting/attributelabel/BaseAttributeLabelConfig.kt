package com.zalnero.business.page.setting.attributelabel

import com.zalnero.base.base.BaseBusinessConfig
import com.zalnero.base.bean.AttributesIndicateBean

/**
 * What the app supplies to the attribute label page.
 */
interface BaseAttributeLabelConfig : BaseBusinessConfig {
    fun setProjectAttributeLabelData(): MutableList<AttributesIndicateBean>
    fun onAttributeLabelChangeConfirm(list: MutableList<AttributesIndicateBean>)
}
