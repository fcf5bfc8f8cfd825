// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** One row of a feature class; values are indexed like the class's Fields(). */
public class GsFeature {
    private final GsFeatureClass fc;
    private long oid;
    GsGeometry geometry;
    final Object[] values;

    GsFeature(GsFeatureClass fc, long oid) {
        this.fc = fc; this.oid = oid;
        values = new Object[fc.Fields().getFields().size()];
    }
    public long OID() { return oid; }
    public GsGeometry Geometry() { return geometry; }
    public void Geometry(GsGeometry g) { geometry = g; }
    public int FindFieldIndex(String name) { return fc.Fields().FindField(name); }
    public GsFieldType ValueType(int i) {
        return i < 0 || i >= values.length ? GsFieldType.eUnknownType : fc.Fields().getFields().get(i).getType();
    }
    public void Value(int i, String v) { values[i] = v; }
    public void Value(int i, boolean v) { values[i] = v; }
    public void Value(int i, int v) { values[i] = (long) v; }
    public void Value(int i, long v) { values[i] = v; }
    public void Value(int i, float v) { values[i] = (double) v; }
    public void Value(int i, double v) { values[i] = v; }
    private Object raw(int i) { return i >= 0 && i < values.length ? values[i] : null; }
    private Number num(int i) {
        Object o = raw(i);
        if (o instanceof Number) return (Number) o;
        if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
        try { return o == null ? 0 : Double.parseDouble(o.toString()); } catch (NumberFormatException e) { return 0; }
    }
    public int ValueInt(int i) { return num(i).intValue(); }
    public long ValueInt64(int i) { return num(i).longValue(); }
    public double ValueDouble(int i) { return num(i).doubleValue(); }
    public float ValueFloat(int i) { return num(i).floatValue(); }
    public boolean ValueBool(int i) { return num(i).intValue() != 0; }
    public String ValueString(int i) { return raw(i) == null ? "" : String.valueOf(raw(i)); }
    public void Store() { oid = fc.store(this); }
    public void Delete() { if (oid > 0) fc.delete(oid); }
    public void delete() { }
}
