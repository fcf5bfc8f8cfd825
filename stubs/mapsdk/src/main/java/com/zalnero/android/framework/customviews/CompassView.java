// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Compass view (not drawn by the stand-in). */
public class CompassView extends View {
    public CompassView(Context c) { super(c); }
    public CompassView(Context c, AttributeSet a) { super(c, a); }
}
