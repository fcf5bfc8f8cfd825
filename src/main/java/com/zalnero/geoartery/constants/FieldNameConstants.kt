package com.zalnero.geoartery.constants

/**
 * 字段名称常量
 */
object FieldNameConstants {
    //调查编号（监测编号）
    const val JCBH = "jcbh" //数据库
    /**
     * Each value marked 数据库 is a stored field name, and each _CN value is its display label.
     * Changing a value, not the constant's name, changes which field is read or written.
     */
    const val JCBH_CN = "监测编号" //UI显示
    //原始监测编号
    const val YSJCBH = "ysjcbh" //数据库
    const val YSJCBH_CN = "原始监测编号" //UI显示
    //专题监测编号
    const val ZTJCBH = "ztjcbh" //数据库
    const val ZTJCBH_CN = "专题监测编号" //UI显示
    //原始专题监测编号
    const val YSZTJCBH = "ysztjcbh" //数据库
    const val YSZTJCBH_CN = "原始专题监测编号" //UI显示
    //唯一id
    const val GEO_ID = "id" //数据库
    const val GEO_ID_CN = "唯一id" //UI显示

    //ID字段
    const val OID = "OID" //数据库

    //任务编号/任务ID
    const val TASK_NUMBER = "rwbh" //数据库
    const val TASK_NUMBER_CN = "任务编号" //UI显示
    //项目名称
    const val XMMC = "xmmc" //数据库
    const val XMMC_CN = "项目名称" //UI显示


    //行政区
    const val XZQ = "geoTaskXzqdm" //数据库
    /**
     * XZQ and XZQDM use different keys, geoTaskXzqdm and xzqdm, so a value stored under one is not
     * found under the other.
     */
    const val XZQ_CN = "行政区" //UI显示
    //行政区代码
    const val XZQDM = "xzqdm" //数据库

    //图斑面积
    const val ZDMJ = "zdmj" //数据库
    const val ZDMJ_CN = "图斑面积(平方米)" //UI显示
    /**
     * Area in 亩, per its label. One 亩 is 2000/3 square metres, so 2000 square metres is 3 亩.
     */
    const val GEO_TBMJ_ACRE = "geo_tbmj_acre" //数据库
    const val GEO_TBMJ_ACRE_CN = "图斑面积(亩)" //UI显示

    //任务关联标识
    const val ASSOCIATION_ID = "relationNo" //数据库
    const val ASSOCIATION_ID_CN = "任务关联编号" //UI显示


    //调查时间
    const val DCRQ = "wytbsj" //数据库
    /**
     * This label is the same text as TaskConstants.TaskSysgenType.DCRQ, and DCRY_CN matches
     * TaskSysgenType.DCRY.
     */
    const val DCRQ_CN = "调查日期" //UI显示
    //调查人
    const val DCRY = "wytbrxm" //数据库
    const val DCRY_CN = "调查人员" //UI显示


    //退回原因
    const val RETURN_REASON = "thwyyy" //数据库
    /**
     * The value thwyyy is also TaskConstants.TaskListFixedType.RETURN_REASON, and sjczly below is
     * also TaskListFixedType.TASK_SJCZLY.
     */
    const val RETURN_REASON_CN = "退回原因" //UI显示

    //数据操作来源
    const val GEO_SJCZLY = "sjczly" //数据库
    const val GEO_SJCZLY_CN = "数据操作来源" //UI显示

    //是否重绘图斑
    const val IS_REPAINTING = "isRepainting" //APP操作逻辑数据
    const val IS_REPAINTING_CN = "是否重绘图斑" //UI显示


    //是否重叠任务可以不调查
    const val IS_CDRWSFBDC = "lscdrwsfbdc" //APP操作逻辑数据
    const val IS_CDRWSFBDC_CN = "重叠任务是否可以不调查" //UI显示
    //历史重叠图斑编号
    const val LSCDTB_NUMBER = "geolscdtb" //APP操作逻辑数据
    const val LSCDTB_NUMBER_CN = "历史重叠图斑编号" //UI显示
    //是否有历史重叠任务
    const val IS_LSCDTB = "geoislscdtb" //APP操作逻辑数据
    //是否是关联的任务
    const val IS_RELATION = "isrelation" //APP操作逻辑数据


    //是否是新建的图斑
    const val IS_APP_CREATE = "isAppCreate" //APP操作逻辑数据
    const val IS_APP_CREATE_CN = "是否是新建图斑" //UI显示

    //是否显示图斑关联标签
    const val IS_SHOW_ASSOCIATION_LABEL = "geoShowAssociationLabel" //APP操作逻辑数据
    const val IS_SHOW_ASSOCIATION_LABEL_CN = "是否显示关联标签" //UI显示

    //图斑状态
    const val TAG = "TAG" //APP操作逻辑数据
    const val TAG_CN = "调查状态" //UI显示
    //图斑点击状态
    const val CLICK = "click" //APP操作逻辑数据
    //分配时间
    const val ASSIGN_TIME = "lclzsj" //数据库
    const val ASSIGN_TIME_CN = "分配时间" //UI显示
    //备注
    const val TASK_REMARK = "taskRemark" //APP操作逻辑数据
    const val TASK_REMARK_CN = "备注" //UI显示
    //照片附件ID
    const val ZPFJID = "zpfjId" //数据库


    //图斑的几何位置
    const val GEOMETRY = "geometry"

    //编辑图斑
    const val EDIT_TYPE = "edit_type"// 图形编辑的方式
    const val EDIT_TYPE_CN = "图形编辑类型" //UI显示

    const val EDIT_ROOT_NODE = "edit_root_node"//图形编辑的根节点ID
    const val EDIT_ROOT_NODE_CN = "编辑根节点ID" //UI显示

    //无人机证书文件
    const val UAV_LIC = "uav.lic"


    //货币单位初始化JSON文件名称
    const val CURRENCY_CONFIG_INIT = "CurrencyConfigInit.json"
    //货币单位用户自己的JSON文件名称
    const val CURRENCY_CONFIG_USER = "currencyConfig.json"
    //ZRQ初始化JSON文件名称
    const val ZRQ_CONFIG_INIT = "ZrqConfigInit.json"
    //JKM初始化JSON文件名称
    const val JKM_CONFIG_INIT = "JkmConfigInit.json"


}
