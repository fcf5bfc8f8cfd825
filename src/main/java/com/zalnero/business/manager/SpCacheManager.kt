package com.zalnero.business.manager

import com.blankj.utilcode.util.SPUtils

/**
 * The map switches of the personal center, kept in shared preferences.
 */
object SpCacheManager {
    private const val KEY_MAP_ROTATION = "MAP_ROTATION_FLAG"
    private const val KEY_MAP_LOOK_DOWN = "MAP_LOOK_DOWN_FLAG"
    private const val KEY_MAP_SWITCH = "MAP_SWITCH_FLAG"

    /** Whether two fingers may rotate the map; on by default. */
    @JvmStatic
    fun getMapRotationFlag(): Boolean = SPUtils.getInstance().getBoolean(KEY_MAP_ROTATION, true)

    @JvmStatic
    fun saveMapRotationFlag(flag: Boolean) = SPUtils.getInstance().put(KEY_MAP_ROTATION, flag)

    /** Whether a pinch may tilt the map; off by default. */
    @JvmStatic
    fun getMapLookDownFlag(): Boolean = SPUtils.getInstance().getBoolean(KEY_MAP_LOOK_DOWN, false)

    @JvmStatic
    fun saveMapLookDownFlag(flag: Boolean) = SPUtils.getInstance().put(KEY_MAP_LOOK_DOWN, flag)

    @JvmStatic
    fun saveMapSwitchFlag(flag: Boolean) = SPUtils.getInstance().put(KEY_MAP_SWITCH, flag)
}
