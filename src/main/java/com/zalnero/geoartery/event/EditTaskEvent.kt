package com.zalnero.geoartery.event

import com.zalnero.geoartery.bean.task.EditTaskInfoBean

/** Opens a task on the main map for editing; tag is the operation chosen or the source tab. */
class EditTaskEvent(val editTaskInfoBean: EditTaskInfoBean, val tag: String)
