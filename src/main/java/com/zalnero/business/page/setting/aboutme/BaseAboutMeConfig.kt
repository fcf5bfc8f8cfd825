package com.zalnero.business.page.setting.aboutme

import android.graphics.Bitmap
import android.view.View
import com.zalnero.base.base.BaseBusinessConfig

/**
 * What the app supplies to the about page.
 */
interface BaseAboutMeConfig : BaseBusinessConfig {
    /** A View visibility constant for the update check entry. */
    fun upCheckVisibility(): Int
    fun setAboutExplanation(): String?
    fun setAboutDownloadImgBitmap(): Bitmap?
    fun setAboutQQunImgBitmap(): Bitmap?
    fun setTechnicalSupportUnit(): String?
    fun onUpCheckListener(view: View)
}
