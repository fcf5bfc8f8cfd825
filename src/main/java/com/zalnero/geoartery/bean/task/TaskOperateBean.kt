package com.zalnero.geoartery.bean.task

/** One operation offered in the task operation dialog and the value it stands for. */
class TaskOperateBean<T>(val operateName: String, val operateResult: T?)
