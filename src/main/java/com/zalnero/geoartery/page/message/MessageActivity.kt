package com.zalnero.geoartery.page.message

import androidx.fragment.app.Fragment
import com.zalnero.business.bean.BaseMessageFilterBean
import com.zalnero.business.page.message.BaseMessageActivity
import com.zalnero.business.page.message.BaseMessageConfig
import com.zalnero.business.page.message.BaseMessageModel
import com.zalnero.business.page.message.BaseMessageNewFilterBean

/**
 * Message centre: the system (MessageWorkFragment) and work (MessageSettingFragment) message
 * tabs, in the order of the base page titles. Only the "全部" filter is offered, which the
 * base page adds itself.
 */
class MessageActivity : BaseMessageActivity<BaseMessageModel>(), BaseMessageConfig {

    override fun rejectBusinessConfig(): BaseMessageConfig = this

    override fun dataLoad() {}

    override fun setLoadFragment(): List<Fragment> =
        listOf(MessageWorkFragment.newInstance(), MessageSettingFragment.newInstance())

    override fun setFilterData(): List<BaseMessageFilterBean> = emptyList()

    override fun setNewFilterData(): List<BaseMessageNewFilterBean> = emptyList()
}
