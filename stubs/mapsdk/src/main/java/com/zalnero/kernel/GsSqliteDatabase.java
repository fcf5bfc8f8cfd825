// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import android.database.sqlite.SQLiteDatabase;

/** A plain SQLite file (the password and codec are not applied). */
public class GsSqliteDatabase {
    final SQLiteDatabase db;
    public GsSqliteDatabase(String path, Object password, GsSqliteCodecType codec) {
        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
    }
    public GsSqliteStatement CreateStatement() { return new GsSqliteStatement(); }
    public void Close() { if (db.isOpen()) db.close(); }
    public void delete() { }
}
