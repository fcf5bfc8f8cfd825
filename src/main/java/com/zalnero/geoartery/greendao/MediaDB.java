package com.zalnero.geoartery.greendao;

import com.zalnero.geoartery.greendao.dao.DaoSession;

/**
 * Media tables of an account. The main database is per user (DaoManager is opened on the
 * logged-in user's file), so the account's session is DaoManager's.
 */
public final class MediaDB {
    private MediaDB() {
    }

    public static DaoSession getInstance(String account) {
        return DaoManager.getInstance().getDaoSession();
    }
}
