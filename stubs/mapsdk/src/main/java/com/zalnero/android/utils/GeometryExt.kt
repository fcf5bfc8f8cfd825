// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.utils

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.LineGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.kernel.GsGeometry
import com.zalnero.kernel.GsGeometryType

/** This geometry as a kernel geometry; eGeometryType Polygon closes a line into a polygon, null keeps the type. */
fun Geometry.toGsGeometry(eGeometryType: GsGeometryType?): GsGeometry {
    val g = if (eGeometryType == GsGeometryType.eGeometryTypePolygon && this is LineGeometry) PolygonGeometry(poses) else this
    return FeatureUtils.toGsGeometry(g, null)
}
