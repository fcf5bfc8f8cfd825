package com.zalnero.geoartery.greendao;

import android.content.Context;

import com.zalnero.base.BaseApplication;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Opens one greenDAO database file on first use and shares its session until closeDataBase.
 * A null or empty password opens the file unencrypted; any other goes through getEncryptedWritableDb.
 */
public abstract class BaseDaoManager<S extends AbstractDaoSession> {
    private String dbPath;
    private String password;
    private DatabaseOpenHelper helper;
    private S daoSession;

    /** Sets the file and password used by the next open, and greenDAO's SQL logging. */
    public void init(String dbPath, String password, boolean isDebug) {
        this.dbPath = dbPath;
        this.password = password;
        QueryBuilder.LOG_SQL = isDebug;
        QueryBuilder.LOG_VALUES = isDebug;
    }

    public synchronized S getDaoSession() {
        if (daoSession == null) {
            if (dbPath == null || dbPath.isEmpty()) {
                throw new IllegalStateException("db path not set, call init first");
            }
            helper = createHelper(BaseApplication.application, dbPath);
            Database db = password == null || password.isEmpty()
                    ? helper.getWritableDb() : helper.getEncryptedWritableDb(password);
            daoSession = createSession(db);
        }
        return daoSession;
    }

    /** Clears the session cache and closes the file; the next getDaoSession opens it again. */
    public synchronized void closeDataBase() {
        if (daoSession != null) {
            for (AbstractDao<?, ?> dao : daoSession.getAllDaos()) {
                dao.detachAll();
            }
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /** The open helper of this database; on upgrade it keeps the rows and creates missing tables. */
    protected abstract DatabaseOpenHelper createHelper(Context context, String name);

    protected abstract S createSession(Database db);
}
