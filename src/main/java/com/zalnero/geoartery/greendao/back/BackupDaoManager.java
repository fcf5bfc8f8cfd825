/*
 * Hooks the media backup database's own DaoMaster into BaseDaoManager, which decides when the file
 * is opened or closed and caches the session. All callers share INSTANCE, so one init call sets
 * the path and password used by every later getDaoSession.
 */
package com.zalnero.geoartery.greendao.back;

import android.content.Context;

import com.zalnero.geoartery.greendao.BaseDaoManager;
import com.zalnero.geoartery.greendao.back.dao.DaoMaster;
import com.zalnero.geoartery.greendao.back.dao.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Manager of the media backup database.
 */
public class BackupDaoManager extends BaseDaoManager<DaoSession> {
    private static final BackupDaoManager INSTANCE = new BackupDaoManager();

    public static BackupDaoManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected DatabaseOpenHelper createHelper(Context context, String name) {
        return new DaoMaster.OpenHelper(context, name) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // With ifNotExists true, tables that are already present are kept with their rows
                // and only missing ones are added.
                DaoMaster.createAllTables(db, true);
            }
        };
    }

    @Override
    protected DaoSession createSession(Database db) {
        return new DaoMaster(db).newSession();
    }
}
