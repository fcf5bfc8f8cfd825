package com.zalnero.geoartery.bean

/** Shot data of a drone photo (the DATAINFO JSON of OutUAVBean), named as the drone app sends it. */
class JinAoUavMediaInfo(
    var Latitude: Double = 0.0,
    var Longitude: Double = 0.0,
    var PSJD: Double = 0.0,
    var PSFYJ: Double = 0.0,
    var PSSJ: String? = null,
    var PSRY: String? = null,
    var PSGD: Double = 0.0,
    var PSAltitude: Double? = null,
    var TakeOffLon: Double? = null,
    var TakeOffLat: Double? = null,
    var TakeOffHeight: Double? = null,
    var TakeOffAltitude: Double? = null
)
