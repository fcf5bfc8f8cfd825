package com.zalnero.geoartery.event

import com.zalnero.business.bean.LocalFcsBean

/** Task layers to add to the main map. */
class MainMapAddFcsEvent(val localFcsList: MutableList<LocalFcsBean>)
