/*
 * Shows a hint dialog saying no default spatial reference or offline imagery is configured, and
 * its only button exits the whole app.
 */
package com.zalnero.business.page.map

import android.content.DialogInterface
import com.zalnero.base.BaseApplication
import com.zalnero.base.dialog.DialogUtil

internal fun BaseMapFragment<*>.showMissingDefaultLayerHint() {
    DialogUtil.showHintDialog(
        context, "提示", "未配置默认空间参考或离线影像文件，请检查！", "退出"
    ) { _: DialogInterface?, _: Int ->
        BaseApplication.getApplication().exitApp()
    }
}
