/*
 * Lazily opens one greenDAO database and hands out one shared session for it. The path and
 * optional password live in properties that write through to SPUtils, so they survive a restart
 * without another init. getDaoSession builds the master through getDaoMaster on first use, which
 * opens the helper as a plain or an encrypted database depending on whether a password is set.
 * closeDataBase drops the helper, the session and the master, so the next getDaoSession opens the
 * database again from the stored path and password.
 */
package com.zalnero.base.greendao

import com.zalnero.base.BaseApplication
import com.zalnero.base.greendao.dao.GeoDaoMaster
import com.zalnero.base.greendao.dao.GeoDaoSession
import com.zalnero.base.util.SPUtils

import org.greenrobot.greendao.query.QueryBuilder

/**
 * describe：数据库管理工具类，采取懒加载的方式
 */
object GeoDaoManager {
    /**
     * Preference keys under which the database path and password are persisted.
     */
    private const val KEY_GEOARTERYDB_PATH = "KEY_GEOARTERYDB_PATH"
    private const val KEY_GEOARTERYDB_PWD = "KEY_GEOARTERYDB_PWD"

    /**
     * The setter stores null as an empty string. The getter reloads from SPUtils whenever the
     * field is null or empty, so a fresh process still finds the path saved by an earlier init.
     */
    private var dbPath: String? = null
        set(value) {
            SPUtils.getInstance().putString(KEY_GEOARTERYDB_PATH, value ?: "")
            field = value
        }
        get() {
            if (field.isNullOrEmpty()) {
                field = SPUtils.getInstance().getString(KEY_GEOARTERYDB_PATH)
            }
            return field
        }

    /**
     * Persisted and reloaded the same way as dbPath. An empty or missing value selects the
     * unencrypted branch in getDaoMaster.
     */
    private var password: String? = null
        set(value) {
            SPUtils.getInstance().putString(KEY_GEOARTERYDB_PWD, value ?: "")
            field = value
        }
        get() {
            if (field.isNullOrEmpty()) {
                field = SPUtils.getInstance().getString(KEY_GEOARTERYDB_PWD)
            }
            return field
        }

    /**
     * 初始化tool所需类
     */
    fun init(dbPath: String, password: String?, isDebug: Boolean) {
        this.password = password;
        this.dbPath = dbPath
        setDebug(isDebug)
    }

    private var mHelper: GSQLiteOpenHelper? = null
    private var mDaoMaster: GeoDaoMaster? = null
    private var mDaoSession: GeoDaoSession? = null

    /**
     * Builds the master once and reuses it until closeDataBase clears it. It throws when no path
     * is set in memory or in SPUtils. The helper is created only if absent, so a master rebuilt
     * after a close gets a fresh helper.
     */
    private fun getDaoMaster(): GeoDaoMaster {
        if (mDaoMaster == null) {
            if (dbPath.isNullOrEmpty()) {
                throw RuntimeException("db路径异常")
            } else {
                if (mHelper == null) {
                    mHelper = GSQLiteOpenHelper(
                        BaseApplication.application.applicationContext,
                        dbPath!!,
                        null
                    )
                }
                //判断是否存在数据库，如果没有则创建数据库
                if (password.isNullOrEmpty()) {
                    val db = mHelper!!.writableDatabase
                    mDaoMaster = GeoDaoMaster(db)
                    // Write-ahead logging is turned off only on the plain database. The encrypted
                    // branch leaves the database as the helper returns it.
                    db.disableWriteAheadLogging()
                } else {
                    val db = mHelper!!.getEncryptedWritableDb(password)
                    mDaoMaster = GeoDaoMaster(db)
                }

            }
        }
        return mDaoMaster!!
    }

    /**
     * Returns the same session until closeDataBase runs, so identity-scoped entities are shared
     * across all callers in between.
     */
    fun getDaoSession(): GeoDaoSession {
        if (mDaoSession == null) {
            if (mDaoMaster == null) {
                mDaoMaster = getDaoMaster()
            }
            mDaoSession = mDaoMaster!!.newSession()
        }
        return mDaoSession!!
    }

    /** getDaoSession() for callers that read it as a property. */
    val daoSession: GeoDaoSession
        /**
         * The JVM name lets Java callers use daoSession() while Kotlin reads it as a property.
         * Each read goes through getDaoSession, so it opens the database lazily.
         */
        @JvmName("daoSession") get() = getDaoSession()

    /**
     * 是否允许打印debug信息
     */
    fun setDebug(flag: Boolean) {
        // These are static QueryBuilder flags, so they switch SQL and value logging for every
        // query builder in the process.
        QueryBuilder.LOG_SQL = flag
        QueryBuilder.LOG_VALUES = flag
    }

    /**
     * 关闭数据库
     */
    fun closeDataBase() {
        // The helper is closed first, then the session cache is cleared and the master is dropped.
        // Every lazy field is then null, and the next getDaoSession rebuilds the whole chain.
        closeHelper()
        closeDaoSession()
        mDaoMaster = null
    }

    private fun closeDaoSession() {
        mDaoSession?.let {
            mDaoSession!!.clear()
            mDaoSession = null
        }
    }

    private fun closeHelper() {
        mHelper?.let {
            mHelper!!.close()
            mHelper = null
        }

    }
}
