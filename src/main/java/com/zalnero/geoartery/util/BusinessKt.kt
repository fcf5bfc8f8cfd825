/*
 * Gathers the project's business extensions. The vector-element checks decide whether a map
 * feature may be edited, merged, cut or have its edit undone. Each one first calls
 * taskGeometryCanUpdate, then reads the element's "edit_type" and other metadata strings, and
 * shows a toast before returning false. The media helpers copy MediaBean fields into backup,
 * delete, export and table-model beans by passing constructor arguments in order, so a field added
 * to one bean needs matching changes here. Area conversion, logging, token-error detection and
 * layer-listener wiring are small standalone helpers.
 */
package com.zalnero.geoartery.util

import android.util.Log

import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.layers.VectorElementEventListener
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.vectorelements.VectorElement
import com.zalnero.base.http.exception.ApiException
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.bean.CurrencyConfigBean
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.greendao.back.BackupMediaTableModel
import com.zalnero.geoartery.greendao.db.MediaBackupBean
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.greendao.db.MediaDeleteBean
import com.zalnero.geoartery.greendao.exprot.PlotMediaTableModel
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.CustomDevelopManager
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.tool.getMetaDataElementString
import com.zalnero.map.view.MapView

// 项目业务扩展类
fun CurrencyConfigBean.isContainConfig(layerName: String) =
    config.any { it.layerName == layerName }

/**
 * Base gate for every geometry operation below. The layer must appear in
 * CurrencyConfigHelper.layerConfig, and the TAG metadata must not equal the TAG_YSB or TAG_YDC
 * value, the same pair that isTaskFinishState tests. The layer check runs first, so an
 * unconfigured layer shows only the "not a task vector" toast.
 */
fun VectorElement.taskGeometryCanUpdate(layerName: String): Boolean {
    if (!CurrencyConfigHelper.layerConfig.isContainConfig(layerName)) {
        ToastUtils.showToast("非任务矢量不支持编辑")
        return false
    }
    val tag = getMetaDataElementString("TAG")
    if (tag == TaskTag.TAG_YSB.value || tag == TaskTag.TAG_YDC.value) {
        // getTagByValue is reached only with one of the two matched values, so the toast names the
        // blocking tag.
        ToastUtils.showToast(TaskTag.getTagByValue(tag).showValue + "任务不支持编辑")
        return false
    }
    return true
}

// 是否可以编辑图斑
fun VectorElement.taskGeometryCanEdit(layerName: String) : Boolean{
    //根据对象动态属性判断是否可编辑（新建的任务编辑过后不能再次编辑）
    if (!taskGeometryCanUpdate(layerName)){
        return false
    }
    // A null or empty edit_type means the geometry has never been edited and passes straight on to
    // the project-name check.
    val editType = getMetaDataElementString("edit_type")
    if (!editType.isNullOrEmpty()) {
        // edit_type is compared as the string form of a MapEditState type. A feature already
        // changed by geometry edit may be edited again, while one changed by merge or cut may not.
        if (editType != MapEditState.STATE_GEOMETRY_EDIT.type.toString()) {
            // Here edit_type must parse as an integer to build the message naming the earlier
            // operation.
            ToastUtils.showToast("该任务为" + MapEditState.getValueByType(editType.toInt()) + "后的任务，暂不支持编辑")
            return false
        }
    }
    // The single layer name returned by CustomDevelopManager is refused even when every metadata
    // check passed. Because this runs last, the toast always reports the first rule that fails.
    if (layerName == CustomDevelopManager.getprojectRemoveEditName()) {
        ToastUtils.showToast("${layerName}项目不支持编辑")
        return false
    }
    return true
}

