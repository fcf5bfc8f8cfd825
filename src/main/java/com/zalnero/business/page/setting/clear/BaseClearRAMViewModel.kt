/*
 * Measures and clears app files in external storage. One method sums folder sizes and the other
 * deletes folder contents, and both act only when external storage is mounted.
 */
package com.zalnero.business.page.setting.clear

import android.content.Context
import android.os.Environment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.DataCleanManager
import java.io.File

/**
 * ui与数据交互层
 */
open class BaseClearRAMViewModel : BaseViewModel() {

    //获取外部media文件下的缓存文件大小
    fun getUserFileSizeLong(context: Context, mediaPath: String): Long {
        // Returns 0 when storage is not mounted; otherwise adds the sizes of the Pictures and
        // Movies app folders and the folder at mediaPath.
        var cacheSize: Long = 0
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += DataCleanManager.getFolderSize(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            cacheSize += DataCleanManager.getFolderSize(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES))
            cacheSize += DataCleanManager.getFolderSize(File(mediaPath))
        }
        return cacheSize
    }

    //清除外部media文件下的缓存
    fun clearMediaExtCache(context: Context){
        // Deletes only in the Movies and Pictures app folders; it takes no mediaPath.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            DataCleanManager.deleteFilesByDirectory(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES))
            DataCleanManager.deleteFilesByDirectory(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        }
    }
}
