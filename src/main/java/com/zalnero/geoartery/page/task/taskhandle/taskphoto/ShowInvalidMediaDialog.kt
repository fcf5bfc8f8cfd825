package com.zalnero.geoartery.page.task.taskhandle.taskphoto

import com.zalnero.base.dialog.DialogUtil

// Coroutine body that hides the loading view and lists the rejected media, if any.
internal class ShowInvalidMediaDialog(
    private val fragment: TaskHandlePhotoFragment,
    private val str: StringBuilder
) {

    fun invokeSuspend() {
        fragment.showLoading(false)
        if (str.isNotEmpty()) {
            // The header is added only when there are reasons, so an empty builder shows no
            // dialog.
            str.insert(0, "所拍摄媒体中有不符合规则的存在，不会将其保存下来。原因如下：\n")
            val context = fragment.requireContext()
            DialogUtil.showConfirmDialog(context, str.toString())
        }
    }
}
