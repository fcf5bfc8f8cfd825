package com.zalnero.geoartery.event

/** The server ended this session: the user is logged out. */
class ForceLogOutEvent
