package com.zalnero.geoartery.bean.task

/** The input control of a form attribute. */
class Control
