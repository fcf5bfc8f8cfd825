// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.map;

public enum ViewMode { MODE_2D, MODE_3D }
