package com.zalnero.geoartery.page.task.taskhandle.taskphoto

// Coroutine body that saves the task data without further prompting.
internal class SaveTaskDataOnItemClick(private val fragment: TaskHandlePhotoFragment) {

    fun invokeSuspend() {
        // Does nothing when taskHandleFragment is null.
        fragment.getTaskHandleFragment()?.saveTaskData(false)
    }
}
