package com.zalnero.geoartery.event

import com.zalnero.geoartery.bean.tzz.ZrqBean

/** Asks for the detail of one responsibility area. */
class TzzZrqQueryDetailEvent(val zrqBean: ZrqBean)
