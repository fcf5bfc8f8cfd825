/*
 * Assembles the map-layer lists, saved layer visibility, attribute-label choices and task-center
 * counts that other screens read, all held in one lazily created singleton. Most methods walk
 * CurrencyConfigHelper.layerConfig.config and pair each entry by exact layerName with files under
 * DirectoryConfig paths, login permissions or saved JSON, so a name mismatch silently drops a
 * layer. getMapServerList, getLocalFcsList, getLocalTileList and getVectorAttrLabelData rebuild
 * their backing field on every call and hand that same list object to the caller. Visibility state
 * is read from SPUtils once, then served from memory and written through on save.
 * updateVectorAttrLabelData is the write path: it pushes label choices into the shared config
 * objects and then calls saveUserConfig.
 */
package com.zalnero.geoartery.manager

import android.text.TextUtils

import com.blankj.utilcode.util.FileUtils
import com.zalnero.base.bean.Attributes
import com.zalnero.base.bean.AttributesIndicateBean
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.business.bean.BaseAnalyzeStateBean
import com.zalnero.business.bean.LocalFcsBean
import com.zalnero.business.bean.LocalTileBean
import com.zalnero.business.bean.MapServerBean
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.login.LoginResult
import com.zalnero.geoartery.bean.login.MapServiceInfo
import com.zalnero.geoartery.bean.task.TaskCenterAlreadyReceiveNumberBean
import com.zalnero.geoartery.bean.task.TaskCenterAlreadyReceiveNumberData
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.bean.task.TaskCenterNoReceiveNumberBean
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.data.DataProvider
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.enums.TileServerType
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.TaskSymbolizationModel
import com.zalnero.map.enums.MapServerType
import com.zalnero.map.tool.MapTools

import java.io.File

/**
 * 图层配置相关的管理类
 */
class LayerConfigManager private constructor() {

    /**
     * Singleton access point; the constructor is private, so every caller shares one instance and
     * the cached fields below.
     */
    companion object {
        /**
         * SYNCHRONIZED lazy init guarantees a single instance even if several threads call
         * getInstance before it exists.
         */
        private val holder: LayerConfigManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LayerConfigManager() }

