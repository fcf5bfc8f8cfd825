package com.zalnero.geoartery.page.task.taskhandle.taskassociation

import com.zalnero.base.base.BaseViewModel

/** View model of the associated-tasks tab; the list comes from the task handle page. */
class TaskAssociationViewModel : BaseViewModel()
