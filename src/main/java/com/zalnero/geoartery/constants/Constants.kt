/*
 * Holds the app's shared fixed values: file names, extra and field key strings, paging sizes,
 * bounds, layout fractions, request codes and display labels, plus two mutable name lists.
 * Top-level members read as Constants.NAME, while each nested interface groups related keys in a
 * companion object so they read as Constants.Group.NAME with no instance or implementation needed.
 * Nothing here runs logic or needs a call order. The only shared state is the two var lists, which
 * every reader sees as the same objects.
 */
package com.zalnero.geoartery.constants

object Constants {
    const val DEFAULT_FCS_SCALE = 2
    const val LITTLE_RECEIVE_NUMBER = 0
    const val IS_ON_LINE = "IS_ON_LINE"
    const val QuestionName = "规划土地监察平台常见问题.pdf"
    const val QUESTION_NAME = "规划土地监察平台常见问题.pdf"
    const val RequestBody_Multipart = "multipart/form-data"
    const val UserGuideName = "移动巡查用户操作手册.pdf"
    const val USER_GUIDE_NAME = "移动巡查用户操作手册.pdf"
    const val CheckStateType = "CheckStateType"
    /**
     * Process-wide mutable state: the object is a singleton, so any code that adds to this list or
     * assigns a new one changes what every other reader sees for the life of the process.
     */
    var displayDetailNameList: ArrayList<String> = ArrayList()
    /**
     * Follows the same singleton rules as displayDetailNameList, but the two lists are separate
     * objects and changing one leaves the other untouched.
     */
    var fcDetailNameList: ArrayList<String> = ArrayList()
    const val STATUS = "status"
    const val OTHER_PIC_LIST: String = "otherPicList"
    const val ZPFJ_LIST: String = "zpfjList"
    /**
     * Page numbering starts at 1 rather than 0.
     */
    const val PAGE_DEFAULT_INIT: Int = 1
    const val PAGE_SIZE: Int = 50
    const val TRACK_REPORT_PAGE_SIZE: Int = 50
    const val STATUS_HIDE: Int = 900
    const val STATUS_SHOW: Int = 901
    const val MEDIA_DEFAULT_MAX_PHOTO_NUMBER = 9
    const val MEDIA_DEFAULT_MAX_VIDEO_NUMBER = 3
    const val JYXX_DEFAULT_CODE = "999999999"
    /**
     * The text follows the TIME_FORMAT2 pattern in TimeFormatType, so it can be parsed with that
     * pattern.
     */
    const val JYXX_HISTORY_TIME = "2022-08-01 00:00:00"
    /**
     * A string rather than a number, so it can be shown directly but cannot be parsed into an Int.
     */
    const val MESSAGE_NUMBER = "99+"
    const val CONFIG_CRASH_CODE = "-999"
    /**
     * Int.MAX_VALUE widened to Long, which is 2147483647, so no distance held in an Int can exceed
     * it.
     */
    const val MEDIA_DEFAULT_MAX_PHOTO_DISTANCE = Int.MAX_VALUE.toLong()
    /**
     * A fraction, not a percentage: 0.75 of a 2000-pixel height gives 1500 pixels.
     */
    const val MAX_HEIGHT_PERCENT = 0.75
    const val MIN_TIME = 10
    const val MAX_TIME = 30
    const val TOTAL_DEFAULT = 0
    const val TOTAL_MAX = 20
    const val MAST_RECEIVE_NUMBER = 20

    /**
     * Also fractions of a height: on 2000 pixels, 0.025 gives 50 and HALF_HEIGHT_PERCENT 0.40
     * gives 800.
     */
    const val PEEK_HEIGHT_PERCENT = 0.025
    const val HALF_HEIGHT_PERCENT = 0.40
    /**
     * Declared as a Float, unlike the Double fractions around it, so it compares with Float values
     * without conversion.
     */
    const val SLIDING_LOWER_LIMIT = -0.03f
    /**
     * An Int equal to 1, unlike the fractional height values beside it.
     */
    const val PEEK_CENTRE_PERCENT = 1
    const val TASK_DEFAULT_ITEM = 0
    /**
     * Negative, so it cannot collide with TASK_DEFAULT_ITEM 0 or with any other non-negative
     * index.
     */
    const val TASK_RECEIVED_UNSELECT = -1

    const val VIDEO_TAG = 99

