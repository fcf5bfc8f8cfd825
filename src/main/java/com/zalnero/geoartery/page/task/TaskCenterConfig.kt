package com.zalnero.geoartery.page.task

/** Keys of the task counts of the task centre. */
object TaskCenterConfig {
    const val MY_NOT_RECEIVED_KEY = "RECEIVE_TASK_NUMBER"
}
