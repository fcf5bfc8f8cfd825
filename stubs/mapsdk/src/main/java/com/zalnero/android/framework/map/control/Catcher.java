// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.map.control;

import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.core.ScreenPos;
import com.zalnero.android.core.layers.VectorLayer;
import com.zalnero.android.core.ui.MapView;
import com.zalnero.android.core.vectorelements.VectorElement;
import com.zalnero.android.core.vectorelements.VectorElementVector;
import java.util.ArrayList;
import java.util.List;

/** Snapping: finds the vertex of the catcher layers' elements nearest to a screen position. */
public class Catcher {
    /** Told of each snap found by hitCatcher. */
    public interface CatcherListener { void onCatch(VectorElement element, MapPos pos); }

    private final MapView mapView;
    private List<VectorLayer> layers = new ArrayList<>();
    private CatcherListener listener;
    private boolean enabled = true, asynLoad, layerVisible;
    private MapPos renderPoint;

    public Catcher(MapView mapView) { this.mapView = mapView; }
    public void setAsynLoad(boolean b) { asynLoad = b; }
    public void setCatcher(boolean b) { enabled = b; }
    public void setCatcherLayerVisible(boolean b) { layerVisible = b; }
    public void setLayers(List<VectorLayer> l) { layers = l == null ? new ArrayList<>() : new ArrayList<>(l); }
    public CatcherListener getListener() { return listener; }
    public void setListener(CatcherListener l) { listener = l; }
    public MapPos getRenderPoint() { return renderPoint; }
    public void setRenderPoint(MapPos p) { renderPoint = p; }
    public void clearRenderPoint() { renderPoint = null; }
    public void clear() { renderPoint = null; }
    public void close() { clear(); layers.clear(); listener = null; }

    /** The nearest vertex within the hit tolerance of s, or null. */
    public MapPos hitCatcher(ScreenPos s) {
        if (!enabled) return null;
        MapPos p = mapView.screenToMap(s), best = null;
        VectorElement bestE = null;
        double bestD = mapView.getHitTolerance();
        for (VectorLayer l : layers) {
            if (!l.isVisible()) continue;
            VectorElementVector v = l.getDataSource().getAll();
            for (int i = 0; i < v.size(); i++) {
                if (v.get(i).getGeometry() == null) continue;
                for (MapPos q : MapView.vertices(v.get(i).getGeometry())) {
                    double d = Math.hypot(q.getX() - p.getX(), q.getY() - p.getY());
                    if (d <= bestD) { bestD = d; best = q; bestE = v.get(i); }
                }
            }
        }
        if (best != null && listener != null) listener.onCatch(bestE, best);
        return best;
    }
    /** True when pt is within the hit tolerance of cur. */
    public boolean isCatch(MapPos cur, MapPos pt) {
        return cur != null && pt != null && Math.hypot(cur.getX() - pt.getX(), cur.getY() - pt.getY()) <= mapView.getHitTolerance();
    }
}
