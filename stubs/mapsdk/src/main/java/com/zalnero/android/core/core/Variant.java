// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.core;

/** A typed value: string, bool, integer or double. */
public class Variant {
    private final VariantType type;
    private final Object value;
    public Variant() { type = VariantType.VARIANT_TYPE_NULL; value = null; }
    public Variant(String s) { type = VariantType.VARIANT_TYPE_STRING; value = s; }
    public Variant(boolean b) { type = VariantType.VARIANT_TYPE_BOOL; value = b; }
    public Variant(long l) { type = VariantType.VARIANT_TYPE_INTEGER; value = l; }
    public Variant(double d) { type = VariantType.VARIANT_TYPE_DOUBLE; value = d; }

    /** Reads a JSON scalar: true/false, an integer, a number, or a (quoted) string. */
    public static Variant fromString(String s) {
        if (s == null) return new Variant();
        String t = s.trim();
        if (t.equals("true") || t.equals("false")) return new Variant(Boolean.parseBoolean(t));
        if (t.length() > 1 && t.startsWith("\"") && t.endsWith("\"")) return new Variant(t.substring(1, t.length() - 1));
        try { return new Variant(Long.parseLong(t)); } catch (NumberFormatException ignored) { }
        try { return new Variant(Double.parseDouble(t)); } catch (NumberFormatException ignored) { }
        return new Variant(s);
    }
    public VariantType getType() { return type; }
    public String getString() { return value == null ? "" : String.valueOf(value); }
    public boolean getBool() { return value instanceof Boolean ? (Boolean) value : getLong() != 0; }
    public long getLong() {
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        try { return (long) Double.parseDouble(getString()); } catch (NumberFormatException e) { return 0; }
    }
    public double getDouble() {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try { return Double.parseDouble(getString()); } catch (NumberFormatException e) { return getLong(); }
    }
    @Override public String toString() { return getString(); }
}
