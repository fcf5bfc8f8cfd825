// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

/**
 * An ArcGIS REST map service: ParseCapability reads its description (?f=json, on the caller's
 * thread) and accepts a cached service (tileInfo); tiles are then at tile/{z}/{y}/{x}.
 */
public class GsArcGISRestServerUriParser extends GsTMSUriParser {
    private int levels, epsg = 3857;
    public GsArcGISRestServerUriParser(String uri) { super(uri); }
    @Override public boolean ParseCapability() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(uri + (uri.contains("?") ? "&" : "?") + "f=json").openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            if (c.getResponseCode() != 200) return false;
            String body;
            try (InputStream in = c.getInputStream()) { body = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            JSONObject o = new JSONObject(body), tiles = o.optJSONObject("tileInfo");
            if (tiles == null || tiles.optJSONArray("lods") == null) return false;
            levels = tiles.getJSONArray("lods").length();
            JSONObject sr = o.optJSONObject("spatialReference");
            if (sr != null) epsg = sr.optInt("latestWkid", sr.optInt("wkid", epsg));
            return levels > 0;
        } catch (Exception e) {
            return false;
        }
    }
    @Override public String FormatUri() {
        String base = super.FormatUri(), path = uri.replaceAll("[?#].*$", "");
        return path.replaceAll("/+$", "") + "/tile/{z}/{y}/{x}" + base.substring(path.length());
    }
    @Override public int BottomLevel() { return levels - 1; }
    @Override public String LayerName() { return uri.replaceAll("[?#].*$", ""); }
    @Override public GsSpatialReference SpatialReference() { return new GsSpatialReference(epsg); }
}
