/*
 * Packs map features into password-protected ZIP upload files and validates features before they
 * are submitted. handleUpDataToFile creates a timestamped batch folder. Inside it, each feature
 * gets a subfolder holding its copied media files and an info.json built from its filtered
 * attributes, optional geometry, media metadata and a state code. The batch folder is then zipped
 * and deleted. The validation side has three entry points: checkFillContent counts required
 * fields, checkAttributes runs per-field format and range checks plus cross-field comparisons, and
 * getCheckMediaResultData combines skip rules, custom-project checks and per-type media counts.
 * All of them read project configuration by layer name and read media rows keyed by user and
 * geoId.
 */
package com.zalnero.geoartery.page.task.helper

import android.util.Log
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UriUtils
import com.zalnero.base.manager.GreenDaoManager
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.task.TaskMediaCheckBean
import com.zalnero.geoartery.bean.task.UpLoadBean
import com.zalnero.geoartery.bean.task.UpLoadMediaBean
import com.zalnero.geoartery.greendao.DaoManager
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.CustomDevelopManager
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.IMMS
import com.zalnero.geoartery.util.ZipUtil
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.bean.GeoJsonFeatureModel
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.enums.MediaType
import com.zalnero.map.tool.GeometryTools
import java.io.File
import java.util.regex.Pattern

object TaskReportHelper {

    // 无论是否在任务字段中都需要上报的字段
    private var needReportFieldNames = arrayOf(
        "id", "rwbh", "geoTaskXzqdm", "lscdrwsfbdc", "jcbh", "ztjcbh",
        "ysztjcbh", "ysjcbh", "wytbsj", "wytbrxm"
    )

    // 不需要上报的字段
    private var notNeedReportFieldNames = arrayOf(
        "edit_type", "edit_root_node", "zdmj", "geo_tbmj_acre", "TAG",
        "geoShowAssociationLabel", "xmmc", "geolscdtb", "thwyyy", "sjczly", "lclzsj", "isRepainting"
    )

