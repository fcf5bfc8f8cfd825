/*
 * Kotlin extensions on map geometries and vector elements that call GeometryTools or read typed
 * metadata values by key.
 */
package com.zalnero.map.tool

import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.MultiPolygonGeometry
import com.zalnero.android.core.geometry.PolygonGeometry
import com.zalnero.android.core.vectorelements.VectorElement

fun Geometry.getLabelPoint(): MapPos {
    // Falls back to centerPos whenever GeometryTools returns null, as for non-polygons or when no
    // label point is produced.
    return GeometryTools.getLabelPoint(this) ?: centerPos
}

/** Call form of [Geometry.getLabelPoint] that takes the geometry as argument. */
@JvmName("labelPointOf")
fun getLabelPoint(geometry: Geometry): MapPos = geometry.getLabelPoint()

fun VectorElement.isPolygonOrMultiPolygon(): Boolean {
    return geometry is PolygonGeometry || geometry is MultiPolygonGeometry
}
/**
 * Each reader gets the metadata entry for the key and returns its string, double or long value.
 */
fun VectorElement.getMetaDataElementString(key:String):String{
    return getMetaDataElement(key).string
}
fun VectorElement.getMetaDataElementDouble(key:String):Double{
    return getMetaDataElement(key).double
}
fun VectorElement.getMetaDataElementLong(key:String):Long{
    return getMetaDataElement(key).long
}
