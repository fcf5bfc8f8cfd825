/*
 * Mutable record for one map marker: two string identifiers, two integer type codes, a float
 * value, an x/y coordinate pair and a selection flag, all filled by the single constructor.
 */
package com.zalnero.map.bean;

public class MediaMarkerModel {

    public String OID;
    public String featureId;
    public int type;
    public int markerType;
    public float fxj;
    public double x;
    public double y;
    /**
     * Public and non-final, so callers can flip selection in place without building a new marker.
     */
    public boolean selected;

    public MediaMarkerModel(String OID, String featureId, int type, int markerType, float fxj, double x, double y, boolean selected) {
        this.OID = OID;
        this.featureId = featureId;
        this.type = type;
        this.markerType = markerType;
        this.fxj = fxj;
        this.x = x;
        this.y = y;
        this.selected = selected;
    }
}
