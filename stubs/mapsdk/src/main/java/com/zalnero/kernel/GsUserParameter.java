// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.util.LinkedHashMap;
import java.util.Map;

public class GsUserParameter {
    final Map<String, String> pairs = new LinkedHashMap<>();
    public void AddPair(String k, String v) { pairs.put(k, v); }
}
