package com.zalnero.business.page.message

import com.zalnero.base.adapter.CommonPagerAdapter

/**
 * Pager of the message tabs: the shared fragment pager with one title per fragment.
 */
typealias MessageManageAdapter = CommonPagerAdapter
