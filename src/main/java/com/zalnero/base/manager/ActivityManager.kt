package com.zalnero.base.manager

import android.app.Activity
import com.zalnero.base.base.MainBaseActivity
import java.util.Stack

/**
 * The stack of open activities (BaseActivity adds and removes itself). The stack is shared, so
 * any instance works on the same activities.
 */
class ActivityManager {

    /** The activity opened last, or null when none is open. */
    val lastActivity: Activity?
        @JvmName("lastActivityValue") get() = synchronized(activities) { activities.lastOrNull() }

    fun getLastActivity(): Activity? = lastActivity

    fun addActivity(activity: Activity) {
        synchronized(activities) { activities.add(activity) }
    }

    fun removeActivity(activity: Activity) {
        synchronized(activities) { activities.remove(activity) }
    }

    fun finishAllActivity() {
        finishWhere { true }
    }

    /** Finishes every activity that is not of [cls]. */
    fun finishAllActivityExclude(cls: Class<*>) {
        finishWhere { it.javaClass != cls }
    }

    /** Finishes every activity except the main page (MainBaseActivity). */
    fun finishAllActivityExcludeMainActivity() {
        finishWhere { it !is MainBaseActivity<*, *, *> }
    }

    private fun finishWhere(predicate: (Activity) -> Boolean) {
        val toFinish = synchronized(activities) { activities.filter(predicate).also { activities.removeAll(it.toSet()) } }
        toFinish.forEach { if (!it.isFinishing) it.finish() }
    }

    companion object {
        private val activities = Stack<Activity>()

        @get:JvmName("instanceLazy")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityManager() }

        @JvmStatic
        fun getInstance(): ActivityManager = instance
    }
}