    /**
     * 压缩为ZIP文件:组合数据
     * 格式如下：文件夹zip，里面放着info.json和各个图片以及视频
     */
    @Synchronized
    fun handleUpDataToFile(
        featureModels: List<FeatureModel>,
        layerName: String,
        password: String = IMMS().a()
    ): File? {
        // The batch folder name uses millisecond precision. The per-feature subfolders below add a
        // separate counter so they stay distinct within one batch.
        val path =
            DirectoryConfig.getInstance().fileResultDataPath + "/" + TimeUtils.getNowString(
                TimeUtils.getSafeDateFormat(
                    "yyyyMMdd_HHmmssSSS"
                )
            )
        FileUtils.createOrExistsDir(path)  // 数据文件夹
        Log.e("上报", "需要压缩的文件数量: ${featureModels.size}")
        // Tracks the last value used in a subfolder name, so each feature's suffix is strictly
        // larger than the previous one. If the clock returns 1000 for two features in a row, they
        // get 1000 and 1001.
        var lastMillis = 0L
        for (feature in featureModels) {
            val millis = maxOf(System.currentTimeMillis(), lastMillis + 1)
            lastMillis = millis
            val senderPath =
                path + "/" + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd_HHmmss")) + "_" + millis
            Log.e("上报", "需要上报文件夹名称: $senderPath")
            FileUtils.createOrExistsDir(senderPath) // 多个发现文件夹

            //TODO 1. 遍历当前的Feature--||发现数据||--, 并读取出对应的media数据
            val listPhoto: MutableList<UpLoadMediaBean> = ArrayList<UpLoadMediaBean>()
            val listVideo: MutableList<UpLoadMediaBean> = ArrayList<UpLoadMediaBean>()

            val infoFilePath = "$senderPath/info.json"
            // A missing id becomes an empty string, so the media query below then matches rows
            // whose GeoId equals "".
            val geoId = feature.attributes["id"]?.toString().orEmpty()

            // Loads every media row for the current user account and this feature, including rows
            // marked deleted. Deleted rows are still reported as metadata below.
            val mediaBeans =
                MainDbDao.syncQueryMedia(
                    MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                    MediaBeanDao.Properties.GeoId.eq(geoId)
                )
            // 不携带图片字节数据
            mediaBeans.forEach { it.imgbyte = null }

            // Each row either is skipped, or is reported as metadata only, or is reported and also
            // has its file copied into the feature folder.
            for (media in mediaBeans) {
                // 未删除的 ywlx 为 1 或 source 为 1 的媒体不上报
                if ((media.ywlx == "1" || media.source == "1") && media.isDelete != "true") {
                    continue
                }
                // Only photos with an empty jyxx are affected, and only when createTime is earlier
                // than the cutoff timestamp. Newer photos keep their empty value.
                if (media.jyxx.isNullOrEmpty() && media.fjlx == MediaType.MEDIA_PHOTO.type.toString()) {
                    //历史数据2022.08.01 之前，暂时定999999999
                    val date: Long = TimeUtils.string2Millis("2022-08-01 00:00:00")
                    if (TimeUtils.string2Millis(media.createTime) < date) {
                        media.jyxx = "999999999"
                    }
                }
                // Files are copied only for live rows that do not have source "1". The copy target
                // is the feature folder, using the row's fileName.
                if (!(media.isDelete == "true" || media.source == "1")) {
                    val mediaFile = File(senderPath + "/" + media.fileName)
                    val sourceFile = UriUtils.uri2File(MediaDataManager.getMediaUri(media))
                    val copy = FileUtils.copy(sourceFile, mediaFile)
                    // 媒体文件复制失败时终止打包
                    if (!copy) {
                        ToastUtils.showLong("${feature.attributes["rwbh"].toString()}存在媒体文件丢失，请重新拍摄")
                        GLogUtils.e(
                            "ZALNERO_MEDIA", feature.attributes["rwbh"] ?: "",
                            "上传媒体问题丢失", sourceFile?.absolutePath, true
                        )
                        // Deleting the batch folder before returning null means no partial ZIP is
                        // ever produced.
                        FileUtils.delete(path)
                        return null
                    }
                }
                // Positional constructor arguments: the argument order must match
                // UpLoadMediaBean's parameter order exactly. The eleventh argument is always null.
                val media1 = UpLoadMediaBean(
                    media.fileName,  //// 媒体文件名 media.fileName
                    media.fjId, //// 附件ID media.fjId
                    media.createTime,  //// 拍摄时间 media.createTime
                    media.lon, //// 经度 media.lon
                    media.lat, //// 纬度 media.lat
                    media.fwj, //// 方位角 media.fwj
                    media.fyj, //// 俯仰角 media.fyj
                    media.cqj, //// 旁滚角 media.cqj
                    media.isDelete, //// 是否已删除 media.isDelete
                    media.creator, //// 创建人 media.creator
                    null,
                    if (media.mediaTypeId == -1) 0 else media.mediaTypeId, //// 类型id media.mediaTypeId
                    media.jyxx, //// media.jyxx
                    media.jylx, //// media.jylx
                    media.psgd, //// 拍摄高度 media.psgd
                    media.psAltitude, //// 垂直高程 media.psAltitude
                    media.takeOffLon, //// 起飞点经度 media.takeOffLon
                    media.takeOffLat, //// 起飞点纬度 media.takeOffLat
                    media.takeOffRelHeight, //// 起飞相对高度 media.takeOffRelHeight
                    media.takeOffAltitude, //// 起飞点海拔高度 media.takeOffAltitude
                    media.yaw, //// 航向角 media.yaw
                    media.focal, //// 焦距 media.focal
                    media.satelliteCount, //// 卫星数 media.satelliteCount
                    media.locationAccuracy,  //// 定位精度 media.locationAccuracy
                )
                // Any fjlx other than the photo type, including unexpected values, lands in the
                // video list.
                if (media.fjlx == MediaType.MEDIA_PHOTO.type.toString()) listPhoto.add(media1) else listVideo.add(
                    media1
                )
            }
            // Empties the queried list once every row has been converted into upload beans.
            mediaBeans.clear()

            //TODO 2. 遍历当前的Feature--||属性数据||--，并选择对应的数据、最终组成map(必需的属性)
            val senderMap: MutableMap<String, Any> = HashMap()
            val attributes = feature.attributes
            val configBean = CurrencyConfigHelper.getProjectConfig(layerName)
            val projectName = configBean?.tableName ?: ""
            // When the layer has no configuration, fieldNames is null and no attribute gets copied
            // into senderMap by the loop below.
            val fieldNames = configBean?.fieldsData?.fields?.map { it.fieldName }

            //TODO 3. 遍历当前的Feature--||各种状态||--，并选择对应的数据、最终组成map(必需的属性)
            for ((key, value) in feature.attributes.entries) {
                // An attribute is copied only if it is a configured field of the layer and is not
                // listed in notNeedReportFieldNames. A null value is stored as an empty string.
                if (fieldNames != null && fieldNames.contains(key) && !notNeedReportFieldNames.contains(
                        key
                    )
                ) {    //***********************遇到需要管理的字段
                    senderMap[key] = value ?: ""
                }
            }
            // Only a string that reads "true", ignoring case, counts. A missing key or any other
            // value counts as false.
            val isReportChild =
                feature.attributes["isAppCreate"]?.toString()?.toBoolean() ?: false //***********①是否为创建任务
            val isLinearDiffusion =
                attributes["isRepainting"] == "true" // 是否重绘
            // 创建任务、重绘或编辑过图形时须要上传图形
            val needUploadPoint = isReportChild || isLinearDiffusion
            // Geometry is omitted only when the feature is neither app-created nor repainted and
            // edit_type is empty. Otherwise it is serialized to GeoJSON and parsed back so that
            // only the geometry part is kept.
            val geometry =
                if (!needUploadPoint && attributes["edit_type"]?.toString().isNullOrEmpty())
                    null
                else
                    GsonUtils.jsonToBean<GeoJsonFeatureModel>(
                        GeometryTools.geometryToJson(feature.geometry),
                        GeoJsonFeatureModel::class.java
                    ).geometry //***********②取几何（判断新增图形、编辑图形）
            //***********③取编号列表
            val rootNode = attributes["edit_root_node"]?.toString().orEmpty()
            // Splits on commas. "a,b" gives [a, b], "a" gives [a], and an empty value gives an
            // empty list. A trailing comma produces an empty last entry.
            val geoIds: MutableList<String> = if (rootNode.isEmpty()) ArrayList() else {
                if (rootNode.contains(",")) {
                    rootNode.split(",").toList().toMutableList()
                } else {
                    listOf(rootNode).toMutableList()
                }
            }

            //TODO 4. 任务属性字段是否与必填校验字段相同 ,如果不相同就进行对比 最终去除不需要的信息返回
            if (!isReportChild) {
                val jsonString =
                    SPUtils.getInstance().getString(attributes["id"].toString())
                val taskMustFillKeyList =
                    GsonUtils.json2List(jsonString, Field::class.java) ?: arrayListOf()
                val taskMustFillKeys = taskMustFillKeyList.map { it.fieldName }

                // The condition keeps a field only when it is in needReportFieldNames, or when it
                // has isCheckType set and appears in the saved keys. Every other configured field
                // is removed. For example, a check-type field missing from the saved list is
                // dropped, while rwbh is always kept.
                configBean?.fieldsData?.fields?.forEach { field ->
                    if (field.isCheckType && (!field.isCheckType || taskMustFillKeys.contains(field.fieldName))
                        || needReportFieldNames.contains(field.fieldName)
                    ) return@forEach

                    senderMap.remove(field.fieldName)
                }
            }

            val editType = feature.attributes["edit_type"]?.toString().orEmpty()
            // State 5 marks a feature that was created, either itself or through its parent. Cut,
            // merge and island edits send their own edit_type number, and anything else sends 0.
            val state =
                if (TaskCheckHelper.parentOrItselfTaskIsCreate(feature.attributes)) //***********①是否为创建任务
                    5
                else {
                    if (editType == MapEditState.STATE_GEOMETRY_CUT.type.toString() || //***********②几何增  （判断切分状态、融合状态、挖洞状态）
                        editType == MapEditState.STATE_GEOMETRY_MARGE.type.toString() ||
                        editType == MapEditState.STATE_GEOMETRY_POLYGON_ISLAND.type.toString()
                    )
                        // Safe to parse here, because editType has just matched one of the numeric
                        // type strings.
                        editType.toInt()
                    else 0
                }

            // When lscdrwsfbdc is "1", the payload keeps only that flag, sent as the number 1.
            // Geometry, geoIds, geoId and state are still filled in.
            if (feature.attributes["lscdrwsfbdc"]?.toString() == "1") {
                //不上传图片，不上传属性
                listPhoto.clear()
                listVideo.clear()
                senderMap.clear()
                senderMap["lscdrwsfbdc"] = 1
            }

            val sendFeature = UpLoadBean(
                projectName,  //***********表名
                geoIds,  //***********③从集合中提取的相关图斑制定的ID
                geoId,  //*********②geoId属性 -> 对应的本地管理数据库的id
                geometry, //***********①/②编辑后几何
                listPhoto,
                listVideo,
                isReportChild,
                senderMap,
                state,
                UserManager.getUserAccount()
            )
            // Written with append false, so a rerun into the same folder overwrites info.json
            // instead of extending it.
            val toJson = GsonUtils.getGson().toJson(sendFeature)
            FileIOUtils.writeFileFromString(infoFilePath, toJson, false)
        }
        // The ZIP sits beside the batch folder, with the same name plus .zip.
        val path2 = "$path.zip" // 数据文件夹.zip

        // The folder is deleted whether or not compression succeeded. Null is returned on failure,
        // so callers must handle a null result.
        val fileCompressZip4j = ZipUtil.fileCompressZip4j(path, path2, password)
        FileUtils.delete(path)
        return if (fileCompressZip4j) File(path2) else null
    }


