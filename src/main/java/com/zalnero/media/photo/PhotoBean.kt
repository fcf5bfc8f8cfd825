/*
 * Holds one photo's metadata and orders photos by type, then by file name.
 */
package com.zalnero.media.photo

import android.net.Uri

data class PhotoBean(
    val photoTag: String,
    val photoPath: String,
    val photoUri: Uri?,
    val photoSource: String,
    val photoFileName: String,
    val photographerName: String,
    val typeName: String,
    val typeId: Int,
    val isDelete: Boolean,
    val photoDataInfo: Map<String, String>?
) : Comparable<PhotoBean> {
    override fun compareTo(other: PhotoBean): Int {
        //降序排序
        return if (this.typeId == other.typeId) {
            other.photoFileName.compareTo(this.photoFileName)
        } else {
            // Both keys sort in descending order, so typeId 3 comes before 1 because 1 - 3 = -2,
            // and equal types put name "b" before "a".
            other.typeId - this.typeId
        }
    }
}
