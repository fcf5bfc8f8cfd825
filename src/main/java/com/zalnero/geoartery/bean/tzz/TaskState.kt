/*
 * Names the three states a task can be in.
 */
package com.zalnero.geoartery.bean.tzz

enum class TaskState{
    /**
     * Ordinals follow this order, so reordering changes ordinal and compareTo results.
     */
    Undo, Finish, Uploaded
}
