/*
 * Keeps the string keys for locally stored settings and session values in one object, so code that
 * writes a value and code that reads it back share one literal. A value is found only under its
 * exact key text, so changing a literal here leaves anything stored under the old text unreachable
 * through the constant.
 */
package com.zalnero.geoartery.constants

/*
 SP存储的key常量
 */
object SPConstants {
    //版本信息
    const val VERSION_CODE = "app_version_code"
    const val LAST_VERSION_NAME = "LAST_VERSION_NAME"


    //是否是第一次登录
    const val KEY_UPGRADE_FIRST_LOGIN = "KEY_UPGRADE_FIRST_LOGIN"

    //图层配置中的状态
    const val LAYER_CONFIG_STATE = "layer_config_state"
    const val APP_PERMISSION_CONFIG = "key_app_permission_config"

    //是否有方向传感器
    const val IS_HAVE_ORIENTATION_SENSOR = "IS_HAVE_ORIENTATION_SENSOR"

    //云端文件名称
    const val FILE_NAME = "file_name"

    /***************************/
    //用户账号
    const val USER_ACCOUNT = "USER_ACCOUNT"

    const val KEY_ANALYZE_CONFIG = "KEY_ANALYZE_CONFIG"

    /***************************/
    //FCS数据变化
    const val KEY_FCS_DATA_CHANGE = "KEY_FCS_DATA_CHANGE"

    //默认总的金字塔的文件名称
    const val MAP_DEFAULT_PYRAMID = "GEO_MAP_DEFAULT_PYRAMID"

    //web socket地址
    const val WEB_SOCKET_ADDRESS = "WEB_SOCKET_ADDRESS"

    //FCS版本信息key
    const val FCS_VERSION = "FCS_VERSION"

    // 登录用户基础信息
    const val LOGIN_USER_RECORD = "LOGIN_USER_RECORD"
    /**
     * Unlike most keys here, which repeat their constant name in upper case, the login keys use
     * short camelCase literals; the literal, not the constant name, is what is stored.
     */
    const val LOGIN_USER_TOKEN = "userToken"
    const val LOGIN_LOGIN_INFO = "loginInfo"
    const val LOGIN_USER_INFO = "userInfo"
    const val LOGIN_USER_REPORTING_TIME = "userReportingTime"
    const val LOGIN_USER_XZQ_Address = "xzq_address"
    /**
     * Holds the same text as FieldNameConstants.XZQDM, but the two are separate constants, so
     * editing one does not change the other.
     */
    const val LOGIN_USER_XZQDM = "xzqdm"

    //任务管理

    // 任务界面分配时间轴详细数据保存的key
    const val TASK_FCS_NUMBER_DATA = "TASK_FCS_NUMBER_DATA"

    // 任务未领取数量数据保存的key
    const val TASK_NO_RECEIVE_NUMBER_DATA = "TASK_NO_RECEIVE_NUMBER_DATA"

    // 任务通用版本保存的key
    const val TASK_UNIVERSAL_VERSION = "TASK_UNIVERSAL_VERSION"

    // 用于保存项目文件地址和用户文件地址
    const val DIR_PROJECT = "DIR_PROJECT"
    const val DIR_USER = "DIR_USER"

    //用于保存SQL字符串
    const val SQL_STR = "SQL_STR"


    //是否树形字典是否只能选择最后一级目录
    const val IS_TREE_DICTIONARIES_ONLY_SELECT_LAST = "IS_TREE_DICTIONARIES_ONLY_SELECT_LAST"
    const val IS_TREE_DICTIONARIES_SHOW_ALL = "IS_TREE_DICTIONARIES_SHOW_ALL"

    //监测点位Config
    const val MONITOR_CONFIG = "monitor_config"
}
