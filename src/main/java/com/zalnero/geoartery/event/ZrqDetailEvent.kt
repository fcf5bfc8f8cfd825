package com.zalnero.geoartery.event

import com.zalnero.geoartery.bean.tzz.ZrqDetailBean

/** Opens the detail of a responsibility area on the main map. */
class ZrqDetailEvent(val zrqDetailBean: ZrqDetailBean)
