// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.zalnero.android.core.components.DurationType;
import com.zalnero.android.core.components.Layers;
import com.zalnero.android.core.components.Options;
import com.zalnero.android.core.core.*;
import com.zalnero.android.core.geometry.*;
import com.zalnero.android.core.layers.*;
import com.zalnero.android.core.vectorelements.VectorElement;
import com.zalnero.android.core.vectorelements.VectorElementVector;
import com.zalnero.android.listener.GeoMapEventListener;
import com.zalnero.android.listener.GeoMapRenderListener;
import com.zalnero.android.map.Magnifier;
import com.zalnero.android.map.MapEventListenerManager;
import com.zalnero.android.map.MapRenderListenerManager;
import com.zalnero.android.map.ViewMode;
import com.zalnero.kernel.GsSpatialReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.operation.distance.DistanceOp;

/**
 * The map view. Nothing is drawn: it keeps layers, focus, zoom and rotation, maps screen to map
 * with a linear projection (256 px tiles, zoom 0 = whole world), and turns touches, or the
 * dispatch* calls, into click, selection and drag events for the listeners.
 */
public class MapView extends View {
    private static final double MERCATOR_WORLD = 2 * 20037508.342789244;
    private final Layers layers = new Layers();
    private final Options options = new Options();
    private final MapEventListenerManager eventListeners;
    private final MapRenderListenerManager renderListeners = new MapRenderListenerManager();
    private final Magnifier magnifier = new Magnifier();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapPos focus = new MapPos(0, 0);
    private float zoom, rotation;
    private boolean enableMagnifier, allowRotation, allowOverlook, movePosted;
    private ViewMode viewMode = ViewMode.MODE_2D;
    private int srsEpsg = Integer.MIN_VALUE;
    private boolean geographic;
    private EditableVectorLayer dragLayer;
    private VectorElementDragMode dragMode;
    private int dragVertex;
    private MapPos dragStart;
    private float downX, downY, lastX, lastY;
    private boolean moved, dragging;
    private long lastUpTime;

    public MapView(Context context) { this(context, null, null); }
    public MapView(Context context, AttributeSet attrs) { this(context, attrs, null); }
    protected MapView(Context context, AttributeSet attrs, MapEventListenerManager m) {
        super(context, attrs);
        eventListeners = m == null ? new MapEventListenerManager() : m;
    }

    public Layers getLayers() { return layers; }
    public Options getOptions() { return options; }
    public MapEventListenerManager getMapEventListenerManager() { return eventListeners; }
    public MapRenderListenerManager getMapRenderListenerManager() { return renderListeners; }
    public Magnifier getMaginfier() { return magnifier; }
    public boolean getEnableMagnifier() { return enableMagnifier; }
    public void setEnableMagnifier(boolean b) { enableMagnifier = b; }
    public void setAllowRotationByPinch(boolean b) { allowRotation = b; }
    public void setAllowOverlookByPinch(boolean b) { allowOverlook = b; }
    public void setViewMode(ViewMode m) { viewMode = m; }
    public ViewMode getViewMode() { return viewMode; }

    public float getZoom() { return zoom; }
    public void setZoom(int z, float durationSeconds) { setZoom((float) z, durationSeconds); }
    /** Render listeners may change the step (onZoomChange returns the delta applied). */
    public void setZoom(float z, float durationSeconds) {
        // Unlike the SDK, which animates the zoom change over durationSeconds, this stub ignores
        // that argument and applies the new zoom at once.
        float delta = z - zoom;
        for (GeoMapRenderListener l : renderListeners.getListeners()) delta = l.onZoomChange(zoom, delta);
        zoom += delta;
        mapChanged();
    }
    public MapPos getFocusPos() { return focus; }
    /**
     * Unlike the SDK, which animates the move over durationSeconds, this stub ignores that
     * argument and jumps to the new focus at once.
     */
    public void setFocusPos(MapPos p, float durationSeconds) { focus = new MapPos(p.getX(), p.getY()); mapChanged(); }
    /**
     * Unlike the SDK, which can animate the move, this stub ignores the animate flag and sets the
     * focus at once through setFocusPos.
     */
    public void setCenter(MapPos p, boolean animate) { setFocusPos(p, 0); }
    public float getMapRotation() { return rotation; }
    /**
     * Unlike the SDK, which animates the rotation over durationSeconds, this stub ignores that
     * argument and sets the new angle at once.
     */
    public void setMapRotation(float degrees, float durationSeconds) { rotation = degrees; mapChanged(); }
    public void refreshRender() { invalidate(); }

