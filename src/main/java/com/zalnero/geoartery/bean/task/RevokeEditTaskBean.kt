package com.zalnero.geoartery.bean.task

/** The original task behind an edited one: its id, relation number, and whether it was new. */
data class RevokeEditTaskBean(val geoId: String, val associationId: String, val isNewTask: Boolean)
