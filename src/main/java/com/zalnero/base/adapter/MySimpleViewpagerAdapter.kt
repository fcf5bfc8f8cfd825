package com.zalnero.base.adapter

/**
 * The fragment pager with tab titles; the same thing as [CommonPagerAdapter].
 */
typealias MySimpleViewpagerAdapter = CommonPagerAdapter
