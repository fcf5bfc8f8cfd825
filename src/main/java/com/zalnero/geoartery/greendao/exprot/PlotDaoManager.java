/*
 * Binds the plot export database's generated DaoMaster to BaseDaoManager. The caller points init
 * at the export's file, and getDaoSession then opens it and caches the session. Because INSTANCE
 * is shared, closeDataBase followed by a new init is needed before a different file can be used.
 */
package com.zalnero.geoartery.greendao.exprot;

import android.content.Context;

import com.zalnero.geoartery.greendao.BaseDaoManager;
import com.zalnero.geoartery.greendao.exprot.dao.DaoMaster;
import com.zalnero.geoartery.greendao.exprot.dao.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Manager of the plot export database (main.db written next to an export).
 */
public class PlotDaoManager extends BaseDaoManager<DaoSession> {
    private static final PlotDaoManager INSTANCE = new PlotDaoManager();

    public static PlotDaoManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected DatabaseOpenHelper createHelper(Context context, String name) {
        return new DaoMaster.OpenHelper(context, name) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // Adds any missing tables on a version change and leaves existing tables and rows
                // untouched.
                DaoMaster.createAllTables(db, true);
            }
        };
    }

    @Override
    protected DaoSession createSession(Database db) {
        return new DaoMaster(db).newSession();
    }
}
