package com.zalnero.geoartery.page.task.taskhandle.taskphoto

import com.zalnero.media.bean.ImageAndVideoBean

import kotlin.jvm.internal.Ref

// Coroutine body that stores every media item and records the ones that failed.
internal class SaveMediaInDb(
    private val data: List<ImageAndVideoBean>,
    private val fragment: TaskHandlePhotoFragment,
    private val type: Int,
    private val str: StringBuilder,
    private val index: Ref.IntRef
) {

    fun invokeSuspend() {
        // On entry index holds the count of the checked batch, so it is restarted here.
        index.element = 0
        for (bean in data) {
            index.element++
            // A failed save is recorded and the loop moves on to the remaining items.
            if (!fragment.saveInDb(bean, type)) {
                // index holds the number of the current item.
                str.append("第" + index.element + "张媒体保存失败，请重新拍摄；")
                str.append('\n')
            }
        }
    }
}
