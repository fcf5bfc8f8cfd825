package com.zalnero.geoartery.bean.analyze

/** Body of a spot analysis request: the spot as ArcGIS JSON and the layers to analyse. */
data class AnalyzeRequestBean(val geometry: String, val layerNames: List<String>)
