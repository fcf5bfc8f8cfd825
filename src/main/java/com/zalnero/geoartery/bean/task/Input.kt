package com.zalnero.geoartery.bean.task

/** The input settings of a form attribute. */
class Input
