package com.zalnero.geoartery.util

import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.geoartery.manager.ProjectConfigManager
import com.zalnero.media.MediaManager
import com.zalnero.media.photo.PhotoBean

/**
 * A stored media record as a deletable photo tile: the file Uri comes from MediaDataManager and
 * the type name from the project config of the layer MediaManager is working on.
 */
fun MediaBean.toPhotoBeanWithMediaManager(): PhotoBean = PhotoBean(
    "PHOTO_PREVIEW",
    path,
    MediaDataManager.getMediaUri(this),
    source,
    fileName,
    creator,
    ProjectConfigManager.getMediaTypeName(MediaManager.getLayerName(), mediaTypeId),
    mediaTypeId,
    true,
    mutableMapOf(
        "经度" to lon,
        "纬度" to lat,
        "方位角" to fwj,
        "俯仰角" to fyj,
        "侧倾角" to cqj,
        "拍摄人" to creator,
        "拍摄时间" to createTime,
    )
)
