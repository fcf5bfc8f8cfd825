/*
 * Holds app, web and fcs versions, an optional initial config and a list of config items.
 */
package com.zalnero.geoartery.bean

data class CurrencyConfigBean(
    var appVersion: Int,
    var webVersion: Int,
    var fcsVersion: FcsVersionModel,
    val initConfig: CurrencyConfigBeanItem?,
    @get:JvmName("configList") var config: MutableList<CurrencyConfigBeanItem> = mutableListOf(),
) {
    fun getConfig(): MutableList<CurrencyConfigBeanItem> = config
}
