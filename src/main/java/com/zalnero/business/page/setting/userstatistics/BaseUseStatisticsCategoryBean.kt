package com.zalnero.business.page.setting.userstatistics

/**
 * Today's categories shown at the top of the statistics page.
 */
data class BaseUseStatisticsCategoryBean(val categoryList: MutableList<Category>)