    fun deleteData(geoId: String) {
        // Removes only this user's media rows for the geoId that are marked deleted. Live rows are
        // left untouched.
        MainDbDao.syncDeleteMedia(
            MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            MediaBeanDao.Properties.GeoId.eq(geoId),
            MediaBeanDao.Properties.IsDelete.eq("true")
        )
    }

    /**
     * 检查必填字段是否都已填写
     */
    fun checkFillContent(layerName: String, attributes: HashMap<String, Any>): Boolean {
        // Counts required fields and the required fields that have values. A missing configuration
        // leaves both counters at 0, so the method returns true.
        val projectConfig = CurrencyConfigHelper.getProjectConfig(layerName)
        var needCheck = 0
        var allowSubmit = 0
        projectConfig?.let {
            val list = it.fieldsData?.fields
            // Iterates over the field list as adjusted by TaskCheckHelper for this feature's
            // attributes, not over the raw configuration list.
            TaskCheckHelper.taskHandleHadCheckInfo(attributes as HashMap<String, Any?>, list).forEach { field ->
                if (field.isGone == true) return@forEach
                // Hidden fields were skipped just above, so a hidden required field never blocks
                // submission.
                if (field.isMustFill) {
                    needCheck++
                    val value = attributes.get(field.fieldName)?.toString().orEmpty()
                    if (value.isNotEmpty() && value.length > 0) {
                        allowSubmit++
                    }
                }
            }
        }
        // True only when every visible required field has a non-empty string value.
        return needCheck == allowSubmit
    }

