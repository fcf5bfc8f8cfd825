package com.zalnero.business.bean

/**
 * The on/off state of every analysis layer.
 */
data class BaseAnalyzeStateBean(val result: MutableList<StateResult>)