    public MapPos fromWgs84(MapPos p) { return options.getBaseProjection().fromWgs84(p); }
    public MapPos toWgs84(MapPos p) { return options.getBaseProjection().toWgs84(p); }

    /** Map units per pixel at the current zoom. */
    public double getResolution() {
        int e = options.getBaseProjection().getEPSG();
        if (e != srsEpsg) { srsEpsg = e; geographic = new GsSpatialReference(e).IsGeographic(); }
        return (geographic ? 360 : MERCATOR_WORLD) / (256 * Math.pow(2, zoom));
    }
    /** Hit distance in map units (10 dp). */
    public double getHitTolerance() { return 10 * getResources().getDisplayMetrics().density * getResolution(); }

    public ScreenPos mapToScreen(MapPos p) {
        double r = getResolution(), a = Math.toRadians(rotation);
        double dx = (p.getX() - focus.getX()) / r, dy = (p.getY() - focus.getY()) / r;
        double rx = dx * Math.cos(a) + dy * Math.sin(a), ry = -dx * Math.sin(a) + dy * Math.cos(a);
        return new ScreenPos((float) (getWidth() / 2.0 + rx), (float) (getHeight() / 2.0 - ry));
    }
    public MapPos screenToMap(ScreenPos s) {
        double r = getResolution(), a = Math.toRadians(rotation);
        double rx = s.getX() - getWidth() / 2.0, ry = getHeight() / 2.0 - s.getY();
        double dx = rx * Math.cos(a) - ry * Math.sin(a), dy = rx * Math.sin(a) + ry * Math.cos(a);
        return new MapPos(focus.getX() + dx * r, focus.getY() + dy * r);
    }

    /** Zooms and pans so that bounds fill the screen bounds (the whole view when they are empty). */
    public void moveToFitBounds(MapBounds b, ScreenBounds sb, boolean integerZoom, float durationSeconds) {
        double sw = Math.abs(sb.getMax().getX() - sb.getMin().getX()), sh = Math.abs(sb.getMax().getY() - sb.getMin().getY());
        if (sw <= 0 || sh <= 0) { sw = getWidth(); sh = getHeight(); }
        double res = Math.max(b.getDelta().getX() / Math.max(sw, 1), b.getDelta().getY() / Math.max(sh, 1));
        if (res > 0) {
            double z = Math.log(getResolution() * Math.pow(2, zoom) / res) / Math.log(2);
            setZoom((float) (integerZoom ? Math.floor(z) : z), durationSeconds);
        }
        MapPos c = b.getCenter();
        focus = c;
        MapPos at = screenToMap(new ScreenPos((sb.getMin().getX() + sb.getMax().getX()) / 2, (sb.getMin().getY() + sb.getMax().getY()) / 2));
        setFocusPos(new MapPos(2 * c.getX() - at.getX(), 2 * c.getY() - at.getY()), durationSeconds);
    }