        /**
         * Exposes getInstance as a static method so Java callers can use
         * LayerConfigManager.getInstance().
         */
        @JvmStatic
        fun getInstance(): LayerConfigManager = holder
    }

    /**
     * In-memory copy of the visibility state; null means it has not been loaded or saved yet in
     * this process.
     */
    private var analyzeState: BaseAnalyzeStateBean? = null

    /**
     * Replaced with a fresh list by each getLocalFcsList call.
     */
    private var mLocalFcsBeans: MutableList<LocalFcsBean>? = null

    /**
     * Replaced with a fresh list by each getLocalTileList call.
     */
    private var mLocalTileBeans: MutableList<LocalTileBean>? = null

    /**
     * Replaced with a fresh list by each getMapServerList call.
     */
    private var mMapServerBeans: MutableList<MapServerBean>? = null

    /**
     * Set by getVectorAttrLabelData, or by updateVectorAttrLabelData to the caller's own list.
     */
    private var vectorAttrLabelLists: MutableList<AttributesIndicateBean>? = null

    /**
     * 保存矢量显隐状态
     */
    fun saveLayerStateConfig(analyzeStateBean: BaseAnalyzeStateBean) {
        // Cache is updated first, so getLayerStateConfig returns this exact object afterwards
        // without reading storage again.
        analyzeState = analyzeStateBean

        // Key must match the one read in getLayerStateConfig.
        SPUtils.getInstance().putBean("layer_config_state", analyzeStateBean)
    }

    /**
     * 获取矢量显隐状态
     */
    fun getLayerStateConfig(): BaseAnalyzeStateBean {
        // Only the first call after process start (with nothing saved yet) touches storage.
        if (analyzeState == null) {
            // A missing value becomes "", so absent and empty storage both fall through to a new
            // state with an empty list.
            val stringConfig = SPUtils.getInstance().getString("layer_config_state") ?: ""
            analyzeState =
                if (!TextUtils.isEmpty(stringConfig)) GsonUtils.jsonToBean(
                    stringConfig,
                    BaseAnalyzeStateBean::class.java
                ) else
                    BaseAnalyzeStateBean(arrayListOf())
        }
        // Relies on the branch above having assigned a value.
        return analyzeState!!
    }


    /**
     * 获取服务器地图数据
     */
    fun getMapServerList(): MutableList<MapServerBean> {

        // With no login info the permission chain is null and the method returns an empty list.
        val loginResult: LoginResult? = UserManager.getLoginInfo()

        val mapServiceInfoList: MutableList<MapServiceInfo>? =
            loginResult?.userPermissionInfo?.mapServiceInfoList

        // Rebuilt on each call, so services no longer in the permissions disappear from the
        // result.
        mMapServerBeans = mutableListOf()
        mapServiceInfoList?.forEach { info ->
            if (info.appAddToMap != 1) { // 此Map服务在app地图服务列表中不显示
                // Only an appAddToMap of exactly 1 is listed; any other value skips the service.
                return@forEach
            }
            // Duplicate parameter keys keep the last value, because HashMap.put overwrites.
            val paramsMap: HashMap<String, String> = HashMap()
            // map is used only for its side effect; the returned list is discarded.
            info.paramInfoList?.map { bean ->
                paramsMap.put(bean.key, bean.value)
            }
            // Two server types (TYPE_DYNAMIC and TYPE_ARCGIS_DYNAMIC) both become ARCGIS_REST, and
            // TYPE_WMTS becomes ARCGIS_WMTS rather than WMTS; any unlisted type yields null.
            val mapServerType = when (info.type) {
                TileServerType.TYPE_TIANDITU.value -> MapServerType.TYPE_WMTS
                TileServerType.TYPE_DYNAMIC.value -> MapServerType.TYPE_ARCGIS_REST
                TileServerType.TYPE_ARCGIS_DYNAMIC.value -> MapServerType.TYPE_ARCGIS_REST
                TileServerType.TYPE_GEO_TILE.value -> MapServerType.TYPE_GEO_TILE
                TileServerType.TYPE_WMTS.value -> MapServerType.TYPE_ARCGIS_WMTS
                else -> null
            }

            // A null mapped type drops the service without error.
            mapServerType?.let {
                // Initial visibility is true only when appVisible equals 1.
                mMapServerBeans?.add(
                    MapServerBean(
                        info.appUrl,
                        info.name,
                        it,
                        info.appVisible == 1,
                        null,
                        paramsMap
                    )
                )
            }
        }
        return mMapServerBeans ?: mutableListOf()
    }


      /**
     * 获取当前工程指定在途fcs
     */
    fun getTaskFcsList(projectName: String): MutableList<LocalFcsBean> {
        // Local result; unlike the other list getters, this one is not kept in a field.
        val fcsList = mutableListOf<LocalFcsBean>()
        // Returns an empty list when no config exists for projectName or it is not the current
        // task.
        CurrencyConfigHelper.getProjectConfig(projectName)?.let { currentProjectConfig ->
            if (currentProjectConfig.isCurrentTask) { //在途图层
                // Inside apply, fileBusinessFcsPath and filePlotFcsPath are read from the
                // DirectoryConfig instance.
                DirectoryConfig.getInstance().apply {
                    // For project "A" this is <fileBusinessFcsPath>/A.fcs, the only editable entry
                    // this method returns.
                    val filePath = fileBusinessFcsPath + "/" + projectName + ".fcs"
                    val fileObject = File(filePath)
                    // A missing business file is skipped, but the plot files are still checked.
                    if (fileObject.exists()) {
                        fcsList.add(
                            LocalFcsBean(
                                filePath = fileObject.absolutePath,
                                layerName = projectName,
                                canEdit = true,
                                password = AppManager.getFcsPassword()
                            )
                        )
                    }
                    // 标绘fcs
                    if (currentProjectConfig.canCreatePlot) {
                        // Point and line plot layers live in separate files and are added
                        // read-only.
                        val plotPointLayerName = getProjectPlotPointLayerName(projectName)
                        val plotLineLayerName = getProjectPlotLineLayerName(projectName)
                        val pathPoint =
                            filePlotFcsPath + "/" + plotPointLayerName + ".fcs"
                        val fileObjectPoint = File(pathPoint)
                        val pathLine =
                            filePlotFcsPath + "/" + plotLineLayerName + ".fcs"
                        val fileObjectLine = File(pathLine)
                        // The point and line files are checked independently, so either one may
                        // appear without the other.
                        if (fileObjectPoint.exists()) {
                            fcsList.add(
                                LocalFcsBean(
                                    filePath = fileObjectPoint.absolutePath,
                                    layerName = plotPointLayerName,
                                    canEdit = false,
                                    password = AppManager.getFcsPassword()
                                )
                            )
                        }

                        if (fileObjectLine.exists()) {
                            fcsList.add(
                                LocalFcsBean(
                                    filePath = fileObjectLine.absolutePath,
                                    layerName = plotLineLayerName,
                                    canEdit = false,
                                    password = AppManager.getFcsPassword()
                                )
                            )
                        }
                    }
                }
            }
        }
        return fcsList
    }


    /**
     * 获取本地fcs数据地图数据
     */
    fun getLocalFcsList(): MutableList<LocalFcsBean> {

        // The false argument is non-recursive, so only files directly in each folder are listed.
        // Only ".fcs" or ".FCS" match, so a mixed case such as ".Fcs" is ignored.
        val bottomList =
            FileUtils.listFilesInDirWithFilter(
                DirectoryConfig.getInstance().fileAssistFcsPath,
                { file ->
                    val fileNameExt = file?.absolutePath
                    // Testing the absolute path's suffix is equivalent to testing the file name's
                    // suffix.
                    fileNameExt?.endsWith(".fcs") == true || fileNameExt?.endsWith(".FCS") == true
                },
                false
            )

        val businessList =
            FileUtils.listFilesInDirWithFilter(
                DirectoryConfig.getInstance().fileBusinessFcsPath,
                { file ->
                    val fileNameExt = file?.absolutePath

                    var bool = false
                    if (fileNameExt != null) {
                        // Excludes backup copies: "roads_backup.fcs" is rejected while "roads.fcs"
                        // passes.
                        bool = (!fileNameExt.endsWith("_backup.fcs")
                                && !fileNameExt.endsWith("_backup.FCS")
                                && (fileNameExt.endsWith(".fcs") || fileNameExt.endsWith(".FCS")))
                    }
                    bool
                },
                false
            )

        val plotList =
            FileUtils.listFilesInDirWithFilter(
                DirectoryConfig.getInstance().filePlotFcsPath,
                { file ->
                    val fileNameExt = file?.absolutePath
                    fileNameExt?.endsWith(".fcs") == true || fileNameExt?.endsWith(".FCS") == true
                },
                false
            )

        // Result order is all assist files first, then business and plot files grouped by config
        // order.
        mLocalFcsBeans = arrayListOf()
        bottomList.forEach { file ->
            var bottomName = file.name.substring(0, file.name.lastIndexOf("."))
            val fileObject = file
            mLocalFcsBeans?.add(
                LocalFcsBean(
                    filePath = fileObject.absolutePath,
                    layerName = bottomName,
                    canEdit = false,
                    password = AppManager.getFcsPassword()
                )
            )
        }

        // Only in-transit configs contribute business and plot files; other business files are
        // left out even if present.
        CurrencyConfigHelper.layerConfig.config.forEach { currentConfig ->
            if (currentConfig.isCurrentTask) { //在途图层

                for (fcsFile in businessList) {
                    val bottomName = fcsFile.name.substring(0, fcsFile.name.lastIndexOf("."))
                    // Exact name match; break keeps at most one business file per config.
                    if(currentConfig.layerName == bottomName ){
                        mLocalFcsBeans?.add(
                            LocalFcsBean(
                                filePath = fcsFile.absolutePath,
                                layerName = bottomName,
                                canEdit = true,
                                password = AppManager.getFcsPassword()
                            )
                        )
                        break
                    }
                }

                if (currentConfig.canCreatePlot) {

                    // 标绘fcs

                    plotList.forEach {
                        // Both suffixes are removed wherever they occur, so "P_标绘点.fcs" gives
                        // plotName "P_标绘点", which becomes "P" and matches config "P".
                        val plotName = it.name.substring(0, it.name.lastIndexOf("."))
                        val replacePlotName = plotName.replace("_标绘点", "").replace("_标绘线", "")
                        // The layerName keeps the suffix so point and line layers stay distinct.
                        // There is no break, so every matching plot file is added.
                        if (currentConfig.layerName == replacePlotName) {

                            mLocalFcsBeans?.add(
                                LocalFcsBean(
                                    filePath = it.absolutePath,
                                    layerName = plotName,
                                    canEdit = false,
                                    password = AppManager.getFcsPassword()
                                )
                            )
                        }
                    }
                }
            }
        }

        return mLocalFcsBeans ?: mutableListOf()
    }


    /**
     * 获取本地tile底图数据
     */
    fun getLocalTileList(): MutableList<LocalTileBean> {
        // The list arrives sorted by name, so layer order follows file-name order.
        val localFileList = getLocalTileFileList()

        mLocalTileBeans = arrayListOf()
        localFileList.forEach { file ->
            var bottomName = file.name.substring(0, file.name.lastIndexOf("."))
            val fileObject = file
            mLocalTileBeans?.add(
                LocalTileBean(
                    filePath = fileObject.absolutePath,
                    layerName = bottomName,
                )
            )
        }

        return mLocalTileBeans ?: mutableListOf()
    }

    /**
     * 获取Tile文件列表(按照文件名称排序)
     */
    fun getLocalTileFileList(): List<File> = FileUtils.listFilesInDirWithFilter(
        DirectoryConfig.getInstance().fileBottomLayerPath,
        { file ->
            val fileNameExt = file?.name ?: ""
            (fileNameExt.endsWith(".tile") || fileNameExt.endsWith(".TILE"))
        },
        false,
        { file1, file2 ->
            val name1 = file1?.name ?: ""
            // Null files are compared as "". compareTo is case-sensitive, so "Z.tile" sorts before
            // "a.tile".
            val name2 = file2?.name ?: ""
            name1.compareTo(name2)
        }
    )


    /**
     * 获取矢量彩色注记可编辑列表
     */
    fun getVectorAttrLabelData(): MutableList<AttributesIndicateBean> {
        // Rebuilt from the current config on each call, so changes made through
        // updateVectorAttrLabelData show up here.
        vectorAttrLabelLists = arrayListOf()
        CurrencyConfigHelper.layerConfig.config.forEach { currentConfig ->
            val attributes = mutableListOf<Attributes>()
            // A config without fieldsData contributes no attributes.
            val fieldList = currentConfig.fieldsData?.fields ?: mutableListOf()
            fieldList.forEach { field ->
                if (field.attributesData?.isShow == true) {
                    // The isShow check above has just seen attributesData as non-null.
                    val isClick = field.attributesData!!.isClick
                    val aliasName = field.aliasName
                    val fieldName = field.fieldName

                    attributes.add(
                        Attributes(
                            isSelected = isClick,
                            attributesCName = aliasName,
                            attributesEName = fieldName
                        )
                    )

                }
            }

            // Layers with no shown field are left out of the list entirely.
            if (attributes.size > 0) {
                vectorAttrLabelLists?.add(
                    AttributesIndicateBean(
                        tableName = currentConfig.tableName,
                        layerName = currentConfig.layerName,
                        attributes = attributes
                    )
                )
            }
        }
        return vectorAttrLabelLists ?: mutableListOf()
    }

    /**
     * 修改矢量彩色注记可编辑列表
     * @param vectorAttrLabelLists 最新数据
     */
    fun updateVectorAttrLabelData(vectorAttrLabelLists: List<AttributesIndicateBean>) {
        // An empty input changes neither the cache nor the saved config.
        if (vectorAttrLabelLists.isEmpty()) {
            return
        }

        // The cache now references the caller's list object, so later edits to that list are
        // visible through this field.
        this.vectorAttrLabelLists = vectorAttrLabelLists as MutableList<AttributesIndicateBean>
        // Every config is compared with every label group by layerName, then every label with
        // every field by fieldName; only isClick is changed.
        CurrencyConfigHelper.layerConfig.config.forEach { currentConfig ->
            for (i in 0 until vectorAttrLabelLists.size) {
                val attrLabel = vectorAttrLabelLists[i]
                if (attrLabel.layerName == currentConfig.layerName) {
                    attrLabel.attributes?.forEach { label ->
                        currentConfig.fieldsData?.fields?.forEach { field ->
                            if (field.fieldName == label.attributesEName && field.attributesData != null) {
                                // Fields without attributesData are skipped, so their labels
                                // cannot be turned on from here.
                                field.attributesData!!.isClick = label.isSelected
                            }
                        }
                    }
                }
            }
        }
        // Saves once after all updates, even when no layer or field matched.
        CurrencyConfigHelper.saveUserConfig()
    }


    /**
     * 根据矢量图层名称获取单个矢量彩色注记信息
     * @param layerName 图层名称
     */
    fun getTaskSymbolizationDataByLayerName(layerName: String): TaskSymbolizationModel? {

        // Returns for the first config with this name; later duplicates are ignored, and null
        // means no config matched.
        CurrencyConfigHelper.layerConfig.config.forEach { config ->
            if (layerName == config.layerName) {
                val attributes = mutableListOf<Attributes>()
                // A config without fieldsData still returns a model, with an empty attribute list.
                val fields = config.fieldsData?.fields ?: mutableListOf()
                fields.forEach { field ->
                    if (field.attributesData?.isShow == true) {
                        val isClick = field.attributesData!!.isClick
                        val aliasName = field.aliasName
                        val fieldName = field.fieldName
                        attributes.add(
                            Attributes(
                                isSelected = isClick,
                                attributesCName = aliasName,
                                attributesEName = fieldName
                            )
                        )
                    }
                }

                // 外业数据显示
                if (AppRouter.isTzzXunCha(config.layerName, null)) {
                    // For layers that AppRouter.isTzzXunCha accepts, symbols whose value matches
                    // that fixed text get fixed fill and outline colors. This changes the shared
                    // renderer in place, so later readers of the config see the new colors too.
                    config.renderer.symbols?.forEach { symbol ->
                        if (symbol.value == "已调查") {
                            symbol.color = arrayListOf(96, 229, 30)
                            symbol.outLine.color = arrayListOf(63, 185, 2)
                        }
                    }
                    // The default symbol gets the same color list as the matching symbols'
                    // outline.
                    config.renderer.symbol.color = arrayListOf(63, 185, 2)
                }

                // Renderer is the config's own object, including the colors changed above.
                return TaskSymbolizationModel(
                    layerName = config.layerName,
                    GeometryType = config.geometryType,
                    Renderer = config.renderer,
                    attributes = attributes
                )
            }
        }
        return null
    }


    /**
     * 根据本地保存是否接收任务返回个人任务中心数据
     */
    fun queryTaskCenterData(): MutableList<TaskCenterBean> {

        // Each row combines server counts, locally saved counts and, for some layers, DAO counts.
        val dataList = arrayListOf<TaskCenterBean>()
        // 后台数据
        val bean: TaskCenterNoReceiveNumberBean? = GsonUtils.jsonToBean(
            SpUtilsManager.taskNoReceiveNumberData,
            TaskCenterNoReceiveNumberBean::class.java
        )
        // 本地数据
        val alreadyReceiveNumberBean: TaskCenterAlreadyReceiveNumberBean? = GsonUtils.jsonToBean(
            SpUtilsManager.taskFcsNumberData,
            TaskCenterAlreadyReceiveNumberBean::class.java
        )

        // Both inputs are JSON strings saved by SpUtilsManager. Only in-transit configs produce a
        // row, and each count defaults to "-".
        CurrencyConfigHelper.layerConfig.config.forEach { currentConfig ->
            if (currentConfig.isCurrentTask) {
                var alreadyReportNumber: String = "-"
                var alreadyReceiveNumber: String = "-"
                var tasksNotReceivedNumber: String = "-"

                // Server counts are used only if they were saved for the account now logged in;
                // otherwise the count stays "-".
                val taskNoReceiveNumberData = if ((bean?.loginAccount ?: "") == UserManager.getUserAccount()) bean?.dataList else null
                // With duplicate layer names the last matching entry wins.
                taskNoReceiveNumberData?.forEach { noReceiveBean ->
                    if (currentConfig.layerName == noReceiveBean.layerName) {
                        tasksNotReceivedNumber = noReceiveBean.count
                    }
                }

                // Same account check for the local counts, so counts saved under another login are
                // never shown.
                val alreadyReceiveNumberData = if ((alreadyReceiveNumberBean?.loginAccount ?: "") == UserManager.getUserAccount()) alreadyReceiveNumberBean?.dataList else null
                alreadyReceiveNumberData?.forEach { alreadyReceiveBean ->
                    if (currentConfig.layerName == alreadyReceiveBean.layerName) {
                        alreadyReceiveNumber = alreadyReceiveBean.receivedNumber
                        alreadyReportNumber = alreadyReceiveBean.reportedNumber
                    }
                }

                // For layer names containing that fixed text, DAO counts replace the saved ones.
                // Received is Undo plus Finish and reported is Uploaded, with query errors counted
                // as 0: undo 3, finish 2, upload 4 give "5" and "4".
                if (currentConfig.layerName.contains("日常巡查")) {
                    val tzzTaskDao = DataProvider.getXunChaApi(currentConfig.layerName)
                    // blockingFirst makes the calling thread wait for each count.
                    val undo = tzzTaskDao.queryTaskCount(TaskState.Undo).onErrorReturnItem(0).blockingFirst()
                    val finish = tzzTaskDao.queryTaskCount(TaskState.Finish).onErrorReturnItem(0).blockingFirst()
                    val upload = tzzTaskDao.queryTaskCount(TaskState.Uploaded).onErrorReturnItem(0).blockingFirst()
                    alreadyReceiveNumber = (undo + finish).toString()
                    alreadyReportNumber = upload.toString()
                }

                // The table name goes into the tag field and itemNumber is left null.
                dataList.add(
                    TaskCenterBean(
                        itemName = currentConfig.layerName,
                        alternatePictorialChartTag = currentConfig.tableName,
                        itemNumber = null,
                        tasksNotReceivedNumber = tasksNotReceivedNumber,
                        alreadyReceiveNumber = alreadyReceiveNumber,
                        alreadyReportNumber = alreadyReportNumber
                    )
                )
            }
        }
        return dataList
    }

    /**
     * 查询本地fcs任务中心已领取项目已上报数量
     */
    fun getQueryTaskCenterFcsNumber(): MutableList<TaskCenterAlreadyReceiveNumberData> {
        // Builds entries with layerName, receivedNumber and reportedNumber, the same fields
        // queryTaskCenterData reads from taskFcsNumberData.
        val dataList = arrayListOf<TaskCenterAlreadyReceiveNumberData>()
        CurrencyConfigHelper.layerConfig.config.forEach { currentConfig ->
            if (currentConfig.isCurrentTask) { //在途图层
                var alreadyReceiveNumber = "-"
                var alreadyReportNumber = "-"
                // The !! throws when MapApplication.mapView is null. If no vector source exists
                // for the layer, both counts stay "-".
                MapTools.getVectorDataSource(MapApplication.mapView!!, currentConfig.layerName)?.let { fcs ->
                    alreadyReceiveNumber = FcsHelper.queryFeatureCount(fcs, "").toString()
                    // Reported counts features whose TAG equals either of the two TaskTag values.
                    alreadyReportNumber = FcsHelper.queryFeatureCount(
                        fcs,
                        "\"TAG\" = '${TaskTag.TAG_YSB.value}' OR \"TAG\" = '${TaskTag.TAG_YDC.value}'"
                    ).toString()
                }

                // Same DAO override as in queryTaskCenterData, applied after the feature counts,
                // so it replaces them for these layers.
                if (currentConfig.layerName.contains("日常巡查")) {
                    val tzzTaskDao = DataProvider.getXunChaApi(currentConfig.layerName)
                    val undo = tzzTaskDao.queryTaskCount(TaskState.Undo).onErrorReturnItem(0).blockingFirst()
                    val finish = tzzTaskDao.queryTaskCount(TaskState.Finish).onErrorReturnItem(0).blockingFirst()
                    val upload = tzzTaskDao.queryTaskCount(TaskState.Uploaded).onErrorReturnItem(0).blockingFirst()
                    alreadyReceiveNumber = (undo + finish).toString()
                    alreadyReportNumber = upload.toString()
                }

                // One entry per in-transit config, in config order.
                dataList.add(
                    TaskCenterAlreadyReceiveNumberData(
                        layerName = currentConfig.layerName,
                        receivedNumber = alreadyReceiveNumber,
                        reportedNumber = alreadyReportNumber
                    )
                )
            }
        }
        return dataList
    }

}
