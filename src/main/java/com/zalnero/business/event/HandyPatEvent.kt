/*
 * Groups the HandyPat event payloads: database photo records, opening a geometry by id, and a task
 * photo.
 */
package com.zalnero.business.event

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.business.bean.BaseHandyPatPhotoBean

open class HandyPatEvent {
    class ReadHandyPatDbData(val dbList: List<BaseHandyPatPhotoBean>)

    class OpenHandyPat(val geometry: Geometry, val geoId: String)

    class TaskPhotoEvent(val geometry: Geometry, val layerName: String, val creator: String)
}
