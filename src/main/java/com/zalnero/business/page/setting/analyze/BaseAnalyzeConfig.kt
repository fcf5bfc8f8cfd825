package com.zalnero.business.page.setting.analyze

import com.zalnero.base.base.BaseBusinessConfig
import com.zalnero.business.bean.BaseAnalyzeHistoryBean
import com.zalnero.business.bean.BaseAnalyzeStateBean

/**
 * What the app supplies to the analysis page: the layer states and the history handling.
 */
interface BaseAnalyzeConfig : BaseBusinessConfig {
    fun setListData(): BaseAnalyzeStateBean
    fun onRenewLayerStateConfigListener(bean: BaseAnalyzeStateBean)
    fun onAnalysisHistoryClickListener(bean: BaseAnalyzeHistoryBean)
}
