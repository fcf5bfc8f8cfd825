/*
 * Collects task-survey constants in nested interfaces, each holding its values in a companion
 * object so they are read as TaskConstants.Group.NAME without an instance. The groups hold
 * different kinds of value: Int codes, Chinese label text, query operators, request parameter
 * names, status and error codes, and text separators. Several literals repeat strings from
 * FieldNameConstants as independent constants, so a change in one file does not carry over to the
 * other.
 */
package com.zalnero.geoartery.constants

/**
 * 调查任务常量
 */
object TaskConstants {
    //任务调查的类型
    interface TaskHandleType {
        companion object {
            /**
             * These are Int codes, unlike most groups here, which hold strings.
             */
            const val TYPE_TASK = 0  //打开的任务界面是任务列表
            const val TYPE_PLOT = 1   //打开的任务界面是图斑列表
        }
    }

    //打开的任务Tab
    interface TaskHandleTabType {
        companion object {
            /**
             * The values are the Chinese tab label text itself rather than an identifier.
             */
            const val BASE_INFO = "基本信息"  //打开的任务界面是基本信息
            const val HANDLE_INFO = "调查信息"   //打开的任务界面是调查信息
        }
    }

    //对应的where语句的方式
    interface FilterQueryWhereType {
        companion object {
            /**
             * AND holds the equality operator "=", not the word AND, and LIKE holds the
             * pattern-matching keyword, so both values are operator text.
             */
            const val AND = "="  //单条件的
            const val LIKE = "like"   //模糊查询
        }
    }

    //系统级生成的特殊字段
    interface TaskSysgenType {
        companion object {
            /**
             * These are the same text as FieldNameConstants.DCRQ_CN and DCRY_CN, kept as separate
             * constants.
             */
            const val DCRQ = "调查日期"  //调查日期
            const val DCRY = "调查人员"   //调查人员
        }
    }

    //Task的搜索条件
    interface TaskSearchFilter {
        companion object {
            const val VAGUE = "vague"   //模糊搜索
            const val NUMBER = "number"   //编号搜索
            const val TIME = "time"   //时间搜索
            const val SEARCH_BOX = "searchBox"   //搜索框的查询
        }
    }

    //任务列表固定的类型
    interface TaskListFixedType {
        companion object {
            const val TASK_SOURCE: String = "source"  //任务列表数据来源
            /**
             * RETURN_REASON and TASK_SJCZLY repeat the literals of
             * FieldNameConstants.RETURN_REASON and GEO_SJCZLY.
             */
            const val RETURN_REASON: String = "thwyyy"  //退回图斑的原因
            const val TASK_RETURN: String = "return" //该任务是普通任务还是退回任务
            const val TASK_RELATION: String = "relation" //该任务是普通任务还是关联任务
            const val TASK_LSCDTB: String = "lscdtb" //是否是有历史重叠图斑
            const val TASK_SJCZLY: String = "sjczly" //任务的标记
        }
    }

    //字段特殊的规则限制
    interface FieldsType {
        companion object {

            const val FROM_ADDRESS = "位置"     //地址选取
            const val FROM_STRING = "字符"     //字符输入
            /**
             * FROM_INTEGER is labelled positive integer, while FROM_NUMBER is labelled plain
             * integer, so the two names are not interchangeable.
             */
            const val FROM_INTEGER = "正整数"     //正整数
            const val FROM_NUMBER = "整数"     //整数
            const val FROM_TIME = "时间"     //时间选取
            const val FROM_MORE_SELECT = "多选框"     //多选框
            const val FROM_TELEPHONE_NUMBER = "手机号"     //手机号选取
            const val FROM_FLOAT = "双精度浮点"     //浮点数
            const val FROM_DATE = "日期"     //日期
            const val FROM_YYYY_MM = "年月"     //年月
            const val FROM_MAIL = "邮箱"     //邮箱
            const val FROM_POST_CODE = "邮编"     //邮编
            const val FROM_IP_ADDRESS = "IP地址"     //IP地址
            const val FROM_ID_CARD = "身份证"     //身份证
            const val FROM_DATETIME = "日期时间"     //日期时间
            const val FROM_ADDRESS_XZQ = "行政区地址"     //行政区地址
        }
    }

