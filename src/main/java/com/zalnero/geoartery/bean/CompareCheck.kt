package com.zalnero.geoartery.bean

/** A compare rule of a field check; read from the form JSON, not used by the app yet. */
class CompareCheck
