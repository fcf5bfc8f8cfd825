package com.zalnero.base.download.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences in which DownloadService records finished update files.
 */
object SharedPrefUtil {

    private const val SP_NAME = "app_update_download"

    @JvmStatic
    fun getDownloadSp(context: Context): SharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /** Forgets every recorded download. */
    @JvmStatic
    fun clearDownloadSPInfo(context: Context) {
        getDownloadSp(context).edit().clear().apply()
    }

    /** The version name of the installed app ("" when unknown). */
    @JvmStatic
    fun getSavedVersion(context: Context): String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: ""
}
