/*
 * Holds one captured image with its position, altitude, sequence index and patrol tags, all
 * mutable.
 */
package com.zalnero.base.bean

import android.graphics.Bitmap

data class UavImgBean(
    var bitmap: Bitmap?,
    var latitude: Double,
    var longitude: Double,
    var altitude: Float,
    var index: Int,
    var isProved: Boolean,
    var patrolType: String,
    var fwj: String,
    var fyj: String,
    var cqj: String
)
