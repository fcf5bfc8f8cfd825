package com.zalnero.geoartery.data.api

import com.zalnero.geoartery.bean.task.BatchUploadBean
import com.zalnero.geoartery.bean.tzz.JkmBean
import com.zalnero.geoartery.bean.tzz.UndoTaskResult
import com.zalnero.geoartery.bean.tzz.ZrqBean
import com.zalnero.geoartery.bean.tzz.ZrqDetailBean
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.http.bean.Result
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** 通责组组长  */
interface TzzApi {

    /** 查询责任区  */
    @GET("tzzapi/App/getResponsibilityArea")
    fun queryZrq(@Header("Token") token: String): Observable<Result<List<ZrqBean>>>

    /** 查询责任区详情  */
    @POST("tzzapi/App/getResponsibilityInfo")
    fun queryZrqDetail(@Header("Token") token: String, @Body body: RequestBody):
            Observable<Result<ZrqDetailBean>>

    /** 查询健康码  */
    @GET("tzzapi/App/getHealthCode")
    fun queryJkmList(@Header("Token") token: String): Observable<Result<List<JkmBean>>>

    /** 查询任务 */
    @GET("tzzapi/App/getTaskList")
    fun queryTask(
        @Query("rwstate") state: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<Result<UndoTaskResult>>

    /** 领取任务 */
    @POST("tzzapi/App/appReceiveTask")
    fun takeTask(@Body param: TakeTaskParam): Observable<Result<List<TzzTaskTable>>>

    /**
     * 批量上传任务
     */
    @Multipart
    @POST("tzzapi/App/appBatchReportTaskResult")
    fun uploadTask(@Part file: MultipartBody.Part):
            Observable<Result<BatchUploadBean>>
}
