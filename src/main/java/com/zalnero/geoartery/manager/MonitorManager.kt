package com.zalnero.geoartery.manager

import com.zalnero.geoartery.bean.monitor.MonitorDetailsResult

/**
 * Keeps the details of the cameras opened in this session, by camera code.
 */
class MonitorManager private constructor() {

    private val monitors = HashMap<String, MonitorDetailsResult>()

    fun saveMonitor(result: MonitorDetailsResult?) {
        result?.let { monitors[it.code ?: ""] = it }
    }

    companion object {
        private val holder = MonitorManager()

        @JvmStatic
        fun getInstance(): MonitorManager = holder
    }
}
