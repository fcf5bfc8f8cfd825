/*
 * Keeps the project layer configuration in memory and exposes lookups over it and over the
 * dictionary tables in the local database. initProjectConfig copies bundled asset files into the
 * project and symbol folders and loads the symbol library. initUserConfig then chooses between the
 * bundled configuration and the user's saved JSON file and records layer names in the database.
 * The getters that call getLayerConfig read the shared layerConfig; the save methods write it back
 * to userConfigPath, either on a background scheduler or on the calling thread. mAlias holds a
 * slash-joined alias path that persists across calls.
 */
package com.zalnero.geoartery.helper

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.AssetUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.CurrencyConfigBean
import com.zalnero.geoartery.bean.CurrencyConfigBeanItem
import com.zalnero.geoartery.bean.DictionariesMapData
import com.zalnero.geoartery.bean.FcsVersionModel
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.TaskListBean
import com.zalnero.geoartery.bean.TreeData
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.db.FcsConfigBean
import com.zalnero.geoartery.greendao.dic.dao.DicMainTableBeanDao
import com.zalnero.geoartery.greendao.dic.dao.DicValueTableBeanDao
import com.zalnero.geoartery.greendao.dic.db.DicValueTableBean
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.CommonObserver
import com.zalnero.map.framework.SymbolManager
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import io.reactivex.Observable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader

object CurrencyConfigHelper {


    /**
     * Starts as a default bean with an empty config list, so lookups return empty results until
     * initUserConfig replaces it.
     */
    @get:JvmName("layerConfigValue") var layerConfig: CurrencyConfigBean = CurrencyConfigBean(1, 1, FcsVersionModel(), null, ArrayList())


    /**
     * Alias path built up by getDictionariesTreeAliasAllContent; it persists between calls, so
     * each call extends or cuts the result of the previous one.
     */
    var mAlias = StringBuffer()


    fun getLayerConfig(): CurrencyConfigBean {
        // layerConfig is declared non-null, so this branch returns the cached bean.
        layerConfig?.let {
            return it

        }
        val path: String = DirectoryConfig.getInstance().userConfigPath
        val input = FileInputStream(path)
        val reader = JsonReader(BufferedReader(InputStreamReader(input, "UTF-8")))
        layerConfig = GsonUtils.jsonToBean(JsonParser().parse(reader).asJsonObject, CurrencyConfigBean::class.java)
        input.close()
        return layerConfig!!
    }

    /**
     * 根据图层的名字获取项目配置的信息
     */
    fun getProjectConfig(layerName: String): CurrencyConfigBeanItem? {
        // Returns the first item whose layerName matches, in config list order.
        getLayerConfig().config.forEach {
            if (it.layerName == layerName) {
                return it
            }
        }
        return null
    }

    /**
     * 传入id 返回项目名字
     */
    fun getProjectName(projectId: String): String {
        getLayerConfig().config.forEach {
            if (it.tableName == projectId) {
                return it.layerName
            }
        }
        return ""
    }

    /**
     * 查询配置地数据域中
     */
    fun getProjectIdInDb(dicCode: String, dicName: String): String {


        // Only the first matching row is used; with no row the result is the empty string.
        val select = MainDbDao.syncQueryDicBeanData(DicValueTableBeanDao.Properties.Dic_code.eq(dicCode), DicValueTableBeanDao.Properties.Dic_name.eq(dicName))
        return if (select.size > 0) {
            //表里有这条数据 返回id
            select[0].item_value
        } else {
            ""
        }

    }
    fun getProjectIdDataInDb(dicCode: String): MutableList<DicValueTableBean> {

        return    MainDbDao.syncQueryDicBeanData(DicValueTableBeanDao.Properties.Dic_code.eq(dicCode))


    }


    /**
     * 有序的保存详细配置信息
     */
    fun saveUserConfig() {
        val path: String = DirectoryConfig.getInstance().userConfigPath
        // The write runs on the IO scheduler and its boolean result is dropped; syncSaveUserConfig
        // writes on the calling thread and returns it.
        saveJsonToPath(path, GsonUtils.beanToJson(getLayerConfig()))
    }

    fun syncSaveUserConfig(): Boolean {
        val path: String = DirectoryConfig.getInstance().userConfigPath
        return syncSaveConfigToJson(path, GsonUtils.beanToJson(getLayerConfig()))
    }

