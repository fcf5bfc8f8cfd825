/*
 * Keeps one symbol library loaded from a file and turns its point, fill and line symbols into map
 * Style objects, preview models and filtered lists. init must run before anything else: while
 * symbolLibrary is null, every lookup returns null or an empty list, and applySymbol only logs an
 * error. getSymbolStyle, getSymbolModel and getSymbolModels scan the library's symbol vector in
 * order, keeping only entries whose type fits the requested geometry. createSymbolModel renders a
 * preview and builds the style for one entry. getStyle converts a single symbol, and applySymbol
 * uses it to decide whether to refresh a named layer.
 */
package com.zalnero.map.framework;

import android.text.TextUtils;
import android.util.Log;

import com.zalnero.android.core.datasources.GeoVectorDataSource;
import com.zalnero.android.core.layers.Layer;
import com.zalnero.android.core.layers.VectorLayer;
import com.zalnero.android.core.styles.LineStyleBuilder;
import com.zalnero.android.core.styles.MarkerStyleBuilder;
import com.zalnero.android.core.styles.PolygonStyleBuilder;
import com.zalnero.android.core.styles.Style;
import com.zalnero.android.core.utils.BitmapUtils;
import com.zalnero.android.framework.utils.GsSymbolUtils;
import com.zalnero.android.map.MapView;
import com.zalnero.base.enums.GeometryType;
import com.zalnero.kernel.GsFillSymbol;
import com.zalnero.kernel.GsGlobalConfig;
import com.zalnero.kernel.GsLineSymbol;
import com.zalnero.kernel.GsPointSymbol;
import com.zalnero.kernel.GsSymbol;
import com.zalnero.kernel.GsSymbolLibrary;
import com.zalnero.kernel.GsSymbolType;
import com.zalnero.kernel.GsSymbolVector;
import com.zalnero.map.bean.SymbolModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SymbolManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees the reference before the constructor has finished.
     */
    private static volatile SymbolManager symbolManager;

    private GsSymbolLibrary symbolLibrary;

    public static SymbolManager getInstance() {
        if (symbolManager == null) {
            synchronized (SymbolManager.class) {
                // The second null check under the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (symbolManager == null) {
                    symbolManager = new SymbolManager();
                }
            }
        }
        return symbolManager;
    }

    private SymbolManager() {
    }

    /**
     * Each call replaces the library, even if one is already loaded. The font path is registered
     * only when it is non-empty and the file exists, and a missing font file does not stop the
     * library from loading.
     */
    public void init(String symbolLibraryFilePath, String symbolFontFilePath) {
        symbolLibrary = new GsSymbolLibrary(symbolLibraryFilePath, true);
        if(!TextUtils.isEmpty(symbolFontFilePath)){
            File file = new File(symbolFontFilePath);
            if(file.exists()){
                loadFont(symbolFontFilePath);
            }
        }
    }

    private void loadFont(String symbolFontFilePath) {
        // Points the kernel's global "Kernel/fonts" config entry at the given font file.
        GsGlobalConfig.Instance().Child("Kernel/fonts").Value(symbolFontFilePath);

    }

    //根据图元名称以及符号类型获取Style
    public Style getSymbolStyle(GeometryType geometryType, String symbolName) {
        // Returns null when init has not run, when the name is empty, or when no symbol has both
        // this name and a matching type. A symbol with the right name but the wrong type only
        // breaks out of the switch, so the scan goes on. For example, if the library holds fill
        // "A" and then point "A", a POINT request skips the first and returns a style for the
        // second.
        if (symbolLibrary != null) {
            if (!TextUtils.isEmpty(symbolName)) {
                GsSymbolVector symbolVector = symbolLibrary.Symbols();
                for (int i = 0; i < symbolVector.size(); i++) {
                    GsSymbol symbol = symbolVector.get(i);
                    if (TextUtils.equals(symbol.Name(), symbolName)) {//存在这个符号
                        // Geometry types other than POINT, POLYGON and LINE match no case, so the
                        // loop runs to the end and the method returns null.
                        switch (geometryType) {
                            case POINT:
                                if (symbol.Type() == GsSymbolType.ePointSymbol) {
                                    GsPointSymbol pointSymbol = GsPointSymbol.DowncastTo(symbol);
                                    if (pointSymbol != null) {
                                        MarkerStyleBuilder builder = GsSymbolUtils.fromGsPointSymbol(pointSymbol);
                                        return builder.buildStyle();
                                    }
                                }
                                break;
                            case POLYGON:
                                if (symbol.Type() == GsSymbolType.eFillSymbol) {
                                    GsFillSymbol fill = GsFillSymbol.DowncastTo(symbol);
                                    if (fill != null) {
                                        PolygonStyleBuilder polygonStyleBuilder = GsSymbolUtils.fromGsFillSymbol(fill);
                                        return polygonStyleBuilder.buildStyle();
                                    }
                                }
                                break;
                            case LINE:
                                if (symbol.Type() == GsSymbolType.eLineSymbol) {
                                    GsLineSymbol lineSymbol = GsLineSymbol.DowncastTo(symbol);
                                    if (lineSymbol != null) {
                                        LineStyleBuilder builder = GsSymbolUtils.fromGsLineSymbol(lineSymbol);
                                        return builder.buildStyle();
                                    }
                                    // Unlike the POINT and POLYGON cases, a failed line downcast
                                    // returns null at once instead of going on to later symbols
                                    // with the same name.
                                    return null;
                                }

                                break;
                        }
                    }
                }

            }
        }
        return null;
    }

    //根据图元名称以及符号类型获取SymbolModel
    public SymbolModel getSymbolModel(GeometryType geometryType, String symbolName) {
        // Uses the same name-and-type matching as getSymbolStyle, but returns a model that also
        // carries a rendered preview bitmap.
        if (symbolLibrary != null) {
            if (!TextUtils.isEmpty(symbolName)) {
                GsSymbolVector symbolVector = symbolLibrary.Symbols();
                for (int i = 0; i < symbolVector.size(); i++) {
                    GsSymbol symbol = symbolVector.get(i);
                    if (TextUtils.equals(symbol.Name(), symbolName)) {//存在这个符号
                        switch (geometryType) {
                            case POINT:
                                if (symbol.Type() == GsSymbolType.ePointSymbol) {
                                    return createSymbolModel(symbol, geometryType);
                                }
                                break;
                            case POLYGON:
                                if (symbol.Type() == GsSymbolType.eFillSymbol) {
                                    return createSymbolModel(symbol, geometryType);
                                }
                                break;
                            case LINE:
                                if (symbol.Type() == GsSymbolType.eLineSymbol) {
                                    return createSymbolModel(symbol, geometryType);
                                }

                                break;
                        }
                    }
                }

            }
        }
        return null;
    }

    //根据图元类型获取图元列表
    public List<SymbolModel> getSymbolModels(GeometryType geometryType) {
        // Returns a new empty list rather than null, so callers can iterate over the result
        // without a null check.
        if (symbolLibrary == null) {
            return new ArrayList<>();
        }

        GsSymbolVector symbolVector = symbolLibrary.Symbols();
        List<SymbolModel> symbolModels = new ArrayList<>();
        for (int i = 0; i < symbolVector.size(); i++) {
            GsSymbol symbol = symbolVector.get(i);
            // Only symbols whose type fits the requested geometry are added, in library order. A
            // geometry type outside the three cases gives an empty list.
            switch (geometryType) {
                case POINT:
                    if (symbol.Type() == GsSymbolType.ePointSymbol) {
                        symbolModels.add(createSymbolModel(symbol, geometryType));
                    }
                    break;
                case POLYGON:
                    if (symbol.Type() == GsSymbolType.eFillSymbol) {
                        symbolModels.add(createSymbolModel(symbol, geometryType));
                    }
                    break;
                case LINE:
                    if (symbol.Type() == GsSymbolType.eLineSymbol) {
                        symbolModels.add(createSymbolModel(symbol, geometryType));
                    }
                    break;
            }
        }

        return symbolModels;
    }

    private SymbolModel createSymbolModel(GsSymbol symbol, GeometryType geometryType) {
        SymbolModel model = new SymbolModel();
        model.symbolName = symbol.Name();
        // The preview is always requested at 96 by 96 for every symbol type, and the same value is
        // passed as both width and height.
        double defaultSymbolSize = 96.0;
        model.symbolBitmap = BitmapUtils.createAndroidBitmapFromBitmap(
                GsSymbolUtils.createSymbolImage(symbol, defaultSymbolSize, defaultSymbolSize));
        // If the downcast fails, symbolStyle is never assigned and keeps its default, while the
        // name and bitmap are still filled in.
        switch (geometryType) {
            case POINT: {
                GsPointSymbol pointSymbol = GsPointSymbol.DowncastTo(symbol);
                if (pointSymbol != null) {
                    MarkerStyleBuilder builder = GsSymbolUtils.fromGsPointSymbol(pointSymbol);
                    model.symbolStyle = builder.buildStyle();
                }
                break;
            }
            case POLYGON: {
                GsFillSymbol fillSymbol = GsFillSymbol.DowncastTo(symbol);
                if (fillSymbol != null) {
                    PolygonStyleBuilder polygonStyleBuilder = GsSymbolUtils.fromGsFillSymbol(fillSymbol);
                    model.symbolStyle = polygonStyleBuilder.buildStyle();
                }
                break;
            }
            case LINE: {
                GsLineSymbol line = GsLineSymbol.DowncastTo(symbol);
                if (line != null) {
                    LineStyleBuilder builder = GsSymbolUtils.fromGsLineSymbol(line);
                    model.symbolStyle = builder.buildStyle();
                }
                break;
            }
        }
        model.geometryType = geometryType;

        return model;
    }

    /**
     * Logs and returns when the library is not loaded or the named layer is absent. When mapView
     * is null, the style is still computed before the error is logged.
     */
    public void applySymbol(final MapView mapView, final String layerName, final String symbolName) {
        if (symbolLibrary == null) {
            Log.e("---swf", "错误：symbolLibrary未初始化");
            return;
        }

        // An unknown name passes null to getStyle, which gives a null style, so nothing is
        // refreshed further down.
        Style style = getStyle(symbolLibrary.SymbolByName(symbolName));

        if (mapView != null) {
            com.zalnero.android.core.layers.LayerVector querylayers = mapView.getLayers().getLayersByName(layerName);
            if (querylayers.size() == 0) {
                Log.e("---swf", "错误：图层不存在 " + layerName);
                return;
            }
            // When several layers share the name, only the first one returned is considered.
            Layer querylayer = querylayers.get(0);

            // The render and layer refresh happen only for a VectorLayer backed by a
            // GeoVectorDataSource and only when a style was found. Any other layer is skipped
            // without a log message.
            if (querylayer instanceof VectorLayer && ((VectorLayer)querylayer).getDataSource() instanceof GeoVectorDataSource)
            {
                if (style != null) {
                    mapView.refreshRender();
                    querylayer.refresh();
                }
            }
        } else {
            Log.e("---swf", "错误：mapView为空");
        }
    }

    /**
     * Returns null for a null symbol and for any symbol type other than point, fill or line.
     */
    public Style getStyle(GsSymbol symbol) {
        if (symbol == null) {
            return null;
        }

        Style style = null;
        switch (symbol.Type()) {
            case ePointSymbol: {
                GsPointSymbol pointSymbol = GsPointSymbol.DowncastTo(symbol);
                if (pointSymbol != null) {
                    MarkerStyleBuilder builder = GsSymbolUtils.fromGsPointSymbol(pointSymbol);
                    // The style builder is taken from the downcast symbol before delete() releases
                    // it, and buildStyle then works only on the builder. Moving fromGsPointSymbol
                    // after delete would read a released symbol. The same order is kept in the
                    // fill and line cases.
                    pointSymbol.delete();
                    style = builder.buildStyle();
                }
                break;
            }
            case eFillSymbol: {
                GsFillSymbol fillSymbol = GsFillSymbol.DowncastTo(symbol);
                if (fillSymbol != null) {
                    PolygonStyleBuilder polygonStyleBuilder = GsSymbolUtils.fromGsFillSymbol(fillSymbol);
                    fillSymbol.delete();
                    style = polygonStyleBuilder.buildStyle();
                }
                break;
            }
            case eLineSymbol: {
                GsLineSymbol lineSymbol = GsLineSymbol.DowncastTo(symbol);
                if (lineSymbol != null) {
                    LineStyleBuilder builder = GsSymbolUtils.fromGsLineSymbol(lineSymbol);
                    lineSymbol.delete();
                    style = builder.buildStyle();
                }
                break;
            }
        }
        return style;
    }

}
