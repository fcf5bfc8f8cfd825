// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.map;

import android.content.Context;
import android.util.AttributeSet;

/** The SDK's map view (see core.ui.MapView). */
public class MapView extends com.zalnero.android.core.ui.MapView {
    public MapView(Context context) { super(context, null, new MapEventListenerManager()); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs, new MapEventListenerManager()); }
    public MapView(Context context, AttributeSet attrs, MapEventListenerManager m) { super(context, attrs, m); }
}
