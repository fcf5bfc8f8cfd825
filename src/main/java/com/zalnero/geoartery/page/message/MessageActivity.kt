package com.zalnero.geoartery.page.message

import androidx.fragment.app.Fragment
import com.zalnero.business.bean.BaseMessageFilterBean
import com.zalnero.business.page.message.BaseMessageActivity
import com.zalnero.business.page.message.BaseMessageConfig
import com.zalnero.business.page.message.BaseMessageModel
import com.zalnero.business.page.message.BaseMessageNewFilterBean

/**
 * Message centre: the system (MessageWorkFragment) and work (MessageSettingFragment) message
 * tabs, in the order of the base page titles. Besides "全部" (added by the base page) the
 * work messages filter by their source, as the message list labels them.
 */
class MessageActivity : BaseMessageActivity<BaseMessageModel>(), BaseMessageConfig {

    override fun rejectBusinessConfig(): BaseMessageConfig = this

    override fun dataLoad() {}

    override fun setLoadFragment(): List<Fragment> =
        listOf(MessageWorkFragment.newInstance(), MessageSettingFragment.newInstance())

    override fun setFilterData(): List<BaseMessageFilterBean> = listOf(
        BaseMessageFilterBean("巡查发现", "PatrolFind", false),
        BaseMessageFilterBean("AI预警", "AI", false),
        BaseMessageFilterBean("新增线索", "WebAssign", false)
    )

    override fun setNewFilterData(): List<BaseMessageNewFilterBean> = emptyList()
}
