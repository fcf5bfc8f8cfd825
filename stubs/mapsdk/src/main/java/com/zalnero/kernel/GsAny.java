// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** A value read from GeoJSON properties. */
public class GsAny {
    private final Object value;
    public GsAny(Object value) { this.value = value; }
    public GsVarType getType() {
        if (value instanceof Boolean) return GsVarType.eBool;
        if (value instanceof Integer) return GsVarType.eI4;
        if (value instanceof Long) return GsVarType.eI8;
        if (value instanceof Number) return GsVarType.eR8;
        if (value == null) return GsVarType.eEmpty;
        return GsVarType.eString;
    }
    public boolean AsBool() { return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(AsString()); }
    public double AsDouble() { return value instanceof Number ? ((Number) value).doubleValue() : 0; }
    /** Integer value (64-bit, as Variant takes a long). */
    public long AsInt() { return value instanceof Number ? ((Number) value).longValue() : 0; }
    public String AsString() { return value == null ? "" : String.valueOf(value); }
}