// 是否可以合并图斑
fun VectorElement.taskGeometryCanMarge(layerName: String): Boolean {
        //根据对象动态属性判断是否可编辑（新建的任务编辑过后不能再次编辑）
    if (!taskGeometryCanUpdate(layerName)){
        return false
    }
    val editType = getMetaDataElementString("edit_type")
    // Mirrors the edit check: an unedited feature passes, and an edited one passes only if its
    // recorded state is merge.
    if (!editType.isNullOrEmpty()) {
            //只有合并过的任务能再合并图斑
        if (editType != MapEditState.STATE_GEOMETRY_MARGE.type.toString()) {
            ToastUtils.showToast("该任务为" + MapEditState.getValueByType(editType.toInt()) + "后的任务，暂不支持合并")
            return false
        }
    }
    // Only the exact string "true" blocks the merge, so a null or other value lets an app-created
    // feature through.
    if( "true"== getMetaDataElementString("isAppCreate")){
        ToastUtils.showToast("新建的任务不支持合并")
        return false
    }
    return true
}

// 是否可以切割图斑
fun VectorElement.taskGeometryCanCut(layerName: String): Boolean{
    //根据对象动态属性判断是否可编辑（新建的任务编辑过后不能再次编辑）
    if (!taskGeometryCanUpdate(layerName)){
        return false
    }
    val editType = getMetaDataElementString("edit_type")
    // Same pattern as merge, keyed to the cut state. Unlike merge, cut does not consult
    // isAppCreate.
    if (!editType.isNullOrEmpty()) {
        //只有切割过的任务能再切割图斑
        if (editType != MapEditState.STATE_GEOMETRY_CUT.type.toString()) {
            ToastUtils.showToast("该任务为" + MapEditState.getValueByType(editType.toInt()) + "后的任务，暂不支持切割")
            return false
        }
    }
    return true
}

// 获取图斑编辑状态并判断是否可以恢复
fun VectorElement.taskGeometryCanEditReturn(layerName: String): Boolean{
    //根据对象动态属性判断是否可编辑（新建的任务编辑过后不能再次编辑）
    if (!taskGeometryCanUpdate(layerName)){
        return false
    }
    val editType = getMetaDataElementString("edit_type")
    // Undo is the inverse of the other checks: it needs some recorded edit_type, and any non-empty
    // value is accepted whatever its state.
    if (editType.isNullOrEmpty()) {
        ToastUtils.showToast("该任务未编辑过图斑，无需编辑撤回")
        return false
    }
    return true
}

// 根据矢量geoId修改云端实景影像的geoId 和删除实景影像的id
fun List<MediaBean>.replaceGeoIdAndRemoveIdAndRemoveAssociationId(geoId: String) {
    // The beans are mutated in place and nothing is returned. Besides rebinding to geoId, this
    // clears fjId and sets source to "2", which the sibling function below leaves untouched.
    forEach {
        it.geoId = geoId
        it.id = null
        it.taskAssociationId = null
        it.fjId = null
        it.source = "2"
    }
}

// 根据矢量geoId修改实景影像的geoId 和删除实景影像的id
fun List<MediaBean>.replaceGeoIdAndRemoveIdAndRelationId(geoId: String) {
    // Keeps fjId and source as they were, so the beans hold their attachment and origin fields
    // while losing their id and association.
    forEach {
        it.geoId = geoId
        it.id = null
        it.taskAssociationId = null
    }
}

// 拷贝Hashmap
fun HashMap<String, Any>.easyClone(): HashMap<String, Any> {
    // Shallow copy: keys and value references are shared, so mutable values are not duplicated.
    val map = HashMap<String, Any>()
    this.forEach {
        map[it.key] = it.value
    }
    return map
}

