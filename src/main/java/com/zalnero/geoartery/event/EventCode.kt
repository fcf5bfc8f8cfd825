/*
 * Defines distinct integer constants used as event codes.
 */
package com.zalnero.geoartery.event

object EventCode {

    const val EVENT_TAKE_TASK_SUCCESS = 65670     //领取任务成功
    const val EVENT_PHOTO_CHANGED = 65671         //照片变更

}
