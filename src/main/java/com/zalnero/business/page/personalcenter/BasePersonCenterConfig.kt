package com.zalnero.business.page.personalcenter

import android.view.View
import com.zalnero.base.base.BaseBusinessConfig
import com.zalnero.business.bean.BasePersonalCenterBean

/**
 * What the app supplies to the personal center.
 */
interface BasePersonCenterConfig : BaseBusinessConfig {
    fun setPageItemData(): List<BasePersonalCenterBean>
    fun setAccountName(): String
    fun setAccountDepartment(): String
    fun setMessageNumber(): String
    fun setUserAvatarBase64(): String?
    fun isOnline(): Boolean
    fun isMessageVisible(): Boolean
    fun isMessageSpotVisible(): Boolean
    fun isisEnableUpdateAvatar(): Boolean
    fun onMessageClickListener()
    fun onAvatarCallbackListener(filePath: String)

    /** Returns true when the app handled the click. */
    fun onItemClickListener(view: View): Boolean

    /** Returns true when the app handled the switch. */
    fun onSwitchChangeListener(view: View, isChecked: Boolean): Boolean
}
