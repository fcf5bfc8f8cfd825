// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Ordered String -> Variant map. */
public class StringVariantMap {
    private final LinkedHashMap<String, Variant> map = new LinkedHashMap<>();
    public int size() { return map.size(); }
    public String get_key(int i) { return new ArrayList<>(map.keySet()).get(i); }
    public String get_key(long i) { return get_key((int) i); }
    public boolean has_key(String key) { return map.containsKey(key); }
    public Variant get(String key) { return map.get(key); }
    public void set(String key, Variant v) { map.put(key, v); }
    public void del(String key) { map.remove(key); }
    public void clear() { map.clear(); }
}
