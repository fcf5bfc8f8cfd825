/*
 * Keeps a grouped, ordered list of map layers in shared preferences under "LAYER_DATA" and applies
 * that order to the shared map view. loadLayerData reads the layers now on the map and sorts them
 * into server-defined groups. updateLayerOrder merges that result with the saved list through
 * cullLayerData, reorders the map with changeMapLayer and then saves the merge. updateLayerData
 * overwrites the models of one saved group.
 */
package com.zalnero.map.manager

import com.zalnero.android.core.layers.Layer
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.bean.LayerManagerModel
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.MapTools

/**
 *@Description: 图层管理
 */
object LayerDataManager {

    /**
     * Returns null when the stored string is empty; otherwise parses the stored JSON back into
     * LayerDataBean.
     */
    private fun getLayerData() : LayerDataBean? {
        val json =  SPUtils.getInstance().getString("LAYER_DATA")
        return if (json.isNotEmpty()) GsonUtils.jsonToBean(json, LayerDataBean::class.java) else null
    }

    /**
     * Wraps the list in LayerDataBean and overwrites the whole stored value under the same key
     * that getLayerData reads.
     */
    private fun setLayerData(layerManagerList: MutableList<LayerManagerModel>) {
        SPUtils.getInstance().putBean("LAYER_DATA", LayerDataBean(layerManagerList))
    }
    /**
     * 修改自定义图层顺序
     * @param newLayerOrderList MutableList<LayerManagerModel>
     */
    private fun changeMapLayer(newLayerOrderList: MutableList<LayerManagerModel>) {
        if (MapApplication.mapView != null && newLayerOrderList.isNotEmpty()) {
            val layers = MapTools.getLayerList(MapApplication.mapView!!)
            if (layers.isEmpty()) return

            // Moves the "矢量图层" group, which holds map layers with no server entry, to the end so
            // its layers are inserted last; this changes the caller's list, which updateLayerOrder
            // then saves in this order.
            var vectorLayerManagerModel: LayerManagerModel? = null
            newLayerOrderList.find { it.groupName == "矢量图层" }?.let {
                vectorLayerManagerModel = it
                newLayerOrderList.remove(it)
            }
            vectorLayerManagerModel?.let { newLayerOrderList.add(it) }

            // 移动顺序从后面开始计
            var index = 0
            // Each group's models are walked in reverse and placed at increasing indexes from 0,
            // e.g. groups A(a1, a2) then B(b1) give positions 0 a2, 1 a1, 2 b1, undoing the
            // per-group reversal from loadLayerData; models with no map layer are skipped without
            // advancing index, and map layers in no group end up after the moved ones.
            newLayerOrderList.forEach {
                it.layerModels.reversed().forEach { layerModel ->
                    for (layer in layers) {
                        if (layerModel.name == layer.name) {
                            MapApplication.mapView?.apply {
                                // Removing first keeps the layer from appearing twice and makes
                                // index count positions in the list without it.
                                this.layers.remove(layer) // 先删除
                                layer.isVisible = layerModel.visible // 绘制前更新可见性
                                // 再移动到指定位置
                                if (index <= this.layers.count()) {
                                    // Positions up to the current count are valid insert targets;
                                    // beyond that the layer is appended.
                                    this.layers.insert(index, layer)
                                } else {
                                    this.layers.add(layer)
                                }
                                index++
                            }
                            // Stops at the first map layer with this name, so one layer is moved
                            // per model.
                            break
                        }
                    }
                }
            }
        }
    }
    /**
     * 更新指定组的LayerData内容
     * @param data MutableList<LayerManagerModel.LayerModel>
     */
    fun updateLayerData(data: MutableList<LayerManagerModel.LayerModel>) {
        // Replaces the models of the first saved group whose name matches data[0].groupName and
        // saves at once; data must not be empty or data[0] throws, and nothing is stored when
        // there is no saved data or no group matches.
        getLayerData()?.let {
            it.layerListData.forEach { layerManagerModel ->
                if (data[0].groupName == layerManagerModel.groupName) {
                    layerManagerModel.layerModels.clear()
                    layerManagerModel.layerModels.addAll(data)
                    setLayerData(layerManagerList = it.layerListData)
                    return
                }
            }
        }
    }
    /**
     * 更新图层内容及排序
     */
    fun updateLayerOrder() {
        // Any exception while loading, merging or moving layers is logged, also to file, and then
        // nothing is saved.
        try {
            // 最新数据 服务端规定的组别排序以及图层关键属性值
            val serverLayerDataTemp = this.loadLayerData().associate {
                it.groupName to it.layerModels
            }
            // 旧数据 本地最新修改的图层顺序和可见性
            val localLayerData = getLayerData()?.layerListData ?: emptyList()
            // associate keeps the last entry when a group name repeats.
            val oldLayerDataTemp = localLayerData.associate { // 当前最新图层排序
                it.groupName to it.layerModels
            }
            // Becomes the complete saved list; when loadLayerData returns empty because there is
            // no map view, this stays empty and the stored order is replaced by an empty one.
            val newGroupDataTemp = mutableListOf<LayerManagerModel>()
            val conformityGroup = mutableListOf<String>()
            // 这样只能保持相同图层组别的图层顺序，保证所有自定义数据的图层 在服务端最新的图层组别对应的图层位置一样
            serverLayerDataTemp.forEach {
                // Groups present both on the server and locally are merged in server group order;
                // local groups the server lacks are dropped.
                oldLayerDataTemp.forEach { oldData ->
                    if (it.key == oldData.key) {
                        // 剔除结构一样的两个LayerModel
                        val layerModels = cullLayerData(oldData.value.toMutableList(), it.value.toMutableList())
                        newGroupDataTemp.add(LayerManagerModel(groupName = it.key, layerModels = layerModels))
                        conformityGroup.add(it.key)
                    }
                }
            }
            // 剩下 新版数据新增的组别图层数据
            serverLayerDataTemp.forEach {
                // Groups only the server has follow the merged ones, with the server's models
                // unchanged.
                if (!conformityGroup.contains(it.key)) {
                    newGroupDataTemp.add(LayerManagerModel(groupName = it.key, layerModels = it.value))
                }
            }
            // 修改自定义图层顺序
            changeMapLayer(newLayerOrderList = newGroupDataTemp)
            // 存储
            setLayerData(newGroupDataTemp)
        }catch (ex: Exception) {
            ex.printStackTrace()
            GLogUtils.tag("ZALNERO_GEOMAP", 5, "图层排序重组", ex.toString(), isWriteFile = true)
        }
    }
    /**
     * 将本地图层数据里关键属性和服务端图层数据关键属性顺序化
     * @return List<LayerManagerModel>
     */
    fun loadLayerData(): MutableList<LayerManagerModel> {
        // With no map view there is nothing to group, so updateLayerOrder gets an empty list.
        if (MapApplication.mapView == null) return mutableListOf()
      val allLayerData: MutableList<Layer> = mutableListOf()
        // Reversed so the map's last layer is handled first; layerDataMap's insertion order and
        // each group's model order follow this reversed order.
        allLayerData.addAll(MapTools.getLayerList(MapApplication.mapView!!).reversed())
        // 服务端图层数据
        val serverLayerData = GeoArteryConfig.projectConfigInterface.getAppServerLayerData()
        val styleLayerNames = GeoArteryConfig.projectConfigInterface.getCanUpdateStyleVectorLayerNames()
        val canUpdateLayerVisible = GeoArteryConfig.projectConfigInterface.canUpdateLayerVisible()
        val layerDataMap = linkedMapOf<String, ArrayList<LayerManagerModel.LayerModel>>()
        // Skips unnamed layers and memory_ layers, such as MapNavMgr's "memory_map_nav".
        allLayerData.forEach { layerData ->
            if (layerData.name == "unnamed" || layerData.name.startsWith("memory_")) return@forEach
            // 提取地图上相同的图层
            var sameLayer = false
            // A map layer matching several server entries is added once per match; the server's
            // own LayerModel objects are updated and stored rather than new ones.
            serverLayerData.forEach {
                if (layerData.name == it.name) {
                    val layers = layerDataMap.getOrPut(it.groupName) { arrayListOf() }
                    it.visible = layerData.isVisible // 更新可见性
                    it.canUpdateStyle = styleLayerNames.contains(layerData.name) // 更新是否能更新样式
                    it.canUpdateVisible = canUpdateLayerVisible
                    layers.add(it)
                    sameLayer = true
                }
            }
            // 提取其他图层
            if (!sameLayer) {
                // Map layers with no server entry get a new model in the "矢量图层" group.
                val otherLayers = layerDataMap.getOrPut("矢量图层") { arrayListOf() }
                otherLayers.add(
                    LayerManagerModel.LayerModel(
                        modelName = layerData.name,
                        name = layerData.name,
                        visible = layerData.isVisible,
                        groupName = "矢量图层",
                        canUpdateStyle = styleLayerNames.contains(layerData.name),
                        canUpdateVisible = canUpdateLayerVisible
                    )
                )
            }
        }

        // 格式化排序后的图层为需要的格式
        val lastLayerData = mutableListOf<LayerManagerModel>()
        // Groups come out in the server's group order; groups the server does not list follow.
        layerDataMap.keys.sortedBy { key -> serverLayerData.indexOfFirst { it.groupName == key }.let { if (it < 0) Int.MAX_VALUE else it } }.forEach { key ->
            lastLayerData.add(LayerManagerModel(groupName = key, layerModels = layerDataMap[key]))
        }
        // Example: server groups ordered X then Y, with no 矢量图层 group listed, and map keys Y,
        // 矢量图层, X return X, Y, 矢量图层; unlisted groups keep their first-seen order because sortedBy
        // is stable.
        return lastLayerData
    }

