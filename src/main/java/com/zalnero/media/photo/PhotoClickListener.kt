/*
 * Callbacks a photo grid fires for item taps and delete taps.
 */
package com.zalnero.media.photo

interface PhotoClickListener {

    fun onDeleteClickListener(photoData: PhotoBean)

    fun onItemClickListener(photoDataList: MutableList<PhotoBean>, position: Int)

}
