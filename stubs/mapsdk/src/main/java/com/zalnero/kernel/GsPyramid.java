// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** Tile pyramid: origin (top-left) and one resolution per level. */
public class GsPyramid {
    private final double originX, originY;
    private final double[] resolutions;
    private GsPyramid(double x, double y, double[] r) { originX = x; originY = y; resolutions = r; }
    public static GsPyramid CreatePyramid(double originX, double originY, double[] resolutions, int levels) {
        return new GsPyramid(originX, originY, java.util.Arrays.copyOf(resolutions, levels));
    }
    /** Web Mercator pyramid with levels 0..levels-1. */
    static GsPyramid webMercator(int levels) {
        double[] r = new double[levels];
        for (int i = 0; i < levels; i++) r[i] = 2 * 20037508.342789244 / (256 * Math.pow(2, i));
        return new GsPyramid(-20037508.342789244, 20037508.342789244, r);
    }
    public double OriginX() { return originX; }
    public double OriginY() { return originY; }
    public double Resolution(int level) { return resolutions[level]; }
    public int LevelCount() { return resolutions.length; }
}
