package com.zalnero.business.page.beginpage.guide

import com.zalnero.base.base.BaseBusinessConfig

/**
 * What the app supplies to the guide page.
 */
interface BaseGuideConfig : BaseBusinessConfig {
    /** Guide pictures; null or empty keeps the defaults. */
    fun setGuideDrawableIds(): IntArray?

    /** Text of the jump button; empty keeps the layout text. */
    fun setBtnText(): String?

    fun onJumpBtnClickListener()
}
