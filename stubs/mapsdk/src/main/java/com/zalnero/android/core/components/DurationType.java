// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.components;

public enum DurationType { DOUBLE_CLICK_MAX_DURATION, LONG_CLICK_MIN_DURATION }
