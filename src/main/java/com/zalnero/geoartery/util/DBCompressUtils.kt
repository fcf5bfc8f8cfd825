package com.zalnero.geoartery.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zalnero.geoartery.greendao.DaoManager

/**
 * Compacts the main database (SQLite VACUUM) on a background thread.
 */
object DBCompressUtils {

    /** Compacts the database; the result is not awaited. */
    @JvmStatic
    fun compressDB(context: Context) {
        vacuum(context) {}
    }

    /** Compacts the database, then runs [onFinish] on the main thread, also when it failed. */
    @JvmStatic
    fun vacuum(context: Context, onFinish: () -> Unit) {
        Thread {
            try {
                DaoManager.getInstance().daoSession.database.execSQL("VACUUM")
            } catch (e: Exception) {
                Log.e("DBCompressUtils", "vacuum failed", e)
            }
            Handler(Looper.getMainLooper()).post(onFinish)
        }.start()
    }
}
