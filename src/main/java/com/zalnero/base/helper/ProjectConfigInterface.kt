/*
 * Contract a host project implements to supply map configuration, user identity and the spatial
 * database password, and to receive callbacks when element display or symbol settings change.
 * Every function is abstract except getShowTagValue, whose default returns its input unchanged.
 * The trailing properties only forward to their getters. Their distinct JVM names keep them from
 * clashing with the getX methods at the JVM level.
 */
package com.zalnero.base.helper

import com.zalnero.base.bean.LayerManagerModel
import com.zalnero.base.bean.LayerSymbolEditModel
import com.zalnero.base.bean.LegendModel
import com.zalnero.base.bean.PyramidModel
import com.zalnero.base.bean.VectorElementShowModel

/**
 * 项目配置的接口
 **/
interface ProjectConfigInterface {

    /**
     * 应用服务器图层配置数据
     * */
    fun getAppServerLayerData(): List<LayerManagerModel.LayerModel>

    //app服务器数据中能动态更新样式的矢量图层的图层名称
    fun getCanUpdateStyleVectorLayerNames(): List<String>

    fun canUpdateLayerVisible(): Boolean

    /**
     * 工程图例的配置数据
     */
    fun getProjectLegendData(): List<LegendModel>

    /**
     * 工程预览图的配置数据
     */
    fun getProjectElementShowData(): List<VectorElementShowModel>

    fun onProjectElementShowChanged(elementShowModel: VectorElementShowModel)

    /**
     * 工程矢量图层样式,仅编辑矢量某些图层时需要
     */
    fun getVectorSymbolEditDataByLayerName(layerName: String): LayerSymbolEditModel?

    fun onVectorSymbolDataChanged(layerSymbolEditModel: LayerSymbolEditModel)

    /**
     * 金字塔模型
     * */
    fun getDefaultPyramid(): PyramidModel

    /**
     * 单独指定需要简化的矢量图层及要简化的级别
     * */
    fun getFcsVectorLayerSimplifier(): Int


    /**
     * 要显示的某些字段的某些值,用映射名称代替，其余显示原值
     * */
    fun getShowTagValue(tagValue: String): String {
        // Default is the identity mapping. For example, "1" comes back as "1" unless an
        // implementation maps it to another display name.
        return tagValue;
    }


    /**
     * May return null, so callers must handle a missing name.
     */
    fun getMediaTypeName(layerName: String, mediaTypeId: Int): String?


    /**
     * 加密的空间数据库的密码
     * */
    fun getDbPassword(): String?

    /**
     * 获取当前登录用户的唯一标识，多用于作为其他数据库操作的主键或外键
     * */
    fun getUniqueUserId(): String

    /**
     * 获取当前登录用户的名称
     * */
    fun getUserName(): String

    /**
     * 获取当前登录用户的头像
     * */
    fun getUserAvatar(): String

    /**
     * 用户是否在线
     * */
    fun isUserOnline(): Boolean

    /**
     * 无人机是否连接
     * */
    fun isActiveUav(): Boolean

    /**
     * 获取用户文件路径
     * */
    fun getUserFileDirectoryPath(): String

    // Property forms of the getters above, read as properties by Kotlin callers. Their JVM names
    // differ from the getters', so implementations override only the getters.
    @Suppress("INAPPLICABLE_JVM_NAME")
    val uniqueUserId: String @JvmName("uniqueUserIdValue") get() = getUniqueUserId()

    /**
     * Like each property below, this calls its getter on every read and caches nothing, so it
     * reflects whatever the implementation returns at that moment.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    val userName: String @JvmName("userNameValue") get() = getUserName()

    @Suppress("INAPPLICABLE_JVM_NAME")
    val dbPassword: String? @JvmName("dbPasswordValue") get() = getDbPassword()

    @Suppress("INAPPLICABLE_JVM_NAME")
    val userFileDirectoryPath: String @JvmName("userFileDirectoryPathValue") get() = getUserFileDirectoryPath()

    @Suppress("INAPPLICABLE_JVM_NAME")
    val fcsVectorLayerSimplifier: Int @JvmName("fcsVectorLayerSimplifierValue") get() = getFcsVectorLayerSimplifier()

    @Suppress("INAPPLICABLE_JVM_NAME")
    val defaultPyramid: PyramidModel @JvmName("defaultPyramidValue") get() = getDefaultPyramid()

    @Suppress("INAPPLICABLE_JVM_NAME")
    val projectElementShowData: List<VectorElementShowModel> @JvmName("projectElementShowDataValue") get() = getProjectElementShowData()

    @Suppress("INAPPLICABLE_JVM_NAME")
    val projectLegendData: List<LegendModel> @JvmName("projectLegendDataValue") get() = getProjectLegendData()
}
