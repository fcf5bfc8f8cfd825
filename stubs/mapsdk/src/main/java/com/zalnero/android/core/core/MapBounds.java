// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.core;

public class MapBounds {
    private final MapPos min, max;
    public MapBounds(MapPos a, MapPos b) {
        min = new MapPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()));
        max = new MapPos(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()));
    }
    public MapPos getMin() { return min; }
    public MapPos getMax() { return max; }
    public MapPos getCenter() { return new MapPos((min.getX() + max.getX()) / 2, (min.getY() + max.getY()) / 2); }
    public MapPos getDelta() { return new MapPos(max.getX() - min.getX(), max.getY() - min.getY()); }
}