    //控件的可见性
    interface TaskShowType {
        companion object {
            const val VISIBLE: String = "visible"  //控件可见
            const val GONE: String = "gone"   //控件不可见
        }
    }

    //某些框的显示的内容
    interface DicNameShowType {
        companion object {
            const val KEY: String = "键"  //显示键
            const val VALUE: String = "值"   //显示值
        }
    }

    //控件的是可以否可以进行编辑的
    interface TaskEditType {
        companion object {
            const val EDITABLE: String = "editable"  //控件可编辑
            const val NON_EDITABLE: String = "nonEditable"   //控件不可编辑
        }
    }

    //控件是否是必填项
    interface TaskFillType {
        companion object {
            const val MUST_FILL: String = "mustFill"  //必填项
            const val UN_FILL: String = "unFill"   //非必填项
        }
    }


    /******************/


    //任务列表返回的错误码
    interface TaskReceived {
        companion object {
            /**
             * Error codes are strings, and MyTask reuses "1" and "2" with other meanings, so a
             * code is meaningful only together with the group it came from.
             */
            const val TASK_LIST_ERROR: String = "1"  //获取任务列表错误
            const val TASK_RECEIVED_ERROR: String = "2"  //获取任务分配错误
            const val TASK_SYNC_ERROR: String = "3"  //数据同步本地数据错误
            const val MAIN_TASK_LIST_ERROR: String = "4"  //获取主任务列表错误
        }
    }

    //退回或者上报的时候，数据有问题的错误码
    interface MyTask {
        companion object {
            const val TASK_RETURN_ERROR: String = "1"  //任务退回数据错误
            const val TASK_REPORT_ERROR: String = "2"  //任务上报数据错误
        }
    }


    //任务列表请求提交的参数名
    interface TaskReceivedList {
        companion object {
            const val PROJECT_ID = "projId"
            const val QUERY_STATE = "queryState"
            const val IDS: String = "ids"
            /**
             * The constant is named QUERY_TWBH, but its literal is queryRwbh, and the literal is
             * the parameter name that goes into the request.
             */
            const val QUERY_TWBH: String = "queryRwbh"
            const val QUERY_XZQDM: String = "queryXzqdm"
            const val PAGE_INDEX: String = "pageIndex"
            const val PAGE_SIZE: String = "pageSize"
            const val SEARCH = "search"
        }
    }

    //任务列表的分页图斑的显示标志
    interface TaskMapShowType {
        companion object {
            const val NOT_MAP: String = "没地图"
            const val A_HALF_MAP = "一半地图"
            const val ALL_MAP = "全部地图"
        }
    }

    //任务列表的分页图斑的领取标志
    interface TaskReceiveType {
        companion object {
            /**
             * Receive states are the string codes "0" to "2", not Ints, so comparisons must be
             * made against these strings.
             */
            const val IS_RECEIVE: String = "0"
            const val IS_HAD_RECEIVE = "1"
            const val IS_FINISH = "2"
        }
    }

    /**
     * Each separator is a short token wrapped in pipes; "|", "^", "$", "*", "(" and ")" are regex
     * metacharacters, so splitting with a Regex needs Regex.escape, while String.split with a
     * plain String delimiter treats them literally.
     */
    interface SpecialSeparator {
        companion object {
            const val SEPARATOR00 = "|%|"
            const val SEPARATOR01 = "|^|"
            const val SEPARATOR02 = "|city|"
            const val SEPARATOR1 = "|~|"
            const val SEPARATOR2 = "|!|"
            const val SEPARATOR3 = "|@|"
            const val SEPARATOR4 = "|$|"
            const val SEPARATOR5 = "|&|"
            const val SEPARATOR6 = "|*|"
            const val SEPARATOR7 = "|(|"
            const val SEPARATOR8 = "|)|"
            const val SEPARATOR9 = "|_|"
        }
    }
}
