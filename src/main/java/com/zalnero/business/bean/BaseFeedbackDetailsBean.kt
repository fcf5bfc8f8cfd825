package com.zalnero.business.bean

/**
 * replyContent is non-null, so a string is required even when reply is false.
 */
data class BaseFeedbackDetailsBean(
    val title : String,         //标题
    val content : String,       //内容
    val userName : String,      //用户名
    val time : String,          //时间

    val report : Boolean,       //是否可以举报
    val reply : Boolean,        //是否有回复
    val replyContent : String,  //回复内容
)
