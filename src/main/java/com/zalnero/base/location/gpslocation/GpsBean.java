/*
 * Serializable latitude and longitude pair that filterPos takes as a raw fix.
 */
package com.zalnero.base.location.gpslocation;

import java.io.Serializable;

public class GpsBean implements Serializable {
    public double latitude;
    public double longitude;

    public GpsBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
