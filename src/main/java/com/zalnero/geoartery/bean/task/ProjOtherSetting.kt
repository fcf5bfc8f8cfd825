package com.zalnero.geoartery.bean.task

/** One "other setting" of a project: its name and, for keyed settings, key and values. */
data class ProjOtherSetting(val name: String?, val key: String?, val value: String?)
