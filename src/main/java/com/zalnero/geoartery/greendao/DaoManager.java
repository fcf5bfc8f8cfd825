/*
 * Supplies the main database's open helper and session to BaseDaoManager, which opens the file and
 * caches the session. The single INSTANCE is the shared entry point, so init must be called on it
 * before getDaoSession.
 */
package com.zalnero.geoartery.greendao;

import android.content.Context;

import com.zalnero.geoartery.greendao.dao.DaoMaster;
import com.zalnero.geoartery.greendao.dao.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Manager of the user's main database (media, messages, tracks, feedback ...).
 */
public class DaoManager extends BaseDaoManager<DaoSession> {
    private static final DaoManager INSTANCE = new DaoManager();

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected DatabaseOpenHelper createHelper(Context context, String name) {
        return new DaoMaster.OpenHelper(context, name) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // Creates only the tables that do not exist yet, so existing rows survive any
                // version change.
                DaoMaster.createAllTables(db, true);
            }
        };
    }

    @Override
    protected DaoSession createSession(Database db) {
        return new DaoMaster(db).newSession();
    }
}