    /**
     * 检验属性值
     */
    fun checkAttributes(
        attributes: Map<String, Any?>,
        layerName: String,
        isShowToast: Boolean
    ): HashMap<String, String> {
        // Errors are keyed by field aliasName, so a later error for the same field overwrites an
        // earlier one.
        val errorMap = hashMapOf<String, String>()
        try {
            val projectConfig = CurrencyConfigHelper.getProjectConfig(layerName)
            projectConfig?.let {
                // For each attribute, the inner loop finds the first visible configured field with
                // the same name and then stops searching. Attributes without a matching field, and
                // empty values, are not checked.
                attributes.entries.forEach { attr ->
                    val fields = it.fieldsData?.fields ?: arrayListOf()
                    for (index in fields.indices) {
                        val field = fields[index]
                        if (field.isGone == true) continue
                        if (attr.key == field.fieldName) {
                            val value = attr.value?.toString().orEmpty()
                            if (value.isNotEmpty() && value.length > 0) {
                                // The format check runs before the comparison check. If both fail,
                                // the comparison message replaces the format message because both
                                // use the same key.
                                errorMap.putAll(fieldTypeCheck(field, value))
                                errorMap.putAll(associationCheck(field, value, attributes))
                            }
                            break
                        }
                    }
                }
            }
            //错误提示信息
            if (errorMap.size > 0 && isShowToast) {
                ToastUtils.showShort("填写的信息格式有误，请检查！")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val message = e.message
            errorMap["校验异常"] = message ?: ""
        } finally {
            // Returning from finally means the caller always gets the map and never sees the
            // exception.
            return errorMap
        }
    }

    /**
     * 提交前信息关联项检查，目前适用于数字和日期类型
     */
    private fun associationCheck(
        field: Field,
        attributeValue: String,
        attributes: Map<String, Any?>
    ): HashMap<String, String> {
        // Each compare rule on the field is checked in turn. Errors share the field's aliasName
        // key, so when several rules fail only the last failing rule's message remains.
        val errorMap = hashMapOf<String, String>()
        field.check?.compare?.forEach nextCompare@{ compare ->
            val fieldCheck = field.fieldCheck ?: return@nextCompare
            var isData = false
            // The four date-like types are compared as timestamps and the three numeric types as
            // numbers. Any other fieldCheck skips all comparisons for this field.
            when (fieldCheck) {
                "日期" -> isData = true
                "日期时间" -> isData = true
                "时间" -> isData = true
                "年月" -> isData = true
                "正整数" -> isData = false
                "整数" -> isData = false
                "双精度浮点" -> isData = false
                else -> return@nextCompare
            }
            val compareValue = attributes[compare.comparisonField]?.toString().orEmpty()
            // An empty or missing comparison field skips the rule instead of reporting an error.
            if (compareValue.isEmpty()) return@nextCompare
            val leftTime: Double
            val rightTime: Double
            if (isData) {
                // Both sides go through the same conversion, so any fixed offset it adds cancels
                // out in the comparisons below.
                leftTime = getIntervalDataTime(fieldCheck, attributeValue).toDouble()
                rightTime = getIntervalDataTime(fieldCheck, compareValue).toDouble()
            } else {
                // Numeric values are compared as Double, so fractional parts count. For example,
                // 2.7 is greater than 2.2.
                leftTime = attributeValue.toDouble()
                rightTime = compareValue.toDouble()
            }
            val comparisonAlias = compare.comparisonAlias
            val operator = compare.operator
            // Each branch reports when the relation fails. For 大于 with 5 and 5, the check 5 <= 5
            // holds, so the error is added. An unknown operator adds nothing.
            when (operator) {
                "大于" -> {
                    if (leftTime <= rightTime)
                        errorMap[field.aliasName] = "${field.aliasName}需大于${comparisonAlias}！"
                }
                "小于" -> {
                    if (leftTime >= rightTime)
                        errorMap[field.aliasName] = "${field.aliasName}需小于${comparisonAlias}！"
                }
                "等于" -> {
                    if (leftTime != rightTime)
                        errorMap[field.aliasName] = "${field.aliasName}需等于${comparisonAlias}！"
                }
                "不等于" -> {
                    if (leftTime == rightTime)
                        errorMap[field.aliasName] = "${field.aliasName}需不等于${comparisonAlias}！"
                }
                "大于等于" -> {
                    if (leftTime < rightTime)
                        errorMap[field.aliasName] = "${field.aliasName}需大于等于${comparisonAlias}！"
                }
                "小于等于" -> {
                    if (leftTime > rightTime)
                        errorMap[field.aliasName] = "${field.aliasName}需小于等于${comparisonAlias}！"
                }
            }
        }
        return errorMap
    }

    /**
     * 字段类型检查<br/>
     * 数字类型进行区间值检查
     */
    private fun fieldTypeCheck(field: Field, attributeValue: String): HashMap<String, String> {
        // Returns an empty map when the field has no fieldCheck or the type is not handled.
        val errorMap = hashMapOf<String, String>()
        val fieldCheck = field.fieldCheck ?: return errorMap
        when (fieldCheck) {
            "双精度浮点", "整数", "正整数" -> {
                // section holds "min,max", and either side may be empty. "10,30" rejects 5 and 40.
                // "10," only enforces the minimum. ",30" only enforces the maximum.
                val section = field.section //"10,30", ""
                if (section.isNullOrEmpty()) return errorMap
                val valueSection = section.split(",")
                if (valueSection.isEmpty()) return errorMap
                if (valueSection[0].isNotEmpty() && valueSection[0].length > 0) {
                    // The bounds are inclusive: a value equal to a bound passes. A non-numeric
                    // value or bound throws here, and checkAttributes catches it.
                    if (attributeValue.toDouble() < valueSection[0].toDouble()) {
                        errorMap[field.aliasName] = "输入的值应该大于${valueSection[0]}！"
                    }
                }
                // The size check covers a section with no comma, such as "10", which only sets a
                // minimum.
                if (valueSection.size > 1 && valueSection[1].isNotEmpty() && valueSection[1].length > 0) {
                    if (attributeValue.toDouble() > valueSection[1].toDouble()) {
                        errorMap[field.aliasName] = "输入的值应该小于${valueSection[1]}！"
                    }
                }
            }
            "IP地址" -> {
                if (!RegexUtils.isIP(attributeValue)) {
                    errorMap[field.aliasName] = "请输入正确的IP地址！"
                }
            }
            "邮箱" -> {
                if (!RegexUtils.isEmail(attributeValue)) {
                    errorMap[field.aliasName] = "请输入正确的邮箱号！"
                }

            }
            "身份证" -> {
                if (!RegexUtils.isIDCard18Exact(attributeValue)) {
                    errorMap[field.aliasName] = "请输入正确的身份证号！"
                }
            }
            "手机号" -> {
                // Either a landline or a mobile number is accepted.
                if (!RegexUtils.isTel(attributeValue) && !RegexUtils.isMobileExact(attributeValue)) {
                    errorMap[field.aliasName] = "请输入正确的手机或电话号码！"
                }
            }
            "邮编" -> {
                // Six digits with a non-zero first digit, anchored so that extra characters fail.
                val compile = Pattern.compile("^[1-9][0-9]{5}$")
                val matcher = compile.matcher(attributeValue)
                val isValid = matcher.matches()
                if (!isValid) {
                    errorMap[field.aliasName] = "请输入正确的邮编号！"
                }
            }
        }
        return errorMap
    }

    /**
     * Completes the input into a full date-time string before converting it to milliseconds.
     * Year-month gets day 01 at midnight, date-only gets midnight, and date-time is used as-is.
     */
    private fun getIntervalDataTime(type: String?, date: String): Long {
        val dateString: String = when (type) {
            "年月" -> date + "-01 00:00:00"
            "时间" -> {
                // A time-only value is placed on today's date, so two time fields are compared by
                // time of day only.
                val nowString =
                    TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
                nowString + " " + date
            }
            "日期时间" -> date
            else -> date + " 00:00:00"
        }
        return TimeUtils.getMillis(dateString, 1L, 1000)
    }

    /**
     * 检查跳过照片检验数据
     */
    private fun checkJumpOverPhoto(
        projectName: String,
        attributes: HashMap<String, Any>
    ): TaskMediaCheckBean {
        // Starts with zero counts and both flags false, and stays that way when no skip rule
        // matches.
        val taskMediaCheckBean = TaskMediaCheckBean(0, 0, false, false)
        val projectConfig = CurrencyConfigHelper.getProjectConfig(projectName)
        projectConfig?.let {
            val skipPhotoVerificationData = it.skipPhotoVerificationData
            if (skipPhotoVerificationData != null) {
                for (data in skipPhotoVerificationData) {
                    // A skip rule matches when the feature's value for the rule's key is a
                    // substring of the rule's value string. The first matching rule ends the
                    // search.
                    if ("${attributes[data.key]}".isNotEmpty() && "${attributes[data.key]}".length > 0) {
                        val value = data.value
                        if (value != null && value.isNotEmpty() && value.contains("${attributes[data.key]}")) {
                            // A match marks the task as not requiring media. Media checks are
                            // skipped entirely only if the feature has no live media. The count
                            // call also fills in the bean's photo and video counts.
                            taskMediaCheckBean.isRequirementNotMedia = true
                            taskMediaCheckBean.isJumpMediaCheck =
                                getMediaCountByGeoId("${attributes["id"]}", taskMediaCheckBean) == 0
                            break
                        }
                    }
                }
            }
        }
        return taskMediaCheckBean
    }


    /**
     * 根据图斑ID，获取本地保存的任务字段，返回对应字段名
     */
    private fun getCheckTaskAttributeIsShowData(geoId: String): MutableList<String> {
        // Reads the same SPUtils JSON field list that handleUpDataToFile uses, and returns only
        // the field names. A missing or unparsable entry gives an empty list.
        val value = SPUtils.getInstance().getString(geoId)
        val list = GsonUtils.json2List(value, Field::class.java) ?: return arrayListOf()
        return list
            .filter checkTaskAttributeIsShowFilter@{ item ->
                return@checkTaskAttributeIsShowFilter true
            }
            //根据需要映射唯一属性
            .map checkTaskAttributeIsShowMapper@{
                return@checkTaskAttributeIsShowMapper it.fieldName
            }
            .toMutableList()
    }

    /**
     * 根据geoId获取照片跟视频个数(不算删除的)
     */
    private fun getMediaCountByGeoId(geoId: String, bean: TaskMediaCheckBean): Int {
        // Builds a raw SQL filter string. Single quotes in geoId are doubled, so a'b becomes a''b
        // and stays inside the literal. Only rows with IsDelete 'false' are counted.
        val selection =
            "${MediaBeanDao.Properties.UserId.columnName} = '${UserManager.getUserId()}' and " +
                    "${MediaBeanDao.Properties.GeoId.columnName} = '${geoId.replace("'", "''")}' and " +
                    "${MediaBeanDao.Properties.IsDelete.columnName} = 'false'"
        val daoSession = DaoManager.getInstance().daoSession
        val columns = arrayOf(MediaBeanDao.Properties.MediaTypeId.columnName)
        val specifyData = GreenDaoManager.getSpecifyData(
            daoSession, "MEDIA_BEAN", columns, selection
        )
        // Rows whose MediaTypeId column reads "99" count as video, and every other row counts as a
        // photo. With 5 rows of which 2 are videos, the bean gets 2 videos and 3 photos and the
        // method returns 5.
        val videoCount = specifyData.filter checkPhotoOrVideo@{
            return@checkPhotoOrVideo it[MediaBeanDao.Properties.MediaTypeId.columnName] == "99" //99 是视频类型id
        }.count()
        val photoCount = specifyData.size - videoCount
        bean.videoCount = videoCount
        bean.photoCount = photoCount
        return specifyData.size
    }

    /**
     * 检查当前发现是否是现场任务上报要素
     */
    fun checkIsTaskReport(layerName: String, attributes: HashMap<String, Any>): Boolean {
        // A feature that was not created, either itself or through its parent, always counts as a
        // task report. A created one depends on the layer's isHaveCreateTask, and a missing
        // configuration gives false.
        if (!TaskCheckHelper.parentOrItselfTaskIsCreate(attributes)) return true
        val projectConfig = CurrencyConfigHelper.getProjectConfig(layerName) ?: return false
        return projectConfig.isHaveCreateTask
    }

    /**
     * 按项目配置检查媒体数量
     */
    private fun checkMedia(
        projectName: String,
        geoId: String,
        isJumpCheckMediaMinNumber: Boolean = false,
        isRequirementNotMedia: Boolean = false,
        videoCount: Int = 0,
        photoCount: Int = 0,
    ): ArrayList<String> {
        // Collects one message per failed limit. A missing configuration returns an empty list.
        val errors = ArrayList<String>()

        // Counts only live media for the user and geoId, excluding rows with ywlx "1", matching
        // the rows that handleUpDataToFile copies as files.
        val mediaList = MainDbDao.syncQueryMedia(
            MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
            MediaBeanDao.Properties.GeoId.eq(geoId),
            MediaBeanDao.Properties.IsDelete.notEq("true"),
            MediaBeanDao.Properties.Ywlx.notEq("1")
        )
        val projectConfig = CurrencyConfigHelper.getProjectConfig(projectName)
        projectConfig?.let {
            val mediaTypeList = it.mediaType
            mediaTypeList.forEach CHK_MEDIA_TYPE@{ mediaType ->
                //当无视频或者无照片的时候, 需要跳过照片与视频的 最大最小 校验
                if (!isRequirementNotMedia || (isRequirementNotMedia && photoCount > 0)) {
                    //照片
                    if (mediaType.typeId == 0) {
                        var minPhotoCount = mediaType.minCount
                        var maxPhotoCount = mediaType.maxCount
                        // A maxCount of 0 for photos is treated as a limit of 9.
                        maxPhotoCount = if (maxPhotoCount == 0) 9 else maxPhotoCount
                        // The photo count covers every medium that is neither type 99 nor a video
                        // file, not only rows with typeId 0.
                        var photoSize =
                            mediaList.filter { it.mediaTypeId != 99 && !it.isVideoType() }
                                .count()

                        if (!isJumpCheckMediaMinNumber && photoSize < minPhotoCount)
                            errors += "举证照片数量最少${minPhotoCount}张，请检查照片数量。"
                        if (photoSize > maxPhotoCount)
                            errors += "举证照片数量最多${maxPhotoCount}张，请检查照片数量。"
                    }
                    //其他类型
                    else {
                        //先做非视频类型的逻辑判断
                        if (mediaType.typeId != 99) {

                            //全部媒体按照类型分类
                            val list = arrayListOf<MediaBean>()
                            // Other types count exact typeId matches. Unlike photos, a maxCount of
                            // 0 here means none are allowed.
                            mediaList.forEach {
                                if (it.mediaTypeId == mediaType.typeId && it.mediaTypeId != 99)
                                    list += it
                            }
                            val size = list.size
                            if (size > mediaType.maxCount)
                                errors += "${mediaType.typeName}最大拍摄数量不能超过${mediaType.maxCount}，请检查照片数量。"

                            if (!isJumpCheckMediaMinNumber) {
                                if (size < mediaType.minCount)
                                    errors += "${mediaType.typeName}最小拍摄数量不能少于${mediaType.minCount}，请检查照片数量。"
                            }
                        }
                    }
                }


                // Video limits have their own gate based on videoCount, separate from the photo
                // gate above.
                if ((!isRequirementNotMedia || (isRequirementNotMedia && videoCount > 0))
                    && mediaType.typeId == 99 //视频的逻辑判断
                ) {
                    //全部媒体按照类型分类
                    val list = arrayListOf<MediaBean>()
                    mediaList.forEach {
                        if (it.mediaTypeId == 99)
                            list += it
                    }
                    val size = list.size
                    if (size > mediaType.maxCount)
                        errors += "${mediaType.typeName}最大拍摄数量不能超过${mediaType.maxCount}，请检查视频数量。"
                    if (!isJumpCheckMediaMinNumber) {
                        if (size < mediaType.minCount)
                            errors += "${mediaType.typeName}最小拍摄数量不能少于${mediaType.minCount}，请检查视频数量。"
                    }
                }
            }
        }
        return errors
    }

    /**
     * 现场任务拍摄的照片检查
     */
    fun getCheckMediaResultData(
        layerName: String,
        attributes: HashMap<String, Any>
    ): ArrayList<String> {
        // Returns an empty list when the skip rules waive media checks for this feature.
        val errorList = ArrayList<String>()
        val jumpBean = checkJumpOverPhoto(layerName, attributes)
        val jumpOverPhotoScenario = jumpBean.isJumpMediaCheck //`是否跳过检测
        //没有跳过检测
        if (!jumpOverPhotoScenario) {

            // When media is not required and the feature has only videos, limits are checked
            // directly and the custom-project check is bypassed.
            if (jumpBean.isRequirementNotMedia && jumpBean.photoCount == 0 && jumpBean.videoCount > 0) {
                val list = checkMedia(
                    projectName = layerName,
                    geoId = attributes["id"].toString(),
                    isJumpCheckMediaMinNumber = false, //跳过最小媒体
                    isRequirementNotMedia = true,
                    videoCount = jumpBean.videoCount, //视频数量
                    photoCount = jumpBean.photoCount //照片数量
                )
                errorList.addAll(list)
            } else {
                // 自定义项目的媒体校验
                val taskMediaCheckBean =
                    CustomDevelopManager.taskMediaCheckReport(layerName, attributes)
                // A non-empty custom message is returned as the only error, and the standard
                // per-type limits are not run.
                if (taskMediaCheckBean.checkMessage.isNotEmpty()) {
                    errorList.add(taskMediaCheckBean.checkMessage)
                } else {
                    // For custom-development projects, minimum counts are skipped and only maximum
                    // counts are enforced.
                    val list = checkMedia(
                        projectName = layerName,
                        geoId = attributes["id"].toString(),
                        isJumpCheckMediaMinNumber = taskMediaCheckBean.isCustomDevelopProjectName,
                        isRequirementNotMedia = jumpBean.isRequirementNotMedia,
                        videoCount = jumpBean.videoCount,
                        photoCount = jumpBean.photoCount
                    )
                    errorList.addAll(list)
                }
            }
        }
        return errorList
    }

}
