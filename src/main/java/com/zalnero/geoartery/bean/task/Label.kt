package com.zalnero.geoartery.bean.task

/** The label of a form attribute. */
class Label
