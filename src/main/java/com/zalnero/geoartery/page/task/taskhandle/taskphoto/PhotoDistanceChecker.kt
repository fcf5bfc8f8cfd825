/*
 * Works as a callback that takes per-project photo data and asks the fragment's view model which
 * projects the given point exceeds. If any do, it drops the current media from the shared list and
 * adds one message for each project to the shared text.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskphoto

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.media.bean.ImageAndVideoBean

import kotlin.jvm.internal.Ref

// Drops the current media when it lies farther away than a project allows and records why.
internal class PhotoDistanceChecker(
    private val fragment: TaskHandlePhotoFragment,
    private val geometry: Geometry,
    private val jd: Double,
    private val wd: Double,
    private val dataListIterator: MutableListIterator<ImageAndVideoBean>,
    private val str: StringBuilder,
    private val index: Ref.IntRef
) : (Map<String, Map<Geometry, Long>>) -> Unit {

    override fun invoke(photoData: Map<String, Map<Geometry, Long>>) {
        // A null view model leaves the item in place.
        val map = fragment.mViewModel?.checkDistancePhoto(photoData, geometry, jd, wd)
        if (map != null && !map.isEmpty()) {
            // Removes the element last returned by the iterator, so the caller must have called
            // next() first.
            dataListIterator.remove()
            for ((key, value) in map) {
                // The text is built from the item number held in index, the project key and that
                // project's limit.
                str.append("第" + index.element + "张媒体距离超出“" + key + "”项目所配置的最大拍照距离：" + value + "米；")
                str.append('\n')
            }
        }
    }
}
