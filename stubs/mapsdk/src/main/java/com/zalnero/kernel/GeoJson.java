// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.locationtech.jts.geom.*;

/** GeoJSON geometry <-> JTS (stand-in helper). */
final class GeoJson {
    private static final GeometryFactory F = GsGeometry.FACTORY;
    private GeoJson() { }

    static JSONObject write(Geometry g) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("type", g.getGeometryType());
        if (g instanceof GeometryCollection && g.getClass() == GeometryCollection.class) {
            JSONArray a = new JSONArray();
            for (int i = 0; i < g.getNumGeometries(); i++) a.put(write(g.getGeometryN(i)));
            o.put("geometries", a);
        } else {
            o.put("coordinates", coords(g));
        }
        return o;
    }
    private static Object coords(Geometry g) throws JSONException {
        if (g instanceof Point) return pos(g.getCoordinate());
        if (g instanceof LineString) return seq(g.getCoordinates());
        JSONArray a = new JSONArray();
        if (g instanceof Polygon) {
            Polygon p = (Polygon) g;
            a.put(seq(p.getExteriorRing().getCoordinates()));
            for (int i = 0; i < p.getNumInteriorRing(); i++) a.put(seq(p.getInteriorRingN(i).getCoordinates()));
        } else {
            for (int i = 0; i < g.getNumGeometries(); i++) a.put(coords(g.getGeometryN(i)));
        }
        return a;
    }
    /**
     * Positions carry only x and y here, and coord reads only the first two numbers of each
     * position. GeoJSON allows an altitude as a third element, and any such value is left out in
     * both directions.
     */
    private static JSONArray pos(Coordinate c) throws JSONException { return new JSONArray().put(c.x).put(c.y); }
    private static JSONArray seq(Coordinate[] cs) throws JSONException {
        JSONArray a = new JSONArray();
        for (Coordinate c : cs) a.put(pos(c));
        return a;
    }

    static Geometry read(JSONObject o) throws JSONException {
        String t = o.getString("type");
        if (t.equals("GeometryCollection")) {
            JSONArray a = o.getJSONArray("geometries");
            Geometry[] gs = new Geometry[a.length()];
            for (int i = 0; i < gs.length; i++) gs[i] = read(a.getJSONObject(i));
            return F.createGeometryCollection(gs);
        }
        JSONArray c = o.getJSONArray("coordinates");
        switch (t) {
            case "Point": return F.createPoint(coord(c));
            case "LineString": return F.createLineString(coords(c));
            case "Polygon": return polygon(c);
            case "MultiPoint": return F.createMultiPointFromCoords(coords(c));
            case "MultiLineString": {
                LineString[] ls = new LineString[c.length()];
                for (int i = 0; i < ls.length; i++) ls[i] = F.createLineString(coords(c.getJSONArray(i)));
                return F.createMultiLineString(ls);
            }
            case "MultiPolygon": {
                Polygon[] ps = new Polygon[c.length()];
                for (int i = 0; i < ps.length; i++) ps[i] = polygon(c.getJSONArray(i));
                return F.createMultiPolygon(ps);
            }
            default: throw new JSONException("unknown geometry type " + t);
        }
    }
    private static Coordinate coord(JSONArray a) throws JSONException { return new Coordinate(a.getDouble(0), a.getDouble(1)); }
    private static Coordinate[] coords(JSONArray a) throws JSONException {
        Coordinate[] cs = new Coordinate[a.length()];
        for (int i = 0; i < cs.length; i++) cs[i] = coord(a.getJSONArray(i));
        return cs;
    }
    private static Polygon polygon(JSONArray rings) throws JSONException {
        LinearRing shell = F.createLinearRing(coords(rings.getJSONArray(0)));
        LinearRing[] holes = new LinearRing[rings.length() - 1];
        for (int i = 0; i < holes.length; i++) holes[i] = F.createLinearRing(coords(rings.getJSONArray(i + 1)));
        return F.createPolygon(shell, holes);
    }
}
