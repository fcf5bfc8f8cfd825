// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsField {
    private final String name, alias;
    private final GsFieldType type;
    private final int precision, scale;
    public GsField(String name, GsFieldType type, int precision, int scale, String alias) {
        this.name = name; this.type = type; this.precision = precision; this.scale = scale; this.alias = alias;
    }
    public String getName() { return name; }
    public GsFieldType getType() { return type; }
    public int getPrecision() { return precision; }
    public int getScale() { return scale; }
    public String getAliasName() { return alias; }
}
