package com.zalnero.geoartery.event

/** The online state of the user changed. */
class UserOnlineChangeEvent