    /**
     * 在创建目录的时候 把原始的项目配置文件放进去
     */
    fun initProjectConfig(context: Context) {
        // Copies again after an app upgrade so that updated bundled files replace older copies;
        // the existence check for the init config uses getProjectConfigPath, while the copy goes
        // into getFileProjectConfigPath.
        if (UserManager.isAppUpgrade() || !File(DirectoryConfig.getInstance().getProjectConfigPath()).exists()) {
            AssetUtils.copyAssetsFile(
                "CurrencyConfigInit.json",
                DirectoryConfig.getInstance().getFileProjectConfigPath(), context
            )
        }
        if (UserManager.isAppUpgrade() || !File(DirectoryConfig.getInstance().getFileProjectConfigPath() + "/uav.lic").exists()) {
            AssetUtils.copyAssetsFile(
                "uav.lic",
                DirectoryConfig.getInstance().getFileProjectConfigPath(), context
            )
        }
        // The symbol library too; SymbolManager then loads it (a missing font file is skipped).
        if (UserManager.isAppUpgrade() || !File(DirectoryConfig.getInstance().getFileSymbolPath() + "/symbol.json").exists()) {
            AssetUtils.copyAssetsFile("symbol.json", DirectoryConfig.getInstance().getFileSymbolPath(), context)
        }
        // Runs every time, whether or not the symbol file was just copied.
        SymbolManager.getInstance().init(DirectoryConfig.getInstance().getFileSymbolPath() + "/symbol.json", DirectoryConfig.getInstance().getFileFontsPath() + "/symbol.ttf")
    }


    /**
     * 获取到apk配置里的详细配置 和保存的配置比较 取版本大的
     */
    @Throws(IOException::class)
    fun initUserConfig() {
        val path: String = DirectoryConfig.getInstance().userConfigPath

        var initCurrencyConfig: CurrencyConfigBean? = null

        var input: FileInputStream? = null


        try {
            // If the bundled asset fails to parse, initCurrencyConfig stays null and the saved
            // file is used on its own below.
            val initConfig = ResourceUtils.readAssets2String("CurrencyConfigInit.json")
            //获取apk中原始的配置文件
            initCurrencyConfig = GsonUtils.getGson().fromJson(initConfig, CurrencyConfigBean::class.java)
            // First run with no saved file: the bundled config becomes current and is saved
            // without reading anything else.
            if (!File(path).exists()) {
                layerConfig = initCurrencyConfig
                //保存原始的配置文件
                saveUserConfig()

                return
            }

        } catch (e: Exception) {
            e.printStackTrace()
            //如需统计解析异常的上报 可以用下面代码上报
            GLogUtils.tag("ZALNERO_TEST", 3, arrayOf("initConfig.json解析异常", e.toString()), true)
        }
        try {
            //每次都再次重新读取一遍文件(保证是最新的) 保存在内存中

            input = FileInputStream(path)
            val reader = JsonReader(BufferedReader(InputStreamReader(input, "UTF-8")))
            val customConfig =
                GsonUtils.jsonToBean(JsonParser().parse(reader).asJsonObject, CurrencyConfigBean::class.java)


            // Runs before the version choice, so the database is seeded from the saved file even
            // when the bundled config wins.
            insertFcsConfigDbData(customConfig)

            //比较版本的大小 版本大的  保存在内存中

            if (initCurrencyConfig != null) {
                // Higher appVersion wins and a tie keeps the saved file; for example bundled 3
                // against saved 2 picks the bundled config, while 2 against 2 keeps the saved one.
                layerConfig = if (initCurrencyConfig.appVersion > customConfig.appVersion) {
                    initCurrencyConfig
                } else {
                    customConfig
                }
            } else {
                layerConfig = customConfig
            }

        } catch (e: Exception) {
            e.printStackTrace()
            //如需统计解析异常的上报 可以用下面代码上报
            GLogUtils.tag("ZALNERO_TEST", 3, arrayOf("userConfig.json解析异常", e.toString()), true)
            //保存原始的配置文件
            if (initCurrencyConfig != null) {
                layerConfig = initCurrencyConfig
                FileUtils.delete(path);
                //保存原始的配置文件
                saveUserConfig()
            }
        } finally {
            input?.close();
        }
    }

