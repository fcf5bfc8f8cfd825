// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads a GeoJSON geometry, Feature or the first feature of a FeatureCollection. */
public class GsGeoJSONOGCReader {
    private final String json;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public GsGeoJSONOGCReader(String json) { this.json = json; }

    public GsGeometry Read() {
        names.clear(); values.clear();
        try {
            JSONObject o = new JSONObject(json);
            if ("FeatureCollection".equals(o.optString("type"))) o = o.getJSONArray("features").getJSONObject(0);
            if ("Feature".equals(o.optString("type"))) {
                JSONObject p = o.optJSONObject("properties");
                if (p != null) {
                    for (java.util.Iterator<String> it = p.keys(); it.hasNext(); ) {
                        String k = it.next();
                        names.add(k);
                        values.add(p.isNull(k) ? null : p.get(k));
                    }
                }
                o = o.optJSONObject("geometry");
                if (o == null) return null;
            }
            return GsGeometry.wrap(GeoJson.read(o));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
    public int AttributeSize() { return names.size(); }
    public String AttributeName(int i) { return names.get(i); }
    public GsAny Attribute(int i) { return new GsAny(values.get(i)); }
}
