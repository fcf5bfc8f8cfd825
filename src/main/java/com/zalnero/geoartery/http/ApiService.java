/*
 * Declares the app's Retrofit HTTP endpoints as RxJava Observables. Each endpoint emits the
 * server's JSON parsed into a Result envelope, with a payload type that varies by call. Relative
 * paths are resolved against the Retrofit base URL, so the WebAPI/, api/ and tzzapi/ prefixes
 * decide which server route is reached. The session token is sent in different places per
 * endpoint: a Token query parameter, a Token header, or a lowercase token query in trackUpload.
 * login, checkVersion and appReportZpfjInfo send no token. Retrofit's RxJava adapter makes each
 * Observable cold, so a request is sent only when a caller subscribes.
 */
package com.zalnero.geoartery.http;

import com.zalnero.base.http.bean.GeoAny;
import com.zalnero.business.bean.BaseAnalyzeBean;
import com.zalnero.business.bean.BaseAnalyzeDetailsBean;
import com.zalnero.geoartery.bean.analyze.AnalyzeRequestBean;
import com.zalnero.geoartery.bean.configinforedis.ConfigInfoRedisBean;
import com.zalnero.geoartery.bean.login.CheckOtherLoginBean;
import com.zalnero.geoartery.bean.login.LoginRequestBean;
import com.zalnero.geoartery.bean.login.LoginResult;
import com.zalnero.geoartery.bean.login.XZXZQInfoBean;
import com.zalnero.geoartery.bean.monitor.MonitorDetailsBean;
import com.zalnero.geoartery.bean.monitor.MonitorListBean;
import com.zalnero.geoartery.bean.person.AvatarBean;
import com.zalnero.geoartery.bean.person.UpdateUserPwd;
import com.zalnero.geoartery.bean.task.AskForUploadBean;
import com.zalnero.geoartery.bean.task.BatchUploadBean;
import com.zalnero.geoartery.bean.task.DicMainModelResp;
import com.zalnero.geoartery.bean.task.DicVersionInfo;
import com.zalnero.geoartery.bean.task.ListResultResp;
import com.zalnero.geoartery.bean.task.MyTaskDeleteBean;
import com.zalnero.geoartery.bean.task.TaskAssociationReturnBean;
import com.zalnero.geoartery.bean.task.TaskFieldFromResult;
import com.zalnero.geoartery.bean.task.TaskFromRequestBean;
import com.zalnero.geoartery.bean.task.TaskFromVersionResult;
import com.zalnero.geoartery.bean.task.TaskMediaFromResult;
import com.zalnero.geoartery.bean.task.TaskRelationResultItem;
import com.zalnero.geoartery.bean.task.TaskReturnResult;
import com.zalnero.geoartery.bean.task.TaskSpotResult;
import com.zalnero.geoartery.bean.task.TaskSyncListReq;
import com.zalnero.geoartery.bean.task.TaskTotalCountBean;
import com.zalnero.geoartery.bean.track.TrackUploadBean;
import com.zalnero.geoartery.bean.version.VersionResult;
import com.zalnero.geoartery.bean.websocket.WebSocketBean;
import com.zalnero.geoartery.bean.xzq.RegionAndChildInfoResult;
import com.zalnero.geoartery.http.bean.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    // 登录
    @POST("api/User/AppLoginGD")
    Observable<Result<LoginResult>> login(@Body LoginRequestBean body);

    /**
     * The password bean travels as the JSON request body while the token goes in the Token query
     * string, unlike the header-based task endpoints below. A caller moving this call to a header
     * must match what the server expects for this route, because the two styles are not
     * interchangeable per endpoint. Only the envelope status tells whether the change took effect,
     * since the payload is untyped.
     */
    @POST("api/User/ModifyPassword")
    Observable<Result<Object>> updateUserPwd (@Body UpdateUserPwd body, @Query("Token") String token);

    //获取分析图层列表
    @GET("WebAPI/api/Analysis/GetAnalysisLayerInfoList")
    Observable<Result<BaseAnalyzeBean>> getAnalyzeList(@Query("Token") String token);

    // 获取监控列表
    @GET("WebAPI/api/Camera/GetCameraUserRelListByUserLoginName_Redis")
    Observable<Result<MonitorListBean>> getMonitorList(@Query("userLoginName") String userLoginName, @Query("Token") String token);

    // 根据监控id查询监控详情
    @GET("WebAPI/api/Camera/GetCameraInfo_Redis")
    Observable<Result<MonitorDetailsBean>> getMonitorListDetails(@Query("cameraId") String cameraId, @Query("Token") String token);
    /**
     * 更新用户头像
     * @param file  头像文件
     */
    @Multipart
    @POST("api/User/UploadAvatar")
    Observable<Result<AvatarBean>> setPhoto(@Part MultipartBody.Part file , @Query("Token") String token);

    //任务同步list
    @POST("api/xtjg/App/appGetNotReceivedTaskList")
    Observable<Result<TaskSpotResult>> getTaskReceivedList(@Header("Token") String token,@Body RequestBody body);

    //获取关联任务列表
    @POST("api/xtjg/App/appGetTaskRelationList")
    Observable<Result<List<TaskRelationResultItem>>> getRelationTaskReceivedList(@Header("Token") String token,@Body RequestBody body);

    //获取已接收任务详情
    @POST("api/xtjg/App/appGetSelfReceivedTaskDetail")
    Observable<Result<TaskSpotResult>> getSelfReceivedTaskDetail(@Header("Token") String token, @Body TaskSyncListReq dto);

    //接收任务
    @POST("api/xtjg/App/appReceiveTask")
    Observable<Result<List<Map<String,GeoAny>>>> getReceivedTaskList(@Header("Token") String token,@Body RequestBody body);

    /**
     * Batch counterpart of getReceivedTaskList with the same response shape: a list of maps whose
     * values are GeoAny, so each returned record's fields stay untyped until the caller reads
     * them. The RequestBody must be built by the caller, including its JSON text and media type,
     * because Retrofit applies no converter to a raw RequestBody.
     */
    @POST("api/xtjg/App/appBatchProjReceiveTask")
    Observable<Result<List<Map<String,GeoAny>>>> ReceivedMultiProjectTaskList(@Header("Token") String token,@Body RequestBody body);

    //已接收任务
    @POST("api/xtjg/App/appGetSelfReceivedTaskList")
    Observable<Result<TaskSpotResult>> getTaskHadReceivedList(@Header("Token") String token,@Body RequestBody body);

    //询问服务器上传模式
    @GET("api/xtjg/App/appAskForUpload")
    Observable<Result<AskForUploadBean>> checkAskForUpload(@Header("Token") String token);

    //返回任务
    @POST("api/xtjg/App/appCancelTask")
    Observable<Result<List<TaskReturnResult>>> returnTask(@Header("Token") String token,@Body MyTaskDeleteBean dto);



    //返回关联任务
    @POST("api/xtjg/App/appBatchProjCancelTask")
    Observable<Result<List<TaskAssociationReturnBean>>> returnAssociationTask(@Header("Token") String token,@Body List<MyTaskDeleteBean> dto);

    //取消关联任务
    @POST("api/xtjg/App/appCancelTaskRelation")
    Observable<Result<List<TaskReturnResult>>> CancelAssociationTask(@Header("Token") String token,@Body RequestBody body);


    //批量上传任务成果
    @Multipart
    @POST("api/xtjg/App/appBatchReportTaskResult")
    Observable<Result<BatchUploadBean>> taskBatchUpload(@Header("Token") String token, @Part MultipartBody.Part file);


    //批量上传切割图斑
    @Multipart
    @POST("api/xtjg/App/appBatchReportCutTb")
    Observable<Result<BatchUploadBean>> taskBatchUploadCut(@Header("Token") String token,@Part MultipartBody.Part file);

    //批量上传合并图斑
    @Multipart
    @POST("api/xtjg/App/appBatchReportMergeTb")
    Observable<Result<BatchUploadBean>> taskBatchUploadMarge(@Header("Token") String token,@Part MultipartBody.Part file);

    //图斑分析
    @POST("WebAPI/api/Analysis/TbAnalysis")
    Observable<Result<BaseAnalyzeDetailsBean>> spotAnalysis(@Body AnalyzeRequestBean bean, @Query("Token") String token);

    //轨迹上传
    @POST("WebAPI/api/Track/TrackUpload")
    Observable<Result<String>> trackUpload(@Query("token") String token, @Body TrackUploadBean bean);


    //检查是否被其他手机登录
    @GET("api/User/checkIsOtherAppLogined")
    Observable<Result<CheckOtherLoginBean>> checkOtherLogin(@Header("Token") String token);


    //获取字典目录列表
    @GET("api/Dictionary/GetDictionaryCatalogInfoList_Redis")
    Observable<Result<ListResultResp<DicVersionInfo>>> getDictionaryCatalogInfoList(@Header("Token") String token);

    //获取项目配置信息列表
    @GET("api/xtjg/App/getAppProjCfgInfoList")
    Observable<Result<List<TaskMediaFromResult>>> getTaskMediaFromData(@Header("Token") String token);


    //获取字典项
    @FormUrlEncoded
    @POST("api/Dictionary/getDictionaryItemByDicCodes")
    Observable<Result<List<DicMainModelResp>>> getDictionaryItemByDicCodes(@Header("Token") String token , @Field("dicCodes") String dicCodes);

    //获取任务相关内容的版本
    @GET("api/xtjg/App/getAppBaseDataVersionInfo")
    Observable<Result<TaskFromVersionResult>> getTaskVersionFromData(@Header("Token") String token);

    //获取任务相关表单内容
    @POST("api/xtjg/Bpm/getGeoIosFormPagesByPageIds")
    Observable<Result<List<TaskFieldFromResult>>> getTaskFromData(@Header("Token") String token, @Body List<TaskFromRequestBean> dto);

    //获取webSocket地址
    @GET("api/Common/GetWebSocketAddress")
    Observable<Result<WebSocketBean>> getWebSocketAddress(@Query("Token")String token);




    //检查是否有新版本
    @GET("api/Platform/GetCurrentAppVersionInfo_Redis")
    Observable<Result<VersionResult>> checkVersion(@Query("name") String appName);

    //确认用户手机号
    @GET("api/User/confirmUserMobile")
    Observable<Result<Object>> confirmUserMobile(@Header("Token")String token, @Query("mobile")String mobile);

    /**
     * Unlike the other multipart uploads, this one attaches no token in either a header or the
     * query. The request therefore carries only the file part, whose form field name, file name
     * and content type all come from how the caller built the MultipartBody.Part. The reply is
     * read only for its envelope status.
     */
    @Multipart
    @POST("api/xtjg/ProjHand/appReportZpfjInfo")
    Observable<Result<Object>> appReportZpfjInfo(@Part MultipartBody.Part file);



    //任务拥有量
    @GET("tzzapi/App/getProjTaskTotalCount")
    Observable<Result<List<TaskTotalCountBean>>> taskTotalCount(@Header("Token") String token, @Query("isReceive") String isReceive);

    //获得行政区行政区划
    @GET("api/Dictionary/GetSameLevelXzqInfoList")
    Observable<Result<XZXZQInfoBean>> getXzqdmInfo(@Header("Token") String token, @Query("xzqdm")String xzqdm);

    //获得行政区下辖信息
    @GET("api/Dictionary/GetRegionAndAllChildInfoList_Redis")
    Observable<Result<RegionAndChildInfoResult>> getXzqChildAllInfo(@Header("Token") String token, @Query("xzqdm")String xzqdm);

    //根据key获取文件base64String
    @GET("api/Common/GetFileBase64String")
    Observable<Result<String>> getFileBase64(@Header("Token") String token, @Query("isPermanentFile") int isPermanentFile, @Query("key") String key);


    //验证验证码
    @GET("api/User/verifyUserLoginMobileVerificationCode")
    Observable<Result<Object>> verifyUserLoginMobileVerificationCode(@Header("Token")String token, @Query("verificationCode")String verificationCode);

    //发送验证码
    @POST("api/Platform/sendLoginMobileMessageGD")
    Observable<Result<Object>> sendLoginMobileMessageGD(@Header("Token")String token);

    //获取配置信息
    @GET("api/Config/GetConfigInfosRedis")
    Observable<Result<ConfigInfoRedisBean>> getConfigInfoRedis(@Query("classification")String classification, @Query("keys")String keys, @Header("Token")String token);

    @Multipart
    @POST("api/Platform/appUploadLogInfo")

    Observable<Result<Object>> reportAppLogInfo(@Query("Token") String token,
                                                @Query("appName") String appName,
                                                @Query("eventType") Integer eventType,
                                                @Query("systemVersion") String systemVersion,
                                                @Query("version") String version,
                                                @Query("brand") String brand,
                                                @Query("deviceName") String deviceName,
                                                @Query("deviceType") String deviceType,
                                                @Query("model") String model,
                                                @Part MultipartBody.Part file);
}
