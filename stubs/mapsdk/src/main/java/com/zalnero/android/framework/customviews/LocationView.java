// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Location button view (not drawn by the stand-in). */
public class LocationView extends View {
    public LocationView(Context c) { super(c); }
    public LocationView(Context c, AttributeSet a) { super(c, a); }
}
