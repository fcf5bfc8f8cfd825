/*
 * Pairs a list of multimedia views with a geoId string.
 */
package com.zalnero.business.bean

import com.zalnero.media.entity.MultiMediaView
import java.util.ArrayList

data class BaseHandyPatMediaBean(
    val multi: ArrayList<MultiMediaView>,   //上传的多媒体
    val geoId: String,
)
