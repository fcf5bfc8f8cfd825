// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.styles;

public enum BillboardOrientation { BILLBOARD_ORIENTATION_FACE_CAMERA, BILLBOARD_ORIENTATION_FACE_CAMERA_GROUND, BILLBOARD_ORIENTATION_GROUND }
