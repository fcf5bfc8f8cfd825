/*
 * Pulls zone and parcel records from the remote api with the user's token and mirrors each
 * returned geometry into a local vector layer. Each query runs a blocking call inside
 * Observable.create, so the work happens on whatever scheduler the subscriber picks. Geometries go
 * into the "责任区" or "耕地地块" layer: a feature whose "ywid" already exists is replaced, and any other
 * is added. queryJkmData also saves a healthcode-to-description map in the "耕地地块" preferences.
 * queryLocalJkmData reads that map back and counts the local layer's features, so it relies on an
 * earlier successful queryJkmData.
 */
package com.zalnero.geoartery.data.impl

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.geoartery.bean.tzz.JkmBean
import com.zalnero.geoartery.bean.tzz.ZrqBean
import com.zalnero.geoartery.bean.tzz.ZrqDetailBean
import com.zalnero.geoartery.data.api.TzzDataApi
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class TzzDataApiImpl : BaseDataApiImpl(), TzzDataApi {

    /**
     * Emits a mutable copy of the server list only when stateCode is exactly "200". Any other code
     * turns the response message into an error.
     */
    override fun queryZrqList(): Observable<MutableList<ZrqBean>> {
        return Observable.create { emitter ->
            val result = api.queryZrq(UserManager.getUserToken()).blockingFirst()
            if (result.stateCode == "200") {
                emitter.onNext(result.result.toMutableList())
            } else {
                emitter.onError(Throwable(result.message))
            }
            emitter.onComplete()
        }
    }

    override fun queryZrqDetail(zrqBean: ZrqBean): Observable<ZrqDetailBean> {
        return Observable.create { emitter ->
            val params: MutableMap<String, String> = LinkedHashMap()
            // The request body is a JSON object with the single key "orgId", sent as a string.
            params["orgId"] = zrqBean.orgId.toString()
            val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.toJson(params)
            )
            val result = api.queryZrqDetail(UserManager.getUserToken(), requestBody)
                .blockingFirst()
            if (result.stateCode == "200") {
                // One attribute map is reused for every geometry and cleared at the start of each
                // pass.
                val map: HashMap<String, Any> = HashMap()
                result.result.geometrys.forEach {
                    map.clear()
                    map["oid"] = it.oid
                    map["ywid"] = it.ywid
                    map["zrqmc"] = it.zrqmc
                    map["type"] = it.type
                    // The parsed geometry is written back to JSON, so the stored "geometry"
                    // attribute matches the object handed to the layer. If parsing gives null, !!
                    // throws, and Observable.create passes that to onError.
                    val geometry = GeometryTools.jsonToGeometry(it.geometry)!!
                    map["geometry"] = GeometryTools.geometryToJson(geometry)
                    //需要判断是否存在 不存在的话就增加
                    val featureModel =
                        FcsHandleHelper.getFeature("ywid", it.ywid, "责任区")
                    // The upsert is keyed on "ywid". An existing feature in "责任区" gets the new
                    // geometry and attributes; otherwise a new feature is added and the result is
                    // logged.
                    if (featureModel != null) {
                        FcsHandleHelper.changeFeatureModel(
                            "责任区",
                            "ywid",
                            it.ywid,
                            FeatureModel(geometry, map)
                        )
                    } else {
                        val addFeature = FcsHandleHelper.addFeature(geometry, "责任区", map)
                        Log.i("责任区", addFeature.toString())
                    }
                }
                // The detail is emitted only after every geometry has been written to the layer.
                emitter.onNext(result.result)
            } else {
                emitter.onError(Throwable(result.message))
            }
            emitter.onComplete()
        }
    }

    override fun queryJkmData(): Observable<MutableList<JkmBean>> {
        return Observable.create { emitter ->
            val result = api.queryJkmList(UserManager.getUserToken()).blockingFirst()
            if (result.stateCode == "200") {
                val featureAttr: HashMap<String, Any> = HashMap()
                // Collects each record's healthcode and its desc; when a healthcode repeats, the
                // last desc wins.
                val descMap: HashMap<String, String> = HashMap()
                // The outer loop goes over records and the inner loop over each record's
                // geometries. Inside the inner lambda, it refers to the geometry; after that loop
                // ends, it refers to the record again.
                result.result.forEach {
                    it.geometrys.forEach {
                        featureAttr.clear()
                        featureAttr["oid"] = it.oid
                        featureAttr["ywid"] = it.ywid
                        featureAttr["jkmzt"] = it.jkmzt
                        featureAttr["bsm"] = it.bsm
                        featureAttr["dlbh"] = it.dlbh
                        featureAttr["dlmc"] = it.dlmc
                        featureAttr["tbmj"] = it.tbmj
                        featureAttr["tbdlmj"] = it.tbdlmj
                        featureAttr["gdpdjb"] = it.gdpdjb
                        featureAttr["zzsxmc"] = it.zzsxmc
                        featureAttr["zldwmc"] = it.zldwmc
                        featureAttr["yjjbnt"] = it.yjjbnt
                        featureAttr["kzst"] = it.kzst
                        featureAttr["kzstmj"] = it.kzstmj
                        featureAttr["bcgd"] = it.bcgd
                        featureAttr["bcgdmj"] = it.bcgdmj
                        featureAttr["zrqdm"] = it.zrqdm
                        featureAttr["jkmztname"] = it.jkmztname
                        // Same null rule as in queryZrqDetail: one unparsable geometry aborts the
                        // whole emission with an error.
                        val geometry = GeometryTools.jsonToGeometry(it.geometry)!!
                        featureAttr["geometry"] = GeometryTools.geometryToJson(geometry)
                        //需要判断是否存在 不存在的话就增加
                        val featureModel = FcsHandleHelper.getFeature(
                            "ywid",
                            it.ywid,
                            "耕地地块"
                        )
                        if (featureModel != null) {
                            FcsHandleHelper.changeFeatureModel(
                                "耕地地块",
                                "ywid",
                                it.ywid,
                                FeatureModel(geometry, featureAttr)
                            )
                        } else {
                            FcsHandleHelper.addFeature(geometry, "耕地地块", featureAttr)
                        }
                    }
                    descMap[it.healthcode] = it.desc

                }
                // Stores descMap as JSON so queryLocalJkmData can label its counts without a
                // network call.
                SPUtils.getInstance("耕地地块")
                    .putString("耕地地块", GsonUtils.toJson(descMap))
                emitter.onNext(result.result.toMutableList())
            } else {
                emitter.onError(Throwable(result.message))
            }
            emitter.onComplete()
        }
    }

    override fun queryLocalJkmData(): Observable<MutableList<JkmBean>> {
        return Observable.create { emitter ->
            val vectorDataSource =
                MapTools.getVectorDataSource(MapApplication.mapView!!, "耕地地块")
            // The "1=1" filter selects every feature in the "耕地地块" layer. Both !! calls require
            // the map view and that layer to exist.
            val queryFeatureModel = FeatureTools.queryFeatureModel(vectorDataSource!!, "1=1")
            val arrayList: MutableList<JkmBean> = ArrayList()
            val fromJson = SPUtils.getInstance("耕地地块")
                .getString("耕地地块")
            val map: Map<String, String> = GsonUtils.fromJson(
                fromJson,
                object : TypeToken<Map<String, String>>() {}.type
            )
            var jz = 0
            var lj = 0
            var sj = 0
            var xz = 0
            // Counts features by their jkmzt code; any value other than "01" to "04" is ignored.
            // Example: codes "01", "01", "03" give jz=2, sj=1, lj=0, xz=0.
            queryFeatureModel.forEach {
                when (it.attributes["jkmzt"]) {
                    "01" -> jz++
                    "02" -> lj++
                    "03" -> sj++
                    "04" -> xz++
                }
            }
            // Builds four entries in fixed code order, each pairing a code with its stored
            // description and its count. A code absent from the stored map becomes the text "null"
            // through toString.
            arrayList.add(JkmBean("01", map["01"].toString(), jz, ArrayList()))
            arrayList.add(JkmBean("02", map["02"].toString(), lj, ArrayList()))
            arrayList.add(JkmBean("03", map["03"].toString(), sj, ArrayList()))
            arrayList.add(JkmBean("04", map["04"].toString(), xz, ArrayList()))
            emitter.onNext(arrayList)
        }
    }
}
