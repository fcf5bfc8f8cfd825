package com.zalnero.geoartery.page.map

/** The return callback of the special-inspection task detail is ReturnHandlerCallBack. */
typealias TzzReturnCallback = ReturnHandlerCallBack
