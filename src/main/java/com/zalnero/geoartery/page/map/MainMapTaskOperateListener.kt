package com.zalnero.geoartery.page.map

import com.zalnero.geoartery.bean.task.TaskOperateXBean
import com.zalnero.geoartery.page.task.taskdialog.taskoperate.OnTaskOperateDialogXListener

/** Opens the task picked among overlapping ones on the main map. */
class MainMapTaskOperateListener(private val fragment: MainMapFragment) : OnTaskOperateDialogXListener {
    override fun onItemClickListener(data: TaskOperateXBean) {
        fragment.clickTaskLayer(data.vectorElement, data.layerName)
    }
}
