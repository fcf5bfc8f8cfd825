package com.zalnero.geoartery.bean

/**
 * initConfig may be null; config defaults to a new empty list.
 */
data class CurrencyConfigBean(
    var appVersion: Int,
    var webVersion: Int,
    var fcsVersion: FcsVersionModel,
    val initConfig: CurrencyConfigBeanItem?,
    var config: MutableList<CurrencyConfigBeanItem> = mutableListOf(),
)
