// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.zalnero.android.core.core.MapPos;
import com.zalnero.android.core.core.ScreenPos;
import com.zalnero.android.core.ui.MapView;
import com.zalnero.android.listener.GeoMapRenderListener;

/** Scale bar view: a bar of a round ground length (m or km) at the map's centre, redrawn with the map. */
public class ScaleBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapView mapView;
    public ScaleBarView(Context c) { super(c); }
    public ScaleBarView(Context c, AttributeSet a) { super(c, a); }
    public void setMapView(MapView m) {
        mapView = m;
        if (m != null) m.getMapRenderListenerManager().addListener(new GeoMapRenderListener() {
            @Override public float onZoomChange(float oldZoom, float delta) { return delta; }
            @Override public void onBeforeDrawFrame() { }
            @Override public void onAfterDrawFrame() { invalidate(); }
        });
    }
    public MapView getMapView() { return mapView; }

    @Override protected void onDraw(Canvas canvas) {
        if (mapView == null || mapView.getWidth() == 0 || getWidth() == 0) return;
        float cx = mapView.getWidth() / 2f, cy = mapView.getHeight() / 2f;
        double perPixel = metres(mapView.toWgs84(mapView.screenToMap(new ScreenPos(cx, cy))),
                mapView.toWgs84(mapView.screenToMap(new ScreenPos(cx + 100, cy)))) / 100;
        if (!(perPixel > 0)) return;
        double most = perPixel * getWidth() * 0.8, length = Math.pow(10, Math.floor(Math.log10(most)));
        if (length * 5 <= most) length *= 5; else if (length * 2 <= most) length *= 2;
        float bar = (float) (length / perPixel), h = getHeight();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawLine(0, h - 2, bar, h - 2, paint);
        canvas.drawLine(0, h / 2, 0, h - 2, paint);
        canvas.drawLine(bar, h / 2, bar, h - 2, paint);
        paint.setTextSize(h / 2);
        canvas.drawText(length >= 1000 ? Math.round(length / 1000) + " km" : Math.round(length) + " m", 4, h / 2 - 2, paint);
    }

    /** Great-circle distance in metres between two WGS84 positions. */
    private static double metres(MapPos a, MapPos b) {
        double p1 = Math.toRadians(a.getY()), p2 = Math.toRadians(b.getY());
        double s = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.getX() - a.getX()) / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(s));
    }
}
