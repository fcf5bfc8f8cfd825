// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKBReader;
import org.locationtech.jts.io.WKBWriter;

/**
 * A feature class in SQLite: table datatable (OID, GEOMETRY as WKB, one column per field),
 * gs_fields (field list) and gs_meta (geometry type, EPSG, spatial index flag).
 */
public class GsFeatureClass {
    static final String TABLE = "datatable";
    final SQLiteDatabase db;
    private final String name;
    private GsFields fields;

    GsFeatureClass(SQLiteDatabase db, String name) { this.db = db; this.name = name; }

    static GsFeatureClass create(SQLiteDatabase db, String name, GsFields fields, GsGeometryColumnInfo info, GsSpatialReference sr) {
        db.execSQL("CREATE TABLE IF NOT EXISTS gs_meta (k TEXT PRIMARY KEY, v TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS gs_fields (ord INTEGER PRIMARY KEY, name TEXT, type TEXT, prec INTEGER, scale INTEGER, alias TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (OID INTEGER PRIMARY KEY AUTOINCREMENT, GEOMETRY BLOB)");
        GsFeatureClass fc = new GsFeatureClass(db, name);
        fc.meta("geometrytype", info.getGeometryType().name());
        fc.meta("epsg", String.valueOf(sr == null ? 0 : sr.EPSG()));
        GsFieldVector v = fields.getFields();
        for (int i = 0; i < v.size(); i++) fc.AddField(v.get(i));
        return fc;
    }

    static boolean exists(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{"gs_meta"})) {
            return c.moveToFirst();
        }
    }

    private void meta(String k, String v) {
        ContentValues cv = new ContentValues();
        cv.put("k", k); cv.put("v", v);
        db.insertWithOnConflict("gs_meta", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
    private String meta(String k) {
        try (Cursor c = db.rawQuery("SELECT v FROM gs_meta WHERE k=?", new String[]{k})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
    static String quote(String id) { return "\"" + id.replace("\"", "\"\"") + "\""; }
    /** The column of a field: a field named like the table's own OID or GEOMETRY column gets a trailing "_". */
    static String column(String field) {
        return field.equalsIgnoreCase("OID") || field.equalsIgnoreCase("GEOMETRY") ? field + "_" : field;
    }

    public String Name() { return name; }
    public GsGeometryType GeometryType() {
        String t = meta("geometrytype");
        return t == null ? GsGeometryType.eGeometryTypeUnknown : GsGeometryType.valueOf(t);
    }
    public GsSpatialReference SpatialReference() {
        String e = meta("epsg");
        return new GsSpatialReference(e == null ? 0 : Integer.parseInt(e));
    }
    public synchronized GsFields Fields() {
        if (fields == null) {
            GsFieldVector v = new GsFieldVector();
            try (Cursor c = db.rawQuery("SELECT name, type, prec, scale, alias FROM gs_fields ORDER BY ord", null)) {
                while (c.moveToNext()) {
                    v.add(new GsField(c.getString(0), GsFieldType.valueOf(c.getString(1)), c.getInt(2), c.getInt(3), c.getString(4)));
                }
            }
            fields = new GsFields();
            fields.setFields(v);
        }
        return fields;
    }
    public synchronized void AddField(GsField f) {
        db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + quote(column(f.getName())) + " " + f.getType().sqlType());
        ContentValues cv = new ContentValues();
        cv.put("name", f.getName()); cv.put("type", f.getType().name());
        cv.put("prec", f.getPrecision()); cv.put("scale", f.getScale()); cv.put("alias", f.getAliasName());
        db.insert("gs_fields", null, cv);
        fields = null;
    }
    public void CreateSpatialIndex() { meta("spatialindex", "1"); }
    public boolean HasSpatialIndex() { return "1".equals(meta("spatialindex")); }

    public GsFeature CreateFeature() { return new GsFeature(this, -1); }

    public GsFeature Feature(long oid) {
        GsFields f = Fields();
        try (Cursor c = db.rawQuery("SELECT * FROM " + TABLE + " WHERE OID=?", new String[]{String.valueOf(oid)})) {
            if (!c.moveToFirst()) return null;
            GsFeature fe = new GsFeature(this, oid);
            byte[] wkb = c.getBlob(c.getColumnIndexOrThrow("GEOMETRY"));
            if (wkb != null) {
                try { fe.geometry = GsGeometry.wrap(new WKBReader().read(wkb)); } catch (ParseException e) { fe.geometry = null; }
            }
            for (int i = 0; i < f.getFields().size(); i++) {
                int col = c.getColumnIndex(column(f.getFields().get(i).getName()));
                if (col < 0 || c.isNull(col)) continue;
                switch (c.getType(col)) {
                    case Cursor.FIELD_TYPE_INTEGER: fe.values[i] = c.getLong(col); break;
                    case Cursor.FIELD_TYPE_FLOAT: fe.values[i] = c.getDouble(col); break;
                    case Cursor.FIELD_TYPE_BLOB: fe.values[i] = c.getBlob(col); break;
                    default: fe.values[i] = c.getString(col);
                }
            }
            return fe;
        }
    }

    private List<Long> oids(GsQueryFilter filter) {
        String where = filter == null ? null : filter.WhereClause();
        String sql = "SELECT OID FROM " + TABLE + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where) + " ORDER BY OID";
        // A where clause may end in the caller's paging ("... LIMIT 0,50"), which SQL wants after ORDER BY.
        sql = sql.replaceFirst("(?is)\\s+(LIMIT\\s+[0-9\\s,]+?)\\s+ORDER BY OID$", " ORDER BY OID $1");
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        if (filter != null && filter.getClass() != GsQueryFilter.class) {
            ids.removeIf(id -> { GsFeature f = Feature(id); return f == null || !filter.accept(f.Geometry()); });
        }
        return ids;
    }
    public long FeatureCount(GsQueryFilter filter) { return oids(filter).size(); }
    public GsFeatureCursor Search(GsQueryFilter filter) { return new GsFeatureCursor(this, oids(filter)); }
    public GsFeatureCursor Search(String where) { return Search(new GsQueryFilter(where)); }

    long store(GsFeature f) {
        ContentValues cv = new ContentValues();
        cv.put("GEOMETRY", f.geometry == null ? null : new WKBWriter(2).write(f.geometry.jts()));
        GsFieldVector v = Fields().getFields();
        for (int i = 0; i < v.size(); i++) {
            Object o = f.values[i];
            String col = column(v.get(i).getName());
            if (o == null) cv.putNull(col);
            else if (o instanceof Boolean) cv.put(col, (Boolean) o ? 1 : 0);
            else if (o instanceof Long || o instanceof Integer) cv.put(col, ((Number) o).longValue());
            else if (o instanceof Number) cv.put(col, ((Number) o).doubleValue());
            else if (o instanceof byte[]) cv.put(col, (byte[]) o);
            else cv.put(col, o.toString());
        }
        if (f.OID() > 0) {
            cv.put("OID", f.OID());
            db.insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            return f.OID();
        }
        return db.insert(TABLE, null, cv);
    }
    void delete(long oid) { db.delete(TABLE, "OID=?", new String[]{String.valueOf(oid)}); }
    public void delete() { }
}
