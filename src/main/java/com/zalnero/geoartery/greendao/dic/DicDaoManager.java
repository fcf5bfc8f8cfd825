/*
 * Connects the dictionary database's generated DaoMaster to BaseDaoManager's lazy open and cached
 * session. INSTANCE is the only instance, so init on it, then getDaoSession, is the order callers
 * must follow; closeDataBase lets the next getDaoSession reopen the file.
 */
package com.zalnero.geoartery.greendao.dic;

import android.content.Context;

import com.zalnero.geoartery.greendao.BaseDaoManager;
import com.zalnero.geoartery.greendao.dic.dao.DaoMaster;
import com.zalnero.geoartery.greendao.dic.dao.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Manager of the dictionary database.
 */
public class DicDaoManager extends BaseDaoManager<DaoSession> {
    private static final DicDaoManager INSTANCE = new DicDaoManager();

    public static DicDaoManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected DatabaseOpenHelper createHelper(Context context, String name) {
        return new DaoMaster.OpenHelper(context, name) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // Upgrades only add absent tables; existing tables and their data are left as they
                // are.
                DaoMaster.createAllTables(db, true);
            }
        };
    }

    @Override
    protected DaoSession createSession(Database db) {
        return new DaoMaster(db).newSession();
    }
}