    const val UpAvatar = "Avatar"
    const val UpFile = "file"
    /**
     * The request codes 102, 103 and 104 are distinct, so each returned result can be told apart.
     */
    const val PHOTO_ALBUM = 103
    const val PHOTO_CROP = 104
    const val PHOTO_GRAPH = 102
    /**
     * Starts with a slash so it can be appended straight onto a directory path.
     */
    const val PHOTO_Name = "/avator.jpg"
    const val BATCH_UPLOAD_TIMEOUT = 360
    const val PROJECT_NAME_RCBGDC = "日常变更调查"
    /**
     * Each nested interface only wraps a companion object, so it acts as a namespace for its
     * constants and never needs implementing.
     */
    interface LayerConstant {
        companion object {
            const val RCXC = "耕地保护田长制-日常巡查"
            const val ZRQ = "责任区"
            const val JKM = "耕地地块"
        }
    }

    /**
     * The values are Chinese labels for yes and no, so they are compared against stored text
     * rather than used as Booleans.
     */
    interface IsNewCreate {
        companion object {
            const val TRUE = "是"
            const val FALSE = "否"
        }
    }

    interface ExtraKey {
        companion object {
            const val EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID"
            const val EXTRA_TASK_TAG = "EXTRA_TASK_TAG"
            const val EXTRA_MODE = "EXTRA_MODE"
            const val EXTRA_TYPE = "EXTRA_TYPE"
            const val EXTRA_GEOID = "EXTRA_GEOID"
        }
    }

    interface TaskNumber {
        companion object {
            const val RECEIVE_TASK_NUMBER = "RECEIVE_TASK_NUMBER"
            const val MY_TASK_NUMBER = "MY_TASK_NUMBER"
        }
    }

    interface TaskCenterDialogState {
        companion object {
            const val HAD_RECEIVED = "未核查"
            const val COMPLETED = "已上报"
        }
    }

    interface MapMenuCode {
        companion object {
            const val MAP_MENU_PROJECT = "MAP_MENU_PROJECT"
            const val MAP_MENU_ZRQ = "MAP_MENU_ZRQ"
            const val MAP_MENU_JKM = "MAP_MENU_JKM"
        }
    }

    interface ProjectSelectType {
        companion object {
            const val NOW_PROJECT = "当前项目"
            const val HISTORY_PROJECT = "历史项目"
        }
    }

    interface DictionariesType {
        companion object {
            const val TREE = "树形字典"
            const val MAP = "通用字典"
        }
    }

    interface FileType {
        companion object {
            const val IMAGE = "image"
            const val VIDEO = "video"
        }
    }

    interface LayerNames {
        companion object {
            const val LAYER_NAME_MY_TASK = "memory_my_task_polygon"
        }
    }

    interface CacheClear {
        companion object {
            const val CACHE_NAME = "缓存"
            const val CACHE_MEDIA = "媒体"
            const val CACHE_USER_DATA = "用户数据"
            const val CACHE_APK_DOWNLOAD = "安装包"
        }
    }

    interface AnalyzeDetailsType {
        companion object {
            const val TASKNUMBER = "TASKNUMBER"
            const val GEOMETRYJSON = "GEOMETRYJSON"
            const val TYPE = "TYPE"
            const val ISPHOTO = "ISPHOTO"
        }
    }

    /**
     * Keys for socket message fields. POSITION is an Int, while the other entries are String keys.
     */
    interface SocketConstant {
        companion object {
            const val POS_X = "posX"
            const val POS_Y = "posY"
            const val EVENT_TYPE = "EventType"
            const val EVENT_USER_TYPE = "AppOnline"
            const val EVENT_USER_NAME = "UserEvent"
            const val USER_ID = "userId"
            const val MAC_ID = "macId"
            const val ADDIN_NAME = "addinName"
            const val DATA = "data"
            const val MACHINE_TRACK_MANAGER = "MachineTrackManager"
            const val POSITION = 0x2
        }
    }

    /**
     * The hex literals 0X0 and 0X1 equal 0 and 1. An uppercase X is valid in Kotlin.
     */
    interface BackTypeFlag {
        companion object {
            const val NO_STATUS = 0X0
            const val MY_TASK = 0X1
        }
    }

    interface Monitor {
        companion object {
            const val EVENT_NAME = "CameraEvent"

        }
    }

    interface DataStatistics {
        companion object {
            const val TYPE_TAG = "TAG"
            const val TYPE_AREA = "ZDMJ"
            const val TYPE_CITY = "XZXZQMC"
        }
    }

    interface UpLoad {
        companion object {
            const val UPLOAD_MAX = 20
            const val UPLOAD_MIN = 1
        }
    }

