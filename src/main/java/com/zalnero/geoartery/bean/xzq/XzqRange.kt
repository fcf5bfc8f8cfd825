package com.zalnero.geoartery.bean.xzq

/** Query answer of the administrative area layer: features with their Esri JSON geometry. */
class XzqRange(val features: List<Feature>) {
    /** geometry is the Esri JSON geometry object. */
    class Feature(val geometry: Any?)
}
