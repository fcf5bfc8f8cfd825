package com.zalnero.map.bean;

import com.zalnero.android.core.geometry.Geometry;

import java.util.HashMap;

/**
 * One feature of a vector data source: its geometry and attribute map. Either may be null when a
 * query leaves it out. Java, so the map is usable from Kotlin with nullable or non-null values.
 */
public class FeatureModel {
    private Geometry geometry;
    private HashMap<String, Object> attributes;

    public FeatureModel(Geometry geometry, HashMap<String, Object> attributes) {
        this.geometry = geometry;
        this.attributes = attributes;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public HashMap<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(HashMap<String, Object> attributes) {
        this.attributes = attributes;
    }
}
