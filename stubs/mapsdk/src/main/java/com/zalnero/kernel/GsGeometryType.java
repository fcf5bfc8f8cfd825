// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public enum GsGeometryType {
    eGeometryTypeUnknown, eGeometryTypePoint, eGeometryTypeMultiPoint, eGeometryTypeLine, eGeometryTypeCircleArc,
    eGeometryTypePath, eGeometryTypePolyline, eGeometryTypeRing, eGeometryTypePolygon, eGeometryTypeEnvelope,
    eGeometryTypeCollection, eGeometryTypeAnnotation
}
