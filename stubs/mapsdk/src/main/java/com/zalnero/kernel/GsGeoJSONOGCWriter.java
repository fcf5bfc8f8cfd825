// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes one geometry, or one Feature (BeginFeature .. EndFeature), as GeoJSON. */
public class GsGeoJSONOGCWriter {
    private JSONObject feature, properties;
    private Object geometry = JSONObject.NULL;

    public void BeginFeature() { feature = new JSONObject(); properties = null; geometry = JSONObject.NULL; }
    public void Write(GsGeometry g) {
        try { geometry = g == null ? JSONObject.NULL : GeoJson.write(g.jts()); } catch (JSONException e) { throw new IllegalStateException(e); }
    }
    public void BeginAttribute() { properties = new JSONObject(); }
    public void Attribute(String name, Object value) {
        if (properties == null) properties = new JSONObject();
        try { properties.put(name, value == null ? JSONObject.NULL : value); } catch (JSONException e) { throw new IllegalArgumentException(e); }
    }
    public void EndAttribute() { }
    public void EndFeature() {
        try {
            feature.put("type", "Feature").put("geometry", geometry);
            feature.put("properties", properties == null ? new JSONObject() : properties);
        } catch (JSONException e) { throw new IllegalStateException(e); }
    }
    public String GeoJSON() { return feature != null ? feature.toString() : geometry.toString(); }
}
