/*
 * Supplies the base library, through ProjectConfigInterface, with user identity, the database
 * password, the map pyramid, layer symbols, legends, media names and permission checks. Most layer
 * data is read from CurrencyConfigHelper.layerConfig.config, and symbol edits are written back
 * there before CurrencyConfigHelper.saveUserConfig is called. Reads by layer name use the first
 * matching entry, while both write paths update every entry with that name. initMapLayerData
 * builds the server and local tile layer list that getAppServerLayerData returns as is.
 */
package com.zalnero.geoartery.manager

import android.graphics.Color
import android.util.Log

import com.zalnero.base.bean.ElementShowModel
import com.zalnero.base.bean.LayerManagerModel
import com.zalnero.base.bean.LayerSymbolEditModel
import com.zalnero.base.bean.LegendItemModel
import com.zalnero.base.bean.LegendModel
import com.zalnero.base.bean.PyramidModel
import com.zalnero.base.bean.VectorElementShowModel
import com.zalnero.base.enums.GeometryType
import com.zalnero.base.helper.ProjectConfigInterface
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.Config
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.login.MapServiceInfo
import com.zalnero.geoartery.enums.MediaType
import com.zalnero.geoartery.helper.CurrencyConfigHelper

/**
 *  向基础库提供项目的用户、图层、图例与权限等配置数据
 */
object ProjectConfigManager : ProjectConfigInterface {

    /**
     * Holds server layers followed by local tile layers. Only initMapLayerData fills it, so it
     * stays empty until that method first runs.
     */
    private var mAppServerLayerModels: MutableList<LayerManagerModel.LayerModel> = mutableListOf()

    override fun getDbPassword(): String? {
        return AppManager.getDbPassword()
    }

    override fun getDefaultPyramid(): PyramidModel {
        val json: String = SPUtils.getInstance().getString("GEO_MAP_DEFAULT_PYRAMID", "")
        // When GsonUtils.jsonToBean yields null, the elvis fallback builds a pyramid from
        // Config.EPSG with fixed bounds, so callers never receive null.
        return GsonUtils.jsonToBean(
            json,
            PyramidModel::class.java,
        )
            ?: PyramidModel(Config.EPSG, -180.0, -270.0, 180.0, 90.0)
    }

    override fun getUniqueUserId(): String {
        return UserManager.getUserId()
    }

    override fun getUserName(): String {
        return UserManager.getUserName()
    }

    override fun getUserAvatar(): String {
        return UserManager.getUser().avatar
    }

    override fun getUserFileDirectoryPath(): String {
        return DirectoryConfig.getInstance().userDirPath
    }

    override fun isUserOnline(): Boolean {
        return UserManager.isUserOnline()
    }

    override fun getVectorSymbolEditDataByLayerName(layerName: String): LayerSymbolEditModel? {
        Log.d("rae", "getVectorSymbolEditDataByLayerName: $layerName")
        // Returns on the first layer config whose name matches. The stored renderer object is
        // passed on directly, together with the converted geometry type.
        CurrencyConfigHelper.layerConfig.config.forEach {
            if (it.layerName == layerName) {
                val geometryType = GeometryType.getGeometryType(it.geometryType)
                val renderer = it.renderer
                return LayerSymbolEditModel(layerName, geometryType, renderer)
            }
        }
        // 如果没有找到对应的配置，返回null
        return null
    }

    override fun onVectorSymbolDataChanged(layerSymbolEditModel: LayerSymbolEditModel) {
        Log.d("rae", "onVectorSymbolDataChanged: $layerSymbolEditModel")
        // Every entry with the matching name takes the edited renderer. AppRouter.isTzzXunCha is
        // called for each entry whether or not it matches, and its result is discarded.
        CurrencyConfigHelper.layerConfig.config.forEach {
            if (it.layerName == layerSymbolEditModel.layerName) {
                it.renderer = layerSymbolEditModel.renderer
            }
            AppRouter.isTzzXunCha(it.layerName, null)
        }
        // Persisted once after the loop, so all matching entries are saved together.
        CurrencyConfigHelper.saveUserConfig()
    }

    override fun getProjectElementShowData(): MutableList<VectorElementShowModel> {
        val vectorElementShowModels = mutableListOf<VectorElementShowModel>()
        // Produces one VectorElementShowModel per layer config, in config order. A layer whose
        // renderer has null symbols still appears, with an empty element list.
        CurrencyConfigHelper.layerConfig.config.forEach {
            val elementShowModels = mutableListOf<ElementShowModel>()
            it.renderer.symbols?.forEach { symbol ->
                elementShowModels.add(ElementShowModel(symbol.value, symbol.show, it.layerName))
            }
            vectorElementShowModels.add(VectorElementShowModel(it.layerName, it.renderer.field, elementShowModels))
        }
        return vectorElementShowModels
    }

