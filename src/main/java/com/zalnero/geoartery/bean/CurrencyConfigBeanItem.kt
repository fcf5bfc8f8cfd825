package com.zalnero.geoartery.bean

import com.zalnero.base.bean.Renderer
import com.zalnero.geoartery.bean.task.ProjOtherSetting

/**
 * The configuration of one task project (layer): symbols, forms, media types and flags. Stored as
 * JSON in the user config; the is* properties read and write the stored flags.
 */
data class CurrencyConfigBeanItem(
    var canCreatePlot: Boolean,
    var editable: Boolean,
    var geometryType: String,
    var renderer: Renderer,
    var layerName: String,
    var tableName: String,
    var currentTask: Boolean,
    var currentTasking: Boolean,
    var photoDistance: Long,
    var uavPhotoDistance: Long,
    var uavPhotoHeight: Long,
    var mediaType: MutableList<MediaTypeData>,
    var fieldsData: FieldsData?,
    var searchData: SearchData?,
    var taskListData: TaskListData?,
    var haveCreateTask: Boolean,
    var projOtherSetting: List<ProjOtherSetting>?,
    var skipPhotoVerificationData: MutableList<ProjOtherSetting>?
) {
    var isCurrentTask: Boolean
        get() = currentTask
        @JvmName("setIsCurrentTask") set(value) {
            currentTask = value
        }

    val isCurrentTasking: Boolean get() = currentTasking

    val isHaveCreateTask: Boolean get() = haveCreateTask

    /** Media type id of the project, read from the config JSON (0 when absent). */
    var mediaTypeId: Int = 0
}
