package com.zalnero.business.page.message

import androidx.fragment.app.Fragment
import com.zalnero.base.base.BaseBusinessConfig
import com.zalnero.business.bean.BaseMessageFilterBean

/**
 * What the app supplies to the message page: its tab fragments and filter entries.
 */
interface BaseMessageConfig : BaseBusinessConfig {
    fun setLoadFragment(): List<Fragment>
    fun setFilterData(): List<BaseMessageFilterBean>
    fun setNewFilterData(): List<BaseMessageNewFilterBean>
}
