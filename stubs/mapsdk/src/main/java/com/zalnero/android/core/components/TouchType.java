// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.components;

public enum TouchType { TOUCH_PAN, TOUCH_ZOOM, TOUCH_ROTATION, TOUCH_OVERLOOK }
