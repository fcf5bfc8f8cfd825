package com.zalnero.geoartery.enums

/** Which task drawing operation the main map is in. */
enum class TaskDrawType {
    TYPE_NONE,
    TYPE_TASK_CREATE,
    TYPE_TASK_CREATE_TOOL,
    TYPE_TASK_REPAINTING
}
