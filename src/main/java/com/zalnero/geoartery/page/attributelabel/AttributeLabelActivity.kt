/*
 * Plugs the app's task layer labels into the shared attribute label page. The activity acts as its
 * own config, reads the current label list from LayerConfigManager, and, on confirm, writes the
 * edited list back and closes.
 */
package com.zalnero.geoartery.page.attributelabel

import com.zalnero.base.bean.AttributesIndicateBean
import com.zalnero.business.page.setting.attributelabel.BaseAttributeLabelActivity
import com.zalnero.business.page.setting.attributelabel.BaseAttributeLabelConfig
import com.zalnero.business.page.setting.attributelabel.BaseAttributeLabelViewModel
import com.zalnero.geoartery.manager.LayerConfigManager

/**
 * Attribute label settings: which attributes of each task layer are drawn on the map. The labels
 * are kept by LayerConfigManager.
 */
class AttributeLabelActivity : BaseAttributeLabelActivity<BaseAttributeLabelViewModel>(), BaseAttributeLabelConfig {

    /**
     * The base page gets its config from here, and the activity itself is that config.
     */
    override fun rejectBusinessConfig(): BaseAttributeLabelConfig = this

    override fun dataLoad() {}

    override fun setProjectAttributeLabelData(): MutableList<AttributesIndicateBean> =
        LayerConfigManager.getInstance().getVectorAttrLabelData()

    override fun onAttributeLabelChangeConfirm(list: MutableList<AttributesIndicateBean>) {
        LayerConfigManager.getInstance().updateVectorAttrLabelData(list)
        finish()
    }
}