    override fun onProjectElementShowChanged(vectorElementShowModel: VectorElementShowModel) {
        CurrencyConfigHelper.layerConfig.config.forEach {
            if (it.layerName == vectorElementShowModel.layerName) {
                // Matching compares symbol.value with the element's type. Symbols with no matching
                // element keep their show flag, and if several elements share a type, the last one
                // wins.
                it.renderer.symbols?.forEach { symbol ->
                    vectorElementShowModel.elementShowModels.forEach { elementShowModel ->
                        if (symbol.value == elementShowModel.type) {
                            symbol.show = elementShowModel.show
                        }
                    }
                }
                // Saved inside the loop, so it runs once per entry with the matching name and not
                // at all when no entry matches.
                CurrencyConfigHelper.saveUserConfig()
            }
        }
    }

    override fun getAppServerLayerData(): MutableList<LayerManagerModel.LayerModel> = mAppServerLayerModels

    override fun getCanUpdateStyleVectorLayerNames(): MutableList<String> {
        // Without the permission the base library gets an empty list. With it, every configured
        // layer name is returned, including duplicates.
        if (!PermissionManager.havePermission("图层设置")) {
            return mutableListOf()
        } else {
            return CurrencyConfigHelper.layerConfig.config.map { config -> config.layerName }.toMutableList()
        }
    }

    override fun canUpdateLayerVisible(): Boolean {
        return PermissionManager.havePermission("图层可见性")
    }

    override fun getProjectLegendData(): MutableList<LegendModel> {
        val legendModels = mutableListOf<LegendModel>()
        CurrencyConfigHelper.layerConfig.config.forEach {
            // The let block's result is non-null, so the elvis branch fires only when symbols is
            // null. It still adds a LegendModel with an empty item list, so every layer appears in
            // the legend.
            it.renderer.symbols?.let { symbols ->
                val legendItems = mutableListOf<LegendItemModel>()
                // Each color must have at least three numeric entries, which are truncated with
                // toInt into red, green and blue. Any further entry is not read.
                symbols.forEach { symbol ->
                    legendItems.add(
                        LegendItemModel(
                            getShowTagValue(symbol.value),
                            Color.rgb(
                                symbol.color[0].toInt(),
                                symbol.color[1].toInt(),
                                symbol.color[2].toInt()
                            )
                        )
                    )
                }
                legendModels.add(LegendModel(it.layerName, legendItems))
            } ?: legendModels.add(LegendModel(it.layerName, mutableListOf()))
        }
        return legendModels
    }

    override fun getFcsVectorLayerSimplifier(): Int {
        return 2
    }

    override fun getMediaTypeName(layerName: String, mediaTypeId: Int): String {
        // 只查找第一个同名图层的媒体类型，找不到时使用默认媒体名称
        for (item in CurrencyConfigHelper.layerConfig.config) {
            if (item.layerName == layerName) {
                item.mediaType.forEach { mediaType ->
                    if (mediaType.typeId == mediaTypeId) {
                        return mediaType.typeName
                    }
                }
                // Without this break, a later entry with the same layer name could supply the type
                // name instead of the default lookup.
                break
            }
        }
        return MediaType.getMediaName(mediaTypeId) ?: ""
    }

    /**
     * Tag values pass through unchanged, so legend labels show the raw symbol values.
     */
    override fun getShowTagValue(tagValue: String): String {
        return tagValue
    }

    override fun isActiveUav(): Boolean {
        return false
    }

    fun initMapLayerData(mapServiceInfoList: MutableList<MapServiceInfo>?) {
        // Clearing the current list empties any reference that callers still hold, before a new
        // list replaces it at the end.
        mAppServerLayerModels.clear()
        val layerModelTempList = mutableListOf<LayerManagerModel.LayerModel>()

        // Only entries with type 1 become server layers. A null input list leaves just the local
        // tile layers.
        mapServiceInfoList?.forEach { mapServiceInfo ->
            if (mapServiceInfo.type == 1) {
                layerModelTempList.add(
                    LayerManagerModel.LayerModel(
                        mapServiceInfo.fullName,
                        mapServiceInfo.title,
                        mapServiceInfo.groupName
                    )
                )
            }
        }

        // Local tiles join the group of the first server layer, or the fixed group name when no
        // type 1 entry exists.
        val datumLayerGroupName =
            if (layerModelTempList.size > 0) layerModelTempList[0].groupName else "基础图层"
        //解析本地切片图层
        val localTileFileList = LayerConfigManager.getInstance().getLocalTileFileList()
        localTileFileList?.forEach {
            GLogUtils.tag(
                "ZALNERO_GEOMAP",
                Log.DEBUG,
                it.name.split(Regex("\\.tile"))[0]
            )
            // The title is the file name up to the first ".tile" occurrence, while the full file
            // name stays as the first argument. For example, "roads.tile" gives the title "roads",
            // and a name without ".tile" is kept whole.
            layerModelTempList.add(
                LayerManagerModel.LayerModel(
                    it.name,
                    it.name.split(Regex("\\.tile"))[0],
                    datumLayerGroupName
                )
            )
        }
        // Replaces the field rather than refilling it, so a list fetched earlier does not receive
        // the new entries.
        mAppServerLayerModels = layerModelTempList
    }
}
