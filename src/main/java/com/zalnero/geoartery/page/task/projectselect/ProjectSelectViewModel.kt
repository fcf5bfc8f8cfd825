package com.zalnero.geoartery.page.task.projectselect

import com.zalnero.base.base.BaseViewModel

/** View model of the project selection page; the fragment has its own. */
class ProjectSelectViewModel : BaseViewModel()
