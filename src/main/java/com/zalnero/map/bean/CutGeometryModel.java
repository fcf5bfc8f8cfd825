package com.zalnero.map.bean;

import com.zalnero.android.core.geometry.Geometry;

import java.util.HashMap;

/**
 * One piece of a cut geometry: its label tag ("1", "2", ...), the geometry, and the attributes
 * the app assigns before the pieces are saved.
 */
public class CutGeometryModel {
    private final String tag;
    private final Geometry geometry;
    private HashMap<String, Object> attrs;

    public CutGeometryModel(String tag, Geometry geometry) {
        this.tag = tag;
        this.geometry = geometry;
    }

    public String getTag() {
        return tag;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public HashMap<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(HashMap<String, Object> attrs) {
        this.attrs = attrs;
    }
}
