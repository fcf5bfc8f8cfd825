package com.zalnero.map.bean;

import java.util.List;

/**
 * Geometry as the server sends it: the points in coordinates, the type name and the EPSG code.
 * rings holds the same points when the model is turned into Esri JSON.
 */
public class ServerJsonGeometryModel {
    private List<List<List<Double>>> coordinates;
    private List<List<List<Double>>> rings;
    private String type;
    private int wkid;

    public ServerJsonGeometryModel(List<List<List<Double>>> coordinates, String type, int wkid) {
        this.coordinates = coordinates;
        this.type = type;
        this.wkid = wkid;
    }

    public List<List<List<Double>>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<List<Double>>> coordinates) {
        this.coordinates = coordinates;
    }

    public List<List<List<Double>>> getRings() {
        return rings;
    }

    public void setRings(List<List<List<Double>>> rings) {
        this.rings = rings;
    }

    public String getType() {
        return type;
    }

    public int getWkid() {
        return wkid;
    }
}
