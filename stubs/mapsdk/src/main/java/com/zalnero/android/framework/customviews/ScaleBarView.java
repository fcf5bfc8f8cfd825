// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.zalnero.android.core.ui.MapView;

/** Scale bar view (not drawn by the stand-in); keeps its map. */
public class ScaleBarView extends View {
    private MapView mapView;
    public ScaleBarView(Context c) { super(c); }
    public ScaleBarView(Context c, AttributeSet a) { super(c, a); }
    public void setMapView(MapView m) { mapView = m; }
    public MapView getMapView() { return mapView; }
}
