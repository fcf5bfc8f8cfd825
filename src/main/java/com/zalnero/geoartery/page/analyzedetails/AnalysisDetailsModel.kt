/*
 * Runs the spatial analysis for a geometry and publishes the single details result through
 * analyzeModel. setAnalyzeRequestBean collects the names of switched-on layers, converts the
 * geometry to ArcGIS JSON, then takes one of two routes: with no analysis URL configured it calls
 * the app's API through tbAnalysis, otherwise analyze posts a form straight to that URL with
 * OkHttp. Both routes pass a result through handleData before posting it, and nothing is posted on
 * failure or on an empty reply.
 */
package com.zalnero.geoartery.page.analyzedetails

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.bean.BaseAnalyzeDetailsBean
import com.zalnero.business.page.setting.analyze.details.BaseAnalysisDetailsModel
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.Config
import com.zalnero.geoartery.bean.analyze.AnalyzeRequestBean
import com.zalnero.geoartery.bean.analyze.DkResultBean
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.SSLSocketClient
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.LayerConfigManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.ArcJsonUtils
import com.zalnero.geoartery.util.BeanConvertUtils
import com.zalnero.map.tool.EsriGeoJsonTools
import com.zalnero.map.tool.GeometryTools

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class AnalysisDetailsModel : BaseAnalysisDetailsModel() {
    /**
     * Written with postValue by both request routes; the activity observes it and saves each
     * posted value to history.
     */
    val analyzeModel = MutableLiveData<BaseAnalyzeDetailsBean>()

    /**
     * 根据空间信息发起分析请求
     * Geometry 空间信息
     */
    fun setAnalyzeRequestBean(context: Context, geometry: Geometry?) {
        // A null geometry makes the whole call a no-op, with no request and no toast.
        if (geometry != null) {
            val analyseLayerList =
                LayerConfigManager.getInstance().getLayerStateConfig().result

            val list = mutableListOf<String>()
            var name = ""
            // Sequence operations are lazy, so the trailing count() is what actually runs the map
            // and fills list; without it list would stay empty. For example, layers A (on), B
            // (off), C (on) give list [A, C].
            analyseLayerList.asSequence().filter {
                specialLayerName(it)
            }.map {
                list.add(it.layerName)
                name += it.layerName
            }.count()
            println("list："+list)

            // 转换为 wkid 4490 的 ArcGIS JSON
            val json = EsriGeoJsonTools.geo2ersi(GeometryTools.geometryToJson(geometry), Config.EPSG)
            // This ArcGIS JSON string is sent as-is on both routes: inside AnalyzeRequestBean for
            // the API, or as the DKGeometry form field for the direct request.
            val dkGeometry: String = ArcJsonUtils.geoToArcGisJson(json)

            // Without an SOE address in the config, the app's own server analyses the switched-on layers.
            if (AppManager.getAnalyzeConfig()?.url.isNullOrEmpty()) tbAnalysis(context, AnalyzeRequestBean(dkGeometry, list))
            else analyze(context,dkGeometry)
        }
    }

    /** Spot analysis on the server (TbAnalysis). */
    private fun tbAnalysis(context: Context, bean: AnalyzeRequestBean) {
        // Sends the user's token with the request; on success the Result's result field is both
        // processed and posted, while a failure only shows the error message.
        RxHttp.getInstance().getApi(ApiService::class.java).spotAnalysis(bean, UserManager.getUserToken())
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<BaseAnalyzeDetailsBean>>(context) {
                override fun onSuccess(result: Result<BaseAnalyzeDetailsBean>) {
                    handleData(result.result)
                    analyzeModel.postValue(result.result)
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    /**
     * 我们这里单独做一个数据请求
     */
    private fun analyze(context: Context, geometry: String) {
        // The create block makes a blocking HTTP call and emits one list holding zero or one bean;
        // an exception thrown by execute() or by parsing ends the stream with an error instead.
        Observable.create<MutableList<BaseAnalyzeDetailsBean>> {
            // Each call builds a new client with 120-second connect, read and write timeouts.
            val okHttpClient =
                OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .sslSocketFactory(
                        SSLSocketClient.getSSLSocketFactory(),
                        SSLSocketClient.getTrustManager()
                    )
                    .hostnameVerifier(SSLSocketClient.hostnameVerifier)
                    .build()
            val analyzeConfig = AppManager.getAnalyzeConfig()
            val stationLineParamList = analyzeConfig?.paramList

            // Extra form fields come from the config's paramList; entries with a null or empty key
            // or value are dropped, so only complete pairs reach the server.
            val formBody = FormBody.Builder().add("DKGeometry", geometry)
            if (stationLineParamList != null) {
                for (stationLineParam in stationLineParamList) {
                    if (!stationLineParam.key.isNullOrEmpty() && !stationLineParam.value.isNullOrEmpty()) {
                        formBody.add(stationLineParam.key, stationLineParam.value)
                    }
                }
            }
            var stationLinePath = analyzeConfig?.url
            if (stationLinePath.isNullOrEmpty()) {
                stationLinePath =
                    "https://203.0.113.35:8081/gis/arcgis/rest/services/广东省CGCS2000/省发图斑轨迹/MapServer/exts/GTXCPatrolSOEKTZ/DLAnalysis_Moblie"

            }
            val request = Request.Builder().url(stationLinePath)
                .post(formBody.build()).build()
            // 创建一个call，将请求同步发给服务器
            val call = okHttpClient.newCall(request)
            val response = call.execute()
            val list: MutableList<BaseAnalyzeDetailsBean> = ArrayList()

            // A failed status or a null body leaves list empty, which onSuccess below reports as
            // no result.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    val jsonStr = body.string()
                    Log.d("图斑解析", jsonStr)
                    val dkResultBean =
                        GsonUtils.jsonToBean(jsonStr, DkResultBean::class.java)

                    // A parsed reply without processValue counts as a failure: nothing is added,
                    // so the observer also receives an empty list.
                    if (dkResultBean?.processValue != null) {
                        list.add(
                            BeanConvertUtils.convertAnalyzeDetailBean(
                                dkResultBean
                            )
                        )
                    } else {
                        ToastUtils.showToast("当前网络请求异常，请稍后重试")
                    }
                }
            }

            response.close()
            it.onNext(list)
            it.onComplete()
        }.compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressEasyObserver<MutableList<BaseAnalyzeDetailsBean>>(context) {
                override fun onSuccess(result: MutableList<BaseAnalyzeDetailsBean>) {
                    // Only the first element is used; the create block never adds more than one.
                    if (result.isNotEmpty()) {
                        val analyzeDetailsBean = result[0]
                        handleData(analyzeDetailsBean)
                        analyzeModel.postValue(analyzeDetailsBean)
                    } else {
                        ToastUtils.showToast("暂无分析结果")
                    }

                }

                override fun onFailure(e: Throwable, msg: String?) {
                    ToastUtils.showToast("网络请求异常，请重试：$msg")
                }
            })
    }

    /** An analysis layer takes part only while it is switched on. */
    private fun specialLayerName(state: com.zalnero.business.bean.StateResult): Boolean = state.layerState
}