// 拷贝影像-所有字段
fun List<MediaBean>.toMediaBackupBean() : List<MediaBackupBean> {
    // Each backup gets a null id and carries every other field in constructor order. The argument
    // order must match MediaBackupBean's constructor exactly, because same-typed fields would swap
    // silently.
    val list = ArrayList<MediaBackupBean>()
    this.forEach {
        list.add(MediaBackupBean(
            null,
            it.userId,
            it.geoId,
            it.taskAssociationId,
            it.featureId,
            it.fjId,
            it.path,
            it.fileName,
            it.fjlx,
            it.fwj,
            it.fyj,
            it.cqj,
            it.lon,
            it.lat,
            it.createTime,
            it.imgbyte,
            it.ywlx,
            it.mediaTypeId,
            it.source,
            it.url,
            it.isDelete,
            it.zpfjid,
            it.creator,
            it.jyxx,
            it.jylx,
            it.projectId,
            it.projectName,
            it.psgd,
            it.psAltitude,
            it.takeOffLon,
            it.takeOffLat,
            it.takeOffRelHeight,
            it.takeOffAltitude,
            it.taskType,
            it.yaw,
            it.focal,
            it.satelliteCount,
            it.locationAccuracy,
            it.fwjAccuracy
            ))
    }
    return list
}


// 拷贝影像-所有字段
fun List<MediaBackupBean>.toMediaBean() : List<MediaBean> {
    // Reverse of toMediaBackupBean. The id is null again, so restored beans do not carry the
    // backup row's id.
    val list = ArrayList<MediaBean>()
    this.forEach {
        list.add(MediaBean(
            null,
            it.userId,
            it.geoId,
            it.taskAssociationId,
            it.featureId,
            it.fjId,
            it.path,
            it.fileName,
            it.fjlx,
            it.fwj,
            it.fyj,
            it.cqj,
            it.lon,
            it.lat,
            it.createTime,
            it.imgbyte,
            it.ywlx,
            it.mediaTypeId,
            it.source,
            it.url,
            it.isDelete,
            it.zpfjid,
            it.creator,
            it.jyxx,
            it.jylx,
            it.projectId,
            it.projectName,
            it.psgd,
            it.psAltitude,
            it.takeOffLon,
            it.takeOffLat,
            it.takeOffRelHeight,
            it.takeOffAltitude,
            it.taskType,
            it.yaw,
            it.focal,
            it.satelliteCount,
            it.locationAccuracy,
            it.fwjAccuracy
        ))
    }
    return list
}


// 拷贝影像-所有字段
fun MediaBean.toCloneMediaBean(): MediaBean {
    // Unlike the other copies, this keeps id, so the clone refers to the same record as the
    // source.
    return MediaBean(
        id,
        userId,
        geoId,
        taskAssociationId,
        featureId,
        fjId,
        path,
        fileName,
        fjlx,
        fwj,
        fyj,
        cqj,
        lon,
        lat,
        createTime,
        imgbyte,
        ywlx,
        mediaTypeId,
        source,
        url,
        isDelete,
        zpfjid,
        creator,
        jyxx,
        jylx,
        projectId,
        projectName,
        psgd,
        psAltitude,
        takeOffLon,
        takeOffLat,
        takeOffRelHeight,
        takeOffAltitude,
        taskType,
        yaw,
        focal,
        satelliteCount,
        locationAccuracy,
        fwjAccuracy
    )
}

fun MediaBean.toCloneMediaDeleteBean(): MediaDeleteBean {
    // A partial copy with null id: featureId, imgbyte, zpfjid, jyxx, jylx and the fields after
    // taskType are not carried. The deletion time is the current time string, and the final
    // argument is always 0.
    return MediaDeleteBean(
        null,
        this.userId,
        this.geoId,
        this.taskAssociationId,
        this.fjId,
        this.path,
        this.fileName,
        this.fjlx,
        this.fwj,
        this.fyj,
        this.cqj,
        this.lon,
        this.lat,
        this.createTime,
        // 设置删除时间
        TimeUtils.getNowString(),
        this.ywlx,
        this.mediaTypeId,
        this.source,
        this.url,
        this.isDelete,
        this.creator,
        this.projectId,
        this.projectName,
        this.psgd,
        this.psAltitude,
        this.takeOffLon,
        this.takeOffLat,
        this.takeOffRelHeight,
        this.takeOffAltitude,
        this.taskType,
        0
    )
}