    /**
     * 剔除重复相似图层数据
     * @param layerData MutableList<LayerManagerModel.LayerModel>
     * @param outerLayerData MutableList<LayerManagerModel.LayerModel>
     * @return List<LayerModel>
     */
    private fun cullLayerData(
        layerData: MutableList<LayerManagerModel.LayerModel>,
        outerLayerData: MutableList<LayerManagerModel.LayerModel>
    ) : List<LayerManagerModel.LayerModel>{
        // Result is the local models whose names the server also has, in local order, then
        // server-only models in server order; shared names keep the local model with its saved
        // visibility, e.g. local [b, a, c] and server [a, b, d] give [b, a, d].
        val remainingLayer = mutableListOf<LayerManagerModel.LayerModel>()

        val layerDataNameList:MutableList<String> = mutableListOf()
        val outerLayerDataNameList:MutableList<String> = mutableListOf()

        // count() is the terminal step that forces the lazy sequence to run, which is what fills
        // the name lists.
        layerData.asSequence().map { map -> layerDataNameList.add(map.name) }.count()
        outerLayerData.asSequence().map { map -> outerLayerDataNameList.add(map.name) }.count()
        layerDataNameList.forEachIndexed { _, s ->
            if (outerLayerDataNameList.contains(s)){
                // Takes the first local model with that name, so a repeated name adds that same
                // model again.
                for (element in layerData) {
                    if (element.name == s) {
                        remainingLayer.add(element)
                        break
                    }
                }
            }
        }
        outerLayerDataNameList.forEach { s ->
            if (!layerDataNameList.contains(s)){
                for (element in outerLayerData) {
                    if (element.name == s) {
                        remainingLayer.add(element)
                        break
                    }
                }
            }
        }
        return remainingLayer
    }
}
