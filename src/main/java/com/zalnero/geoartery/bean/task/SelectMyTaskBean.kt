package com.zalnero.geoartery.bean.task

import com.zalnero.geoartery.bean.CurrencyConfigBeanItem

/** A project offered when creating a task: its name (layer) and configuration. */
data class SelectMyTaskBean(val title: String, val config: CurrencyConfigBeanItem)