// 拷贝影像-所有字段
fun List<MediaBean>.toPlotMediaTableModels() : List<PlotMediaTableModel> {
    // The export model takes fields only up to taskType, so yaw, focal, satelliteCount,
    // locationAccuracy and fwjAccuracy are dropped, and each model starts with a null id.
    val list = ArrayList<PlotMediaTableModel>()
    this.forEach {
        list.add(
            PlotMediaTableModel(
                null,
                it.userId,
                it.geoId,
                it.taskAssociationId,
                it.featureId,
                it.fjId,
                it.path,
                it.fileName,
                it.fjlx,
                it.fwj,
                it.fyj,
                it.cqj,
                it.lon,
                it.lat,
                it.createTime,
                it.imgbyte,
                it.ywlx,
                it.mediaTypeId,
                it.source,
                it.url,
                it.isDelete,
                it.zpfjid,
                it.creator,
                it.jyxx,
                it.jylx,
                it.projectId,
                it.projectName,
                it.psgd,
                it.psAltitude,
                it.takeOffLon,
                it.takeOffLat,
                it.takeOffRelHeight,
                it.takeOffAltitude,
                it.taskType
            )
        )
    }
    return list
}

// 拷贝影像-所有字段
fun MediaBean.toBackupMediaTableModel(): BackupMediaTableModel {
    // Single-bean copy with null id and every field through fwjAccuracy, matching the argument
    // order of toMediaBackupBean.
    return BackupMediaTableModel(
        null,
        this.userId,
        this.geoId,
        this.taskAssociationId,
        this.featureId,
        this.fjId,
        this.path,
        this.fileName,
        this.fjlx,
        this.fwj,
        this.fyj,
        this.cqj,
        this.lon,
        this.lat,
        this.createTime,
        this.imgbyte,
        this.ywlx,
        this.mediaTypeId,
        this.source,
        this.url,
        this.isDelete,
        this.zpfjid,
        this.creator,
        this.jyxx,
        this.jylx,
        this.projectId,
        this.projectName,
        this.psgd,
        this.psAltitude,
        this.takeOffLon,
        this.takeOffLat,
        this.takeOffRelHeight,
        this.takeOffAltitude,
        this.taskType,
        this.yaw,
        this.focal,
        this.satelliteCount,
        this.locationAccuracy,
        this.fwjAccuracy
    )
}


//平方米转亩
fun Double.squareMeterToAcre(): String {
    // One mu is 2000/3 square meters, hence ×3/2000. For example, 1000.0 m² gives 1.5, which is
    // returned as "1.5000".
    val acre = (this * 3 / 2000)
    // Zero and negative areas return the bare string "0" rather than a four-decimal value.
    if (acre <= 0) {
        return "0"
    }
    // String.format here uses the default locale, so the decimal separator follows the device
    // settings.
    return String.format("%.4f", acre)
}

/**
 * Works on a null receiver too, logging "null". A null or blank tag falls back to the fixed tag
 * "jiu".
 */
fun Any?.logE(tag:String? = null) {
    if (tag.isNullOrBlank()){
        val msg : String = this.toString()
        Log.e("jiu", msg)
    }else{
        Log.e(tag, this.toString())
    }
}

fun Throwable.isUserTokenError(): Boolean{
    // Only an ApiException whose businessCode is exactly "200001" counts. Every other throwable
    // returns false.
    return this is ApiException && this.businessCode == "200001"
}

fun List<String>.setVectorLayerClickListener(mapView: MapView, onVectorElementEventListener: VectorElementEventListener){
    forEach {
        // Only the first layer found under each name is used, and only if it is a VectorLayer.
        // Names with no matching layer are skipped silently, and the same listener instance is
        // shared by every matched layer.
        val layers = mapView.layers.getLayersByName(it)
        if (layers.size() > 0 && layers[0] is VectorLayer)
            (layers[0] as VectorLayer).vectorElementEventListener =
                onVectorElementEventListener
    }
}


// 项目已上报
fun String.isTaskFinishState(): Boolean{
    // Checks the same two tag values that make taskGeometryCanUpdate refuse an operation.
    return this == TaskTag.TAG_YSB.value || this == TaskTag.TAG_YDC.value
}
