package com.zalnero.map.listener;

import com.zalnero.android.core.geometry.Geometry;
import com.zalnero.map.manager.GeometryMargeMgr;

import java.util.List;

/**
 * Told when selected elements were merged into one geometry.
 */
public interface GeometryMargeListener {
    void onMargeFinish(Geometry geometry, List<GeometryMargeMgr.GeometryMargeModel> mergedElements, String layerName);
}