    /** The selected element's geometry on the top editable layer, or null. */
    public Geometry getSelectedGeometry() {
        List<Layer> all = layers.all();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof EditableVectorLayer) {
                VectorElement e = ((EditableVectorLayer) all.get(i)).getSelectedVectorElement();
                if (e != null) return e.getGeometry();
            }
        }
        return null;
    }

    private void mapChanged() {
        invalidate();
        if (movePosted) return;
        movePosted = true;
        handler.post(() -> {
            movePosted = false;
            for (GeoMapEventListener l : eventListeners.getListeners()) l.onMapMoved();
            for (GeoMapEventListener l : eventListeners.getListeners()) l.onMapStable();
            for (GeoMapEventListener l : eventListeners.getListeners()) l.onMapIdle();
        });
    }

    @Override protected void onDraw(Canvas canvas) {
        for (GeoMapRenderListener l : renderListeners.getListeners()) l.onBeforeDrawFrame();
        super.onDraw(canvas);
        for (GeoMapRenderListener l : renderListeners.getListeners()) l.onAfterDrawFrame();
    }

    // ---- hit testing and events ----

    private static final class Hit {
        final VectorLayer layer; final VectorElement element; final MapPos pos;
        Hit(VectorLayer l, VectorElement e, MapPos p) { layer = l; element = e; pos = p; }
    }

    /** Per visible vector layer, top first: the top element within the hit tolerance of p. */
    private List<Hit> hits(MapPos p) {
        org.locationtech.jts.geom.Point pt = com.zalnero.kernel.GsGeometry.FACTORY.createPoint(new Coordinate(p.getX(), p.getY()));
        double tol = getHitTolerance();
        List<Hit> out = new ArrayList<>();
        List<Layer> all = layers.all();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (!(all.get(i) instanceof VectorLayer) || !all.get(i).isVisible()) continue;
            VectorLayer l = (VectorLayer) all.get(i);
            VectorElementVector v = l.getDataSource().getAll();
            for (int k = (int) v.size() - 1; k >= 0; k--) {
                Geometry g = v.get(k).getGeometry();
                if (g == null) continue;
                org.locationtech.jts.geom.Geometry jg = g.toJts();
                if (!jg.isEmpty() && jg.distance(pt) <= tol) { // an empty geometry (a drawing not begun) is nowhere
                    Coordinate c = DistanceOp.nearestPoints(jg, pt)[0];
                    out.add(new Hit(l, v.get(k), new MapPos(c.x, c.y)));
                    break;
                }
            }
        }
        return out;
    }

    /**
     * A click at screen x,y: a hit element on an editable layer is selected when its edit
     * listener agrees; layers' element listeners hear the click top-down until one returns true;
     * the map listeners then get onMapClicked with the top element, taken or not (the app's task
     * layers take every click and leave drawing, coordinate pick and the like to the map click).
     * Returns true when an element listener took it.
     */
    public boolean dispatchClick(ClickType type, float x, float y) {
        MapPos p = screenToMap(new ScreenPos(x, y));
        List<Hit> hits = hits(p);
        for (Hit h : hits) {
            if (h.layer instanceof EditableVectorLayer) {
                EditableVectorLayer el = (EditableVectorLayer) h.layer;
                VectorEditEventListener li = el.getVectorEditEventListener();
                if (li == null || li.onElementSelect(h.element)) el.setSelectedVectorElement(h.element);
            }
        }
        boolean taken = false;
        for (Hit h : hits) {
            VectorElementEventListener l = h.layer.getVectorElementEventListener();
            if (l != null && l.onVectorElementClicked(new VectorElementClickInfo(type, p, h.pos, h.element, h.layer))) { taken = true; break; }
        }
        MapClickInfo info = new MapClickInfo(type, p, hits.isEmpty() ? null : hits.get(0).element);
        for (GeoMapEventListener l : eventListeners.getListeners()) l.onMapClicked(info);
        return taken;
    }

    private VectorElementDragInfo dragInfo(float x, float y) {
        return new VectorElementDragInfo(dragLayer.getSelectedVectorElement(), dragMode, screenToMap(new ScreenPos(x, y)), new ScreenPos(x, y));
    }

    /**
     * Starts a drag at x,y on the selected element of an editable layer: on a vertex (within the
     * hit tolerance) in vertex mode, else on the element in element mode. Returns false when no
     * selected element is there or the listener ignores the drag.
     */
    public boolean dispatchDragStart(float x, float y) {
        dragLayer = null;
        MapPos p = screenToMap(new ScreenPos(x, y));
        double tol = getHitTolerance();
        List<Layer> all = layers.all();
        for (int i = all.size() - 1; i >= 0 && dragLayer == null; i--) {
            if (!(all.get(i) instanceof EditableVectorLayer) || !all.get(i).isVisible()) continue;
            EditableVectorLayer l = (EditableVectorLayer) all.get(i);
            VectorElement e = l.getSelectedVectorElement();
            if (e == null || e.getGeometry() == null || l.getVectorEditEventListener() == null) continue;
            List<MapPos> vs = vertices(e.getGeometry());
            int best = -1;
            double bestD = tol;
            for (int k = 0; k < vs.size(); k++) {
                double d = Math.hypot(vs.get(k).getX() - p.getX(), vs.get(k).getY() - p.getY());
                if (d <= bestD) { best = k; bestD = d; }
            }
            if (best >= 0) { dragMode = VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX; dragVertex = best; }
            else if (e.getGeometry().toJts().distance(com.zalnero.kernel.GsGeometry.FACTORY.createPoint(new Coordinate(p.getX(), p.getY()))) <= tol) {
                dragMode = VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_ELEMENT;
            } else continue;
            dragLayer = l;
        }
        if (dragLayer == null) return false;
        VectorElementDragInfo info = dragInfo(x, y);
        dragStart = info.getMapPos();
        if (dragLayer.getVectorEditEventListener().onDragStart(info) == VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_IGNORE) {
            dragLayer = null;
            return false;
        }
        dragStart = info.getMapPos();
        return true;
    }
    public void dispatchDragMove(float x, float y) {
        if (dragLayer != null) dragLayer.getVectorEditEventListener().onDragMove(dragInfo(x, y));
    }
    /** Ends the drag; with a MODIFY result the listener gets onElementModify with the moved geometry. */
    public void dispatchDragEnd(float x, float y) {
        if (dragLayer == null) return;
        EditableVectorLayer l = dragLayer;
        dragLayer = null;
        VectorElementDragInfo info = new VectorElementDragInfo(l.getSelectedVectorElement(), dragMode, screenToMap(new ScreenPos(x, y)), new ScreenPos(x, y));
        VectorEditEventListener li = l.getVectorEditEventListener();
        if (li.onDragEnd(info) != VectorElementDragResult.VECTOR_ELEMENT_DRAG_RESULT_MODIFY || info.getVectorElement() == null) return;
        MapPos to = info.getMapPos();
        Geometry g = info.getVectorElement().getGeometry();
        Geometry moved;
        if (dragMode == VectorElementDragMode.VECTOR_ELEMENT_DRAG_MODE_VERTEX) {
            int[] n = {0};
            moved = mapPoses(g, q -> n[0]++ == dragVertex ? to : q);
        } else {
            double dx = to.getX() - dragStart.getX(), dy = to.getY() - dragStart.getY();
            moved = mapPoses(g, q -> new MapPos(q.getX() + dx, q.getY() + dy, q.getZ()));
        }
        li.onElementModify(info.getVectorElement(), moved);
    }

    /** All vertices of g in the order mapPoses visits them. */
    public static List<MapPos> vertices(Geometry g) {
        List<MapPos> l = new ArrayList<>();
        mapPoses(g, q -> { l.add(q); return q; });
        return l;
    }
    private static MapPosVector map(MapPosVector v, UnaryOperator<MapPos> f) {
        MapPosVector o = new MapPosVector();
        for (int i = 0; i < v.size(); i++) o.add(f.apply(v.get(i)));
        return o;
    }
    /** A copy of g with each vertex replaced by f(vertex). */
    public static Geometry mapPoses(Geometry g, UnaryOperator<MapPos> f) {
        if (g instanceof PointGeometry) return new PointGeometry(f.apply(((PointGeometry) g).getPos()));
        if (g instanceof LineGeometry) return new LineGeometry(map(((LineGeometry) g).getPoses(), f));
        if (g instanceof PolygonGeometry) {
            PolygonGeometry p = (PolygonGeometry) g;
            MapPosVector shell = map(p.getPoses(), f);
            List<MapPosVector> holes = new ArrayList<>();
            for (MapPosVector h : p.getHoles()) holes.add(map(h, f));
            return new PolygonGeometry(shell, holes);
        }
        MultiGeometry m = (MultiGeometry) g;
        if (g instanceof MultiPointGeometry) {
            PointGeometryVector v = new PointGeometryVector();
            for (int i = 0; i < m.getGeometryCount(); i++) v.add((PointGeometry) mapPoses(m.getGeometry(i), f));
            return new MultiPointGeometry(v);
        }
        if (g instanceof MultiLineGeometry) {
            LineGeometryVector v = new LineGeometryVector();
            for (int i = 0; i < m.getGeometryCount(); i++) v.add((LineGeometry) mapPoses(m.getGeometry(i), f));
            return new MultiLineGeometry(v);
        }
        if (g instanceof MultiPolygonGeometry) {
            PolygonGeometryVector v = new PolygonGeometryVector();
            for (int i = 0; i < m.getGeometryCount(); i++) v.add((PolygonGeometry) mapPoses(m.getGeometry(i), f));
            return new MultiPolygonGeometry(v);
        }
        List<Geometry> parts = new ArrayList<>();
        for (int i = 0; i < m.getGeometryCount(); i++) parts.add(mapPoses(m.getGeometry(i), f));
        return new MultiGeometry(parts);
    }

    /**
     * Touches: taps become clicks, a move drags the selected element under the finger or pans.
     * With user input off the pointer listeners alone hear them (the map neither pans nor clicks).
     */
    @Override public boolean onTouchEvent(MotionEvent e) {
        boolean input = options.getUserInput();
        float x = e.getX(), y = e.getY();
        List<GeoMapEventListener> ls = eventListeners.getListeners();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x; downY = lastY = y; moved = dragging = false;
                for (GeoMapEventListener l : ls) l.onSinglePointerDown(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                for (GeoMapEventListener l : ls) l.onSinglePointerMove(e);
                if (!input) return true;
                if (!moved && Math.hypot(x - downX, y - downY) < 8 * getResources().getDisplayMetrics().density) return true;
                if (!moved) { moved = true; dragging = dispatchDragStart(downX, downY); }
                if (dragging) {
                    dispatchDragMove(x, y);
                } else {
                    MapPos a = screenToMap(new ScreenPos(lastX, lastY)), b = screenToMap(new ScreenPos(x, y));
                    setFocusPos(new MapPos(focus.getX() + a.getX() - b.getX(), focus.getY() + a.getY() - b.getY()), 0);
                }
                lastX = x; lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                for (GeoMapEventListener l : ls) l.onSinglePointerUp(e);
                if (!input) return true;
                if (dragging) {
                    dispatchDragEnd(x, y);
                } else if (!moved) {
                    for (GeoMapEventListener l : ls) l.onSingleTap(e);
                    int longMs = options.getDuration(DurationType.LONG_CLICK_MIN_DURATION);
                    int doubleMs = options.getDuration(DurationType.DOUBLE_CLICK_MAX_DURATION);
                    ClickType t = longMs > 0 && e.getEventTime() - e.getDownTime() >= longMs ? ClickType.CLICK_TYPE_LONG
                            : doubleMs > 0 && e.getDownTime() - lastUpTime <= doubleMs ? ClickType.CLICK_TYPE_DOUBLE : ClickType.CLICK_TYPE_SINGLE;
                    lastUpTime = t == ClickType.CLICK_TYPE_DOUBLE ? 0 : e.getEventTime();
                    dispatchClick(t, x, y);
                }
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }
}
