/*
 * Describes one 图斑 belonging to a task, linked to it through taskId, which Gson reads and writes
 * as rcxcrwid. A new instance starts as an unhandled record: the key is a fresh GUID, the creation
 * time is now, the state is TaskState.Undo and the tag is TAG_YHC.
 */
package com.zalnero.geoartery.data.model

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.util.GUID
import com.google.gson.annotations.SerializedName

class TzzTbTable {
    /**
     * The generated GUID is only a default, and Gson replaces it when incoming JSON carries id.
     */
    @SerializedName("id")
     var tid:String= GUID.random()

     /**
     * 任务标号
     */
    @SerializedName("rcxcrwid")
    var taskId: String = ""

    var rwbh:String=""

    /**
     * 图斑标号
     */
    @SerializedName("wtbm")
    var tbbh: String = ""

    /**
     * 图斑类型
     */
    var wtlx: String? = null

    var wtllmc: String? = null

    var wtms: String? = null


    /**
     * 图斑的面积
     */
    var tbmj: Double = 0.0

    /**
     * 图斑的顺序
     */
    var no:Int=0

    /**
     * 缩略图
     */
    var thumbFile:String?=null

    /**
     * 项目名称
     */
    var xmmc:String?=null

    var gdtbid:String?=null

    /**
     * 任务编号
     */
    var taskNumber: String? = null

    /**
     * 图斑实际的数据
     * 主要是geoJson
     */
    var geometryJson: String? = null

    /**
     * app标记的状态
     */
    var state:String= TaskState.Undo.name

    /**
     * 创建时间
     */
    @SerializedName("jzsj") var createTime:String=TimeUtils.getNowString()

    /**
     * 标签分类
     */
    var TAG: String = TaskTag.TAG_YHC.value

}
