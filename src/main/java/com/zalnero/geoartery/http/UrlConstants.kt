package com.zalnero.geoartery.http

import com.zalnero.base.http.RxHttp
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object UrlConstants {
    /**
     * Object vals are built once, on first use of UrlConstants, so a server URL changed later is
     * not picked up here. No slash is inserted, so RxHttp.getServerUrl() must end with "/".
     */
    val GET_IMG = RxHttp.getServerUrl() + "api/xtjg/Attachment/getAttachmentBytes"
    val GET_AVATAR = RxHttp.getServerUrl() + "api/Common/getUserAvatar"
    /**
     * Builds the download URL on IMAGE_PATH, which already carries the "WebAPI/" prefix, and
     * always adds isAppDownload=true.
     */
    fun getImageUrl(fjid: String,token:String?): String? {
        try {
            // The token is form-encoded in UTF-8 so reserved characters cannot split the query,
            // e.g. "a+b=" becomes "a%2Bb%3D".
            return RxHttp.getServerUrl() + IMAGE_PATH + "?fjid=" + fjid + "&token=" + URLEncoder.encode(token.orEmpty(),"UTF-8")+ "&isAppDownload=true"
        } catch (e: UnsupportedEncodingException) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; null
            // is only the fallback.
            e.printStackTrace()
        }

        return null
    }

    /**
     * Unlike getImageUrl, this builds on GET_IMG, with no "WebAPI/" prefix and no isAppDownload
     * flag.
     */
    fun getImageUrl2(fjid: String,projId: String?,token:String): String {
        // Kotlin string concatenation writes a null projId as the text "null", and the token goes
        // in without encoding.
        return GET_IMG + "?fjid=" + fjid + "&projId=" + projId +"&token="+token
    }

    /**
     * The key is appended exactly as given.
     */
    fun getAvatarUrl(key: String): String {
        return GET_AVATAR + "?key=" + key
    }

     /**
      * The paths below are relative. Some begin with "WebAPI/" written inline and others do not,
      * so each must be joined to the base URL exactly as written.
      */
     const val PREFIX = "WebAPI"

    ///<summary>
    /// 用户登录
    ///</summary>
     const val USER_LOGIN = "api/User/AppLoginGD"

    ///<summary>
    /// 获取附件图片
    ///</summary>
     const val IMAGE_PATH = "WebAPI/api/AttachmentInfo/GetAttachmentBytes"

    ///<summary>
    /// 登录_获取验证码
    ///</summary>
     const val LOGIN_VERIFICATION_CODE_OBTAIN = "api/Platform/sendLoginMobileMessageGD"

    ///<summary>
    /// 用户登录(验证码登录)
    ///</summary>
     const val LOGIN_VERIFICATION_CODE_LOGIN = "api/User/verifyUserLoginMobileVerificationCode"

    ///<summary>
    ///  登录_确认手机号码
    ///</summary>
     const val LOGIN_CONFIRM_PHONE = "api/User/confirmUserMobile"

    ///<summary>
    /// 验证用户是否已经在别的设备登录
    ///</summary>
     const val CHECK_OTHER_LOGIN = "api/User/checkIsOtherAppLogined"

    ///<summary>
    /// 获取未领取的图斑
    ///</summary>
     const val TASK_RECEIVED = "api/xtjg/App/appGetNotReceivedTaskList"

    ///<summary>
    /// 获取已经领用的图斑
    ///</summary>
     const val TASK_HAD_RECEIVED = "api/xtjg/App/appGetSelfReceivedTaskList"

    ///<summary>
    /// 领取图斑
    ///</summary>
     const val TASK_DOWNLOAD = "api/xtjg/App/appReceiveTask"

    ///<summary>
    /// 批量上传图斑结果
    ///</summary>
     const val TASK_BATCH_UPLOAD = "api/xtjg/App/appBatchReportTaskResult"

    ///<summary>
    /// 上传分割的图斑
    ///</summary>
     const val TASK_BATCH_UPLOAD_CUT = "api/xtjg/App/appBatchReportCutTb"

    ///<summary>
    /// 上传合并的图斑
    ///</summary>
     const val TASK_BATCH_UPLOAD_MARGE = "api/xtjg/App/appBatchReportMergeTb"

    ///<summary>
    /// 图斑退回
    ///</summary>
     const val TASK_RETURN = "api/xtjg/App/appCancelTask"

    ///<summary>
    /// 获取图斑关联列表
    ///</summary>
     const val TASK_RELATION = "api/xtjg/App/appGetTaskRelationList"

    ///<summary>
    /// 图斑关联退回
    ///</summary>
     const val CANCEL_TASK_RELATION = "api/xtjg/App/appCancelTaskRelation"

    ///<summary>
    /// 校验版本信息
    ///</summary>
     const val CHECK_VERSION = "api/Platform/GetCurrentAppVersionInfo_Redis"

    ///<summary>
    /// 图斑分析
    ///</summary>
     const val SPOT_ANALYSIS = "WebAPI/api/Analysis/TbAnalysis"

    ///<summary>
    /// 上传轨迹
    ///</summary>
     const val TRACK_UPLOAD = "WebAPI/api/Track/TrackUpload"

    ///<summary>
    /// 多项目批量领取图斑
    ///</summary>
     const val TASK_DOWNLOAD_MULTI_PROJECT = "api/xtjg/App/appBatchProjReceiveTask"

    ///<summary>
    /// 多项目批量退回图斑
    ///</summary>
     const val ASSOCIATION_TASK_RETURN = "api/xtjg/App/appBatchProjCancelTask"

    ///<summary>
    /// 上传日志信息
    ///</summary>
     const val REPORT_APP_LOG_INFO = "api/Platform/appUploadLogInfo"

    ///<summary>
    ///  获取分析图层信息列表
    ///</summary>
     const val GET_ANALYZE_LIST = "WebAPI/api/Analysis/GetAnalysisLayerInfoList"

    ///<summary>
    ///  申请上传
    ///</summary>
     const val ASK_FOR_UPLOAD = "api/xtjg/App/appAskForUpload"


    ///<summary>
    ///  同步媒体信息
    ///</summary>
     const val UPLOAD_MEDIA_JSON = "api/xtjg/ProjHand/appReportZpfjInfo"

   ///<summary>
   ///   获取兼容的app数据版本信息
   ///</summary>
     const val TASK_FROM_VERSION_FIELD = "api/xtjg/App/getAppBaseDataVersionInfo"
   ///<summary>
    ///  任务表单界面配置字段信息集合
    ///</summary>
     const val TASK_FROM_FIELD = "api/xtjg/Bpm/getGeoIosFormPagesByPageIds"

    ///<summary>
    ///  上传头像
    ///</summary>
     const val UPLOAD_AVATAR = "api/User/UploadAvatar"

    ///<summary>
    ///  指定文件ID获取base64文件
    ///</summary>
     const val GET_FILE_BASE64_STRING = "api/Common/GetFileBase64String"

    ///<summary>
    ///  图斑总个数
    ///</summary>
     const val TASK_TOTAL_COUNT = "api/xtjg/App/getProjTaskTotalCount"

    ///<summary>
    /// 获取字典
    ///</summary>
     const val DICTIONARY_CATALOG_INFO_LIST="api/Dictionary/GetDictionaryCatalogInfoList_Redis"

    ///<summary>
    /// 获取视频列表数据
    ///</summary>
     const val GET_MONITOR_LIST="WebAPI/api/Camera/GetCameraUserRelListByUserLoginName_Redis"

    ///<summary>
    /// 获取视频列表详细数据
    ///</summary>
     const val GET_MONITOR_LIST_DETAILS="WebAPI/api/Camera/GetCameraInfo_Redis"

    ///<summary>
    /// 修改用户密码
    ///</summary>
     const val UPDATE_PASSWORD="api/User/ModifyPassword"

    ///<summary>
    /// 获取已领取图斑详情
    ///</summary>
     const val LIMIT_RECEIVED_TASK_DETAIL="api/xtjg/App/appGetSelfReceivedTaskDetail"

    ///<summary>
    /// 获取WebSocket地址
    ///</summary>
     const val GET_WEB_SOCKET_ADDRESS="api/Common/GetWebSocketAddress";

    ///<summary>
    /// 获取基础字典信息集合
    ///</summary>
     const val DICTIONARY_ITEM_BY_DIC_CODES="api/Dictionary/getDictionaryItemByDicCodes";



    ///<summary>
    /// 根据行政区代码获取该节点的下级所有信息集合
    ///</summary>
     const val XZQ_CHILD_ALL_INFO="api/Dictionary/GetRegionAndAllChildInfoList_Redis";

    ///<summary>
    /// 获取app的配置信息
    ///</summary>
     const val GET_CONFIG_INFO_REDIS="api/Config/GetConfigInfosRedis";

    ///<summary>
    /// 根据行政区代码获取同级行政区集合信息
    ///</summary>
     const val XZQDM_INFO_SAME_LEVEL="api/Dictionary/GetSameLevelXzqInfoList";

    ///<summary>
    /// 获取项目配置信息
    ///</summary>
     const val TASK_MEDIA_FIELD="api/xtjg/App/getAppProjCfgInfoList"

}
