// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsSqliteStatement {
    private GsSqliteDatabase database;
    private String sql;
    public boolean Prepare(GsSqliteDatabase db, String sql) { database = db; this.sql = sql; return true; }
    public boolean Execute() {
        if (database == null) return false;
        database.db.execSQL(sql);
        return true;
    }
    public void delete() { }
}
