package com.zalnero.map.bean;

import android.graphics.Bitmap;

import com.zalnero.android.core.styles.Style;
import com.zalnero.base.enums.GeometryType;

/**
 * A symbol of the symbol library: its name, preview picture, map style and geometry type.
 */
public class SymbolModel {
    public String symbolName;
    public Bitmap symbolBitmap;
    public Style symbolStyle;
    public GeometryType geometryType;
}