    /**
     * The GEO_ID, LAYER_NAME and TAG values match those in TaskListField, so a value stored under
     * one group's key is read by the other group's key.
     */
    interface TaskCenterListField {
        companion object {
            const val IS_SHOW_ASSOCIATION_LABEL = "GEO_SHOW_ASSOCIATION_LABEL"
            const val FIELD_PROJECT_ID = "PROJECT_ID"
            const val FIELD_TAG = "TAG"
            const val FIELD_EDIT_TYPE = "EDIT_TYPE"
            const val FIELD_GEO_ID = "GEO_ID"
            const val FIELD_LAYER_NAME = "LAYER_NAME"
            const val FIELD_ASSOCIATION_ID = "ASSOCIATION_ID"
            const val FIELD_LIST_MODE = "LIST_MODE"
            const val FIELD_IS_RELATION = "IS_RELATION"
        }
    }

    interface TaskListField {
        companion object {
            const val FIELD_GEO_ID = "GEO_ID"
            const val FIELD_LAYER_NAME = "LAYER_NAME"
            const val FIELD_TABLE_NAME = "TABLE_NAME"
            const val FIELD_TAG = "TAG"
        }
    }

    /**
     * 0x2 and 0X1 are plain 2 and 1, so the two types are distinct Ints.
     */
    interface AnalysisType {
        companion object {
            const val ANALYSIS_TYPE_ARCGIS = 0x2
            const val ANALYSIS_TYPE_SPACE = 0X1
        }
    }

    /**
     * Each Chinese label names the comparison its abbreviation stands for, from greater-than
     * through not-equal.
     */
    interface OperatorType {
        companion object {
            const val GT = "大于"
            const val LT = "小于"
            const val GE = "大于等于"
            const val LE = "小于等于"
            const val EQ = "等于"
            const val NE = "不等于"
        }
    }

    /**
     * The names are numbered out of order, so look each pattern up by its name. TIME_FORMAT3
     * yields only digits and one underscore, with no spaces or colons.
     */
    interface TimeFormatType {
        companion object {
            const val TIME_FORMAT1 = "yyyy-MM-dd"
            const val TIME_FORMAT3 = "yyyyMMdd_HHmmss"
            const val TIME_FORMAT2 = "yyyy-MM-dd HH:mm:ss"
            const val TIME_FORMAT5 = "HH:mm:ss"
            const val TIME_FORMAT4 = "yyyy-MM"
        }
    }

    interface MainTabCode {
        companion object {
            const val MAIN_TAB_HOME = "MAIN_TAB_HOME"
            const val MAIN_TAB_TASK_CENTER = "MAIN_TAB_TASK_CENTER"
            const val MAIN_TAB_DATA = "MAIN_TAB_DATA"
            const val MAIN_TAB_STATISTICS = "MAIN_TAB_STATISTICS"
            const val MAIN_TAB_USER = "MAIN_TAB_USER"
            const val MAIN_TAB_MAP = "MAIN_TAB_MAP"
        }
    }

    /**
     * Each value equals the number in its name.
     */
    interface FieldLength {
        companion object {
            const val FIELD_HEIGHT_2000 = 2000
            const val FIELD_HEIGHT_500 = 500
            const val FIELD_HEIGHT_150 = 150
        }
    }

    /**
     * Long literals, so they assign to Long parameters without conversion.
     */
    interface UavSet {
        companion object {
            const val UAV_DEFAULT_DISTANCE = 3000L
            const val UAV_DEFAULT_HEIGHT = 120L
        }
    }

    /**
     * These keys carry a GEO_ prefix that the TaskPlotLineField keys lack, so FIELD_TASK_ID holds
     * a different string in each group.
     */
    interface TaskPlotPointField {
        companion object {
            const val FIELD_TASK_ID = "GEO_TASK_ID"
            const val FIELD_CREATE_TIME = "GEO_CREATE_TIME"
            const val FIELD_PLOT_POINT_ID = "GEO_PLOT_POINT_ID"
        }
    }


    /**
     * The X and Y keys hold the coordinates and sit alongside the line's colour, width and remark
     * keys.
     */
    interface TaskPlotLineField {
        companion object {
            const val FIELD_PLOT_LINE_ID = "PLOT_LINE_ID"
            const val FIELD_TASK_ID = "TASK_ID"
            const val FIELD_USERID = "USERID"
            const val FIELD_COLOR = "COLOR"
            const val FIELD_WIDTH = "WIDTH"
            const val FIELD_REMARK = "REMARK"
            const val FIELD_CREATETIME = "CREATETIME"
            const val FIELD_X = "X"
            const val FIELD_Y = "Y"
        }
    }


}
