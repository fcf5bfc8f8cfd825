// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.utils;

public class MathUtil {
    public double MeterTOKilometer(double m) { return m / 1000; }
    public double ToSquareKilometers(double m2) { return m2 / 1e6; }
    public double ToHectare(double m2) { return m2 / 1e4; }
    /** Square metres to mu (1 mu = 10000/15 m²). */
    public double ToAcre(double m2) { return m2 * 15 / 1e4; }
}