    /**
     * 把图层名字对应的图层ID及用户信息插入表中
     */
    private fun insertFcsConfigDbData(configBean: CurrencyConfigBean) {
        // Seeds the table only while it is empty, so later calls never add or update rows.
        if (MainDbDao.queryFcsConfigDataCount() > 0) return
        val dataList = ArrayList<FcsConfigBean>()
        configBean.config.forEach {
            // Items missing either a table name or a layer name are left out.
            if (it.tableName.isNotEmpty() && it.layerName.isNotEmpty())
                dataList.add(
                    FcsConfigBean(
                        null,
                        it.tableName,
                        it.layerName,
                        UserManager.getUserAccount(),
                        TimeUtils.getNowString()
                    )
                )
        }
        // The false argument is passed through to MainDbDao as given.
        MainDbDao.insertFcsConfigDataList(dataList, false)
    }


    fun getDictionariesList(dictionariesName: String): MutableList<DictionariesMapData> {

        val itemData: MutableList<DictionariesMapData> = ArrayList()

        try {
            //字典表
            val dicTableList = MainDbDao.syncQueryDicTable(DicMainTableBeanDao.Properties.Dic_code.eq(dictionariesName))

            if (dicTableList.size == 0) {
                return itemData
            } else {
                // Only the first dictionary table with this code is used.
                val dicValues = dicTableList[0].dicValues
                if (dicValues != null) {
                    if (dicValues.size > 1) {
                        // Sorts the loaded value list in place by dic_sortnum, with a null treated
                        // as 1; sort numbers 3, null, 0 come out as 0, null, 3.
                        dicValues.sortWith(Comparator { o1: DicValueTableBean, o2: DicValueTableBean -> (o1.dic_sortnum ?: 1).compareTo(o2.dic_sortnum ?: 1) })
                    }
                    dicValues.forEach {
                        itemData.add(DictionariesMapData(it.dic_name, it.item_value))
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is swallowed and the items collected so far, possibly none, are
            // returned.
            e.printStackTrace()
        }
        return itemData
    }

    fun getDictionariesTreeList(dictionariesName: String): MutableList<TreeData> {
        //字典表
        val dicTableList = MainDbDao.syncQueryDicTable(DicMainTableBeanDao.Properties.Dic_code.eq(dictionariesName))

        if (dicTableList.size == 0) {
            return ArrayList()
        } else {
            val dicValues = dicTableList[0].dicValues
            if (dicValues != null) {
                //查找根节点
                val rootList = dicValues.asSequence().filter { "" == it.item_parent_id }.toMutableList()
                if (rootList.size > 0) {
                    val topData = rootList[0]
                    // The root itself is not part of the result; the list starts at its children.
                    return getTreeList(0, topData.item_id, ArrayList(), dicTableList[0].dicValues)
                }
            }
            return ArrayList()
        }
    }

    /**
     * 根据反查的是键还是值进行判断展示的是哪一个
     */
    fun getDictionariesTreeKeyOrValue(
        dictionariesName: String,
        data: String,
        dicNameShowType: String?
    ): String {
        //字典表
        val dicTableList = MainDbDao.syncQueryDicTable(DicMainTableBeanDao.Properties.Dic_code.eq(dictionariesName))

        if (dicTableList.size == 0) {
            return ""
        } else {
            val dicValues = dicTableList[0].dicValues
            if (dicValues != null) {
                // The first value in list order whose item_value or dic_name equals data wins;
                // either way the type "键" returns dic_name and any other type, including null,
                // returns item_value.
                dicValues.forEach {
                    if (it.item_value == data) {
                        return if (dicNameShowType == "键") {
                            it.dic_name
                        } else {
                            it.item_value
                        }
                    } else if (it.dic_name == data) {
                        return if (dicNameShowType == "键") {
                            it.dic_name
                        } else {
                            it.item_value
                        }
                    }
                }
            }
            return ""
        }
    }

    /**
     * Builds one level of the tree: the children of parentId, each carrying its own children built
     * by recursion over the full value list. The level number grows by one only when children
     * exist, so the root's children are level 1 and their children level 2. The recursion stops at
     * values with no children, and a parent chain that loops back on itself would not end.
     */
    private fun getTreeList(series: Int, parentId: String, list: MutableList<TreeData>, sumList: MutableList<DicValueTableBean>): MutableList<TreeData> {
        var series1 = series
        //查找子节点
        val toMutableList = sumList.asSequence().filter { parentId == it.item_parent_id }.toMutableList()
        if (toMutableList.size > 0) {
            series1++
        }
        for (bean in toMutableList) {
            val treeData = TreeData(series1, bean.dic_name, bean.item_value, getTreeList(series1, bean.item_id, ArrayList(), sumList))
            list.add(treeData)
        }
        return list
    }

    /**
     * Uses substring matching: an alias already at the end of the path returns the path unchanged,
     * and a new alias is appended with a leading slash, so "/A" followed by "B" gives "/A/B". An
     * alias found elsewhere cuts the path at its first "alias/" occurrence and appends it again.
     */
    fun getDictionariesTreeAliasAllContent(alias: String): String {
        if (mAlias.contains(alias)) {
            if (mAlias.endsWith("/$alias")) return mAlias.toString()
            val length = mAlias.split("$alias/")
            mAlias = StringBuffer().append(length[0] + "/" + alias)
        } else {
            mAlias.append("/$alias")
        }
        return mAlias.toString();
    }


    fun getAttributesAllFieldName(layerName: String, allList: List<CurrencyConfigBeanItem>): List<String> {
        val list = ArrayList<String>()
        allList.forEach {
            // Field names come from every item with the given layer name, in list order; items
            // with no fields data add nothing.
            val fields: MutableList<Field> = it.fieldsData?.fields ?: ArrayList()
            if (it.layerName == layerName) {
                fields.forEach { value ->
                    list.add(value.fieldName)
                }
            }
        }
        return list
    }

    fun getTasKListFromAllFieldName(layerName: String, allList: List<CurrencyConfigBeanItem>): List<String> {
        val list = ArrayList<String>()
        allList.forEach {
            // Entries whose fieldName is null are skipped.
            val taskListDate: MutableList<TaskListBean> = it.taskListData?.taskList ?: ArrayList()
            if (it.layerName == layerName) {
                taskListDate.forEach { value ->
                    if (value.fieldName != null) {
                        list.add(value.fieldName!!)
                    }
                }
            }
        }
        return list
    }


    /** Partition of the local data the task centre reads: that of the logged-in account. */
    fun getPartitionDb(): String = UserManager.getUserAccount()

    /** The task-centre entries of the current user: one per configured project layer. */
    fun getCurrencyGeoUserInfoList(): List<CurrencyConfigBeanItem> = getLayerConfig().config

    fun getTaskProjectIdByLayerName(layerName: String): String {
        // Reverse of getProjectName: layer name to tableName, with the empty string when no layer
        // matches.
        getLayerConfig().config.forEach {
            if (layerName == (it.layerName)) {
                return it.tableName
            }
        }
        return ""
    }


    /**
     * 在rx线程把传入的json保存到文件中
     */
    private fun saveJsonToPath(path: String, json: String) {
        // The emitter is never signalled, so CommonObserver receives no item and no completion
        // from this stream.
        Observable.create<Any> { syncSaveConfigToJson(path, json) }.compose(RxSchedulers.observableIO2IO()).subscribe(
            CommonObserver()
        )
    }

    /**
     * 同步把传入的json保存到文件中
     */
    fun syncSaveConfigToJson(path: String, json: String): Boolean {
        // Replaces the file instead of appending: an existing file is deleted, parent folders are
        // created, and a new empty file is written with the JSON.
        val file = File(path)
        val parentFile = file.parentFile
        if (file.exists()) {
            //如果文件存在
            try {
                //删除原文件
                file.delete()
            } catch (e: IOException) {
                e.printStackTrace()
                // Any IOException during create or write returns false and may leave an empty or
                // partial file behind.
                return false
            }
        }
        try {
            //创建父目录文件
            parentFile.mkdirs()
            //创建新文件
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        //写入数据
        var fileWriter: FileWriter? = null
        try {
            fileWriter = FileWriter(file, false)
            fileWriter.write(json)
            fileWriter.flush()
            // Closed here on success; the finally block closes again so that a failed write also
            // releases the writer.
            fileWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                fileWriter?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // True only after the write and flush both finished.
        return true
    }
}
