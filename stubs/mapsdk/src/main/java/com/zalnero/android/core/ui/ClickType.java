// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.ui;

public enum ClickType { CLICK_TYPE_SINGLE, CLICK_TYPE_LONG, CLICK_TYPE_DOUBLE, CLICK_TYPE_DUAL }
