/*
 * Checks that the main map view in MapApplication still exists; if not, it shows a toast, exits
 * the app and restarts the process.
 */
package com.zalnero.business.manager

import com.zalnero.base.BaseApplication
import com.zalnero.base.manager.ProcessPhoenix
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.MapApplication

/**
 * 内存数据校验 Manager
 */
class MemoryDataCheckManager {
    companion object {

        fun checkMemoryData() {
            if (MapApplication.mapView != null) {
                //数据正常，直接 return 即可
                return
            }
            ToastUtils.showLong("内存被释放，请重新登录")
            BaseApplication.application.exitApp()
            ProcessPhoenix.triggerRebirth(BaseApplication.application)
        }

    }
}
