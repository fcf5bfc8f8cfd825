// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import org.locationtech.jts.geom.Envelope;

public class GsBox {
    private final double xMin, yMin, xMax, yMax;
    public GsBox(double xMin, double yMin, double xMax, double yMax) {
        this.xMin = Math.min(xMin, xMax); this.yMin = Math.min(yMin, yMax);
        this.xMax = Math.max(xMin, xMax); this.yMax = Math.max(yMin, yMax);
    }
    public double getXMin() { return xMin; }
    public double getYMin() { return yMin; }
    public double getXMax() { return xMax; }
    public double getYMax() { return yMax; }
    public double Width() { return xMax - xMin; }
    public double Height() { return yMax - yMin; }
    Envelope jts() { return new Envelope(xMin, xMax, yMin, yMax); }
}
