package com.zalnero.geoartery.page.task

import com.zalnero.base.base.BaseViewModel

/**
 *
 * ClassName:      TaskCommonViewModel
 *
 */
open class TaskCommonViewModel : BaseViewModel() {

}
