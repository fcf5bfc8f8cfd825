package com.zalnero.map.manager;

import com.zalnero.android.core.vectorelements.VectorElement;
import com.zalnero.map.bean.CutGeometryModel;

import java.util.List;

/**
 * Told when a cut is confirmed: the element that was cut, the pieces, and its layer.
 */
public interface GeometryCutListener {
    void onCutFinish(VectorElement oldElement, List<CutGeometryModel> pieces, String layerName);
}
