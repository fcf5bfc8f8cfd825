package com.zalnero.geoartery.page.task.taskhandle

import com.zalnero.geoartery.page.home.SingleFragmentActivity

/** A task handle page opened on its own is a SingleFragmentActivity hosting TaskHandleFragment. */
typealias TaskHandleActivity = SingleFragmentActivity
