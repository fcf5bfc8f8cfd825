// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.util.LinkedHashMap;

/** A tree of named settings; a path "a/b" in Child walks several levels. */
public class GsConfig {
    private final LinkedHashMap<String, GsConfig> children = new LinkedHashMap<>();
    private String value;

    public synchronized GsConfig Child(String path) {
        GsConfig c = this;
        for (String name : path.split("/")) {
            GsConfig parent = c;
            synchronized (parent) { c = parent.children.computeIfAbsent(name, k -> new GsConfig()); }
        }
        return c;
    }
    public void Value(String v) { value = v; }
    public void Value(boolean v) { value = String.valueOf(v); }
    public void Value(int v) { value = String.valueOf(v); }
    public String StringValue() { return value; }
    public boolean BoolValue(boolean def) { return value == null ? def : Boolean.parseBoolean(value); }
}
