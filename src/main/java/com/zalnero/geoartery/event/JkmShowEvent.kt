package com.zalnero.geoartery.event

import com.zalnero.geoartery.bean.tzz.JkmBean

/** Shows the detail of a picked health-code item on the main map. */
class JkmShowEvent(val jkmBean: JkmBean)
