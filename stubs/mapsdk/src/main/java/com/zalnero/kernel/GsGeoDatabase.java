// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import android.database.sqlite.SQLiteDatabase;
import java.io.File;

/**
 * A set of feature and tile classes. SQLite: a directory, one file per class (the password is
 * not applied: files are plain SQLite). Memory: in-memory databases. Web: no network, so no rooms.
 */
public class GsGeoDatabase {
    /** One connection per file, shared by all classes opened on it. */
    private static final java.util.Map<String, SQLiteDatabase> OPEN = new java.util.HashMap<>();
    private final File dir;
    private final GsDataSourceType kind;

    GsGeoDatabase(File dir, GsDataSourceType kind) { this.dir = dir; this.kind = kind; }

    private SQLiteDatabase open(String name, boolean create) {
        if (kind != GsDataSourceType.eSqliteFile) return SQLiteDatabase.create(null);
        File f = new File(dir, name);
        if (!create && !f.exists()) return null;
        synchronized (OPEN) {
            SQLiteDatabase db = OPEN.get(f.getAbsolutePath());
            if (db == null || !db.isOpen()) {
                db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
                OPEN.put(f.getAbsolutePath(), db);
            }
            return db;
        }
    }

    public GsFeatureClass CreateFeatureClass(String name, GsFields fields, GsGeometryColumnInfo info, GsSpatialReference sr) {
        if (kind == GsDataSourceType.eWeb) return null;
        SQLiteDatabase db = open(name, true);
        if (kind == GsDataSourceType.eSqliteFile && GsFeatureClass.exists(db)) return new GsFeatureClass(db, name);
        return GsFeatureClass.create(db, name, fields, info, sr);
    }
    public GsFeatureClass OpenFeatureClass(String name) {
        if (kind != GsDataSourceType.eSqliteFile) return null;
        SQLiteDatabase db = open(name, false);
        if (db == null) return null;
        if (!GsFeatureClass.exists(db)) return null;
        return new GsFeatureClass(db, name);
    }
    public void DataRoomNames(GsDataRoomType type, GsStringVector out) {
        File[] files = kind == GsDataSourceType.eSqliteFile && type == GsDataRoomType.eFeatureClass ? dir.listFiles() : null;
        if (files == null) return;
        for (File f : files) if (f.isFile() && OpenFeatureClass(f.getName()) != null) out.add(f.getName());
    }
    public GsTileClass CreateTileClass(String name, GsSpatialReference sr, GsPyramid pyramid, GsTileColumnInfo info) {
        if (kind == GsDataSourceType.eWeb) return new GsTMSTileClass(name, sr, pyramid, info);
        SQLiteDatabase db = open(name, true);
        db.execSQL("CREATE TABLE IF NOT EXISTS tiles (level INTEGER, row INTEGER, col INTEGER, data BLOB, PRIMARY KEY(level, row, col))");
        return new GsTileClass(name, sr, pyramid, info);
    }
    public GsTileClass OpenTileClass(String name) {
        if (kind != GsDataSourceType.eSqliteFile || !new File(dir, name).isFile()) return null;
        return new GsTileClass(name, null, null, null);
    }
    public void delete() { }
}
