/*
 * Shows a confirm dialog that reports a finished offline-package export and where the package file
 * now sits.
 */
package com.zalnero.geoartery.page.task.mytask

import android.content.Context
import android.os.Environment
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.geoartery.DirectoryConfig
import java.io.File

fun exportDataFinish(context: Context, destFile: File) {
    val folderPath: String = DirectoryConfig.getInstance().getGeoOfflinePath()
    // The path is left unchanged if it is not under the external storage root.
    val cutStr: String = folderPath.removePrefix(Environment.getExternalStorageDirectory().absolutePath)
    DialogUtil.showConfirmDialog(context, "任务离线包导出成功，路径为$cutStr${destFile.name}")
}
