/*
 * Merges the project form configurations sent by the server into the local layer list held in
 * CurrencyConfigHelper.layerConfig, then reorders that list and saves it. For each TaskFromResult,
 * handleForm parses the attribute, search and task-list forms through the private helpers. It then
 * finds the local entry whose layerName equals projName and updates it, or builds a new entry from
 * initConfig and appends it. After that it regenerates the task fcs file if any entry was touched.
 * attributeFromHandle reads isClick values back from the existing local entry, so it must run
 * before that entry's fieldsData is replaced.
 */
package com.zalnero.geoartery.helper

import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.AttributesCheck
import com.zalnero.geoartery.bean.AttributesData
import com.zalnero.geoartery.bean.CurrencyConfigBeanItem
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.FieldsData
import com.zalnero.geoartery.bean.MediaTypeData
import com.zalnero.geoartery.bean.SearchData
import com.zalnero.geoartery.bean.TaskListBean
import com.zalnero.geoartery.bean.TaskListData
import com.zalnero.geoartery.bean.TaskSearchBean
import com.zalnero.geoartery.bean.task.ProjForm
import com.zalnero.geoartery.bean.task.TaskFromResult
import com.zalnero.geoartery.enums.FcsFieldDataType
import com.google.gson.JsonParser

object FromHelper {
    /**
     * 处理配置表单
     * 获取表单下来，将服务器返回的项目配置表单数据与本地配置的项目表单数据 比对更新，本地没有的追加
     * 注意：若服务端项目名称（projName）发生变化，本地将会创建一个新的对应表单，但是原本的将一直存在。
     */
    fun handleForm(objectList: List<TaskFromResult>) {
        // 将任务缓存设置为不可用
        for (item in CurrencyConfigHelper.layerConfig.config) {
            // Every local entry is first marked inactive, and only entries matched by a server
            // result below are switched back on, so projects the server no longer sends stay
            // inactive.
            item.currentTask = false
            item.currentTasking = false
        }

        // Becomes true once any result updates or appends an entry, and decides whether the fcs
        // file is regenerated after the loop.
        var isNewAdd = false
        // With an empty list nothing is activated and no fcs file is written, but the reordering
        // and saving below still run, leaving every entry inactive.
        if (objectList.isNotEmpty()) {
            for (result in objectList) {
                for (configBean in CurrencyConfigHelper.layerConfig.config) {
                    // Matching is by projName against layerName, and the break stops at the first
                    // entry with that name.
                    if (result.projName == configBean.layerName) {
                        // 将任务缓存更新为可用-配置
                        configBean.currentTask = true
                        // 将任务缓存更新为可用
                        configBean.currentTasking = true
                        break
                    }
                }
                /*
                 * 以下表单若为空，则保留本地配置已有的值
                 * */
                var fields = FieldsData(mutableListOf(), "-999")
                // Placeholders with empty lists and version "-999"; an empty list later means the
                // local form is kept, while a new entry stores these placeholders as they are.
                var projectSearchData = SearchData(mutableListOf(), "-999")
                var taskListData = TaskListData(mutableListOf(), "-999")
                result.projAttributeForm?.let {
                    fields = attributeFromHandle(it, result.projName)
                }
                result.projSearchForm?.let {
                    projectSearchData = searchFromHandle(it)
                }
                result.projListForm?.let {
                    taskListData = taskListFromHandle(it)
                }
                // Media types with typeId 5 are dropped; the result is null when there is no
                // projPhotoConf or no mediaType list.
                var mediaType: MutableList<MediaTypeData>? =
                    result.projPhotoConf?.mediaType?.filter { it.typeId != 5 }?.toMutableList()
                // A missing photo config or a distance of 0 becomes Int.MAX_VALUE as a Long, so 0
                // turns into 2147483647, while any other value such as 50 passes through
                // unchanged.
                val photoDistance = if (result.projPhotoConf == null || result.projPhotoConf?.photoDistance == 0L) Int.MAX_VALUE.toLong() else result.projPhotoConf!!.photoDistance
                val uavPhotoDistance = result.projPhotoConf?.uavPhotoDistance ?: 3000L//默认3000m
                val uavPhotoHeight = result.projPhotoConf?.uavPhotoHeight ?: 120L//默认120米
                // 是否开启生成任务编号
                val isContainCreateTaskNumberField =
                    (result.projOtherSetting?.asSequence()?.filter { it.name == "createTaskNumber" }
                        ?.count() ?: 0) > 0
                // 是否允许新建图斑
                val canCreatePlot =
                    (result.projOtherSetting?.asSequence()?.filter { it.name == "canCreatePlot" }
                        ?.count() ?: 0) > 0
                // projId is stored as tableName, which is the key the reordering at the end uses
                // to put entries in server order.
                val tableName = result.projId
                // 获取不需要拍照验证的数据
                val skipPhotoVerificationData = result.projOtherSetting?.asSequence()
                    ?.filter { it.name == "skipPhotoVerification" }?.toMutableList()
                // These logs only report whether each form will be applied; an absent config or an
                // empty parsed list is logged as not updated.
                GLogUtils.tag(
                    "ZALNERO", 3,
                    "handleForm: ${result.projName}的projPhotoConf表单${if (result.projPhotoConf == null) "不进" else "进"}行更新。"
                )
                GLogUtils.tag(
                    "ZALNERO", 3,
                    "handleForm: ${result.projName}的projOtherSetting表单${if (result.projOtherSetting == null) "不进" else "进"}行更新。"
                )
                GLogUtils.tag(
                    "ZALNERO", 3,
                    "handleForm: ${result.projName}的fields表单${if (fields.fields.size == 0) "不进" else "进"}行更新。"
                )
                GLogUtils.tag(
                    "ZALNERO", 3,
                    "handleForm: ${result.projName}的search表单${if (projectSearchData.search.size == 0) "不进" else "进"}行更新。"
                )
                GLogUtils.tag(
                    "ZALNERO", 3,
                    "handleForm: ${result.projName}的taskList表单${if (taskListData.taskList.size == 0) "不进" else "进"}行更新。"
                )
                // Records whether a local entry matched this result; if it stays false, a new
                // entry is built and appended below.
                var isReletive = false
                // 遍历本地配置，看看有没有更新的
                for (configBean in CurrencyConfigHelper.layerConfig.config) {
                    if (configBean.layerName == result.projName) {
                        // canCreatePlot, tableName, haveCreateTask and skipPhotoVerificationData
                        // are overwritten on every match, so they become false or null when the
                        // server omits projOtherSetting, while photo settings and forms keep their
                        // local values when absent.
                        configBean.canCreatePlot = canCreatePlot
                        configBean.tableName = tableName
                        if (result.projPhotoConf != null) {
                            // A photo config without a mediaType list clears the local media types
                            // to an empty list rather than keeping them.
                            configBean.mediaType = mediaType ?: mutableListOf()
                            configBean.photoDistance = photoDistance
                            configBean.uavPhotoDistance = uavPhotoDistance
                            configBean.uavPhotoHeight = uavPhotoHeight
                        }
                        result.projOtherSetting?.let {
                            configBean.projOtherSetting = it
                        }

                        // 表单不为空才更新，若为空则保留原本配置的值
                        if (fields.fields.size > 0) {
                            configBean.fieldsData = fields
                        }
                        if (projectSearchData.search.size > 0) {
                            configBean.searchData = projectSearchData
                        }
                        if (taskListData.taskList.size > 0) {
                            configBean.taskListData = taskListData
                        }
                        configBean.haveCreateTask = isContainCreateTaskNumberField

                        configBean.skipPhotoVerificationData = skipPhotoVerificationData
                        isReletive = true
                        // Set on every match, not only on a real change, so any matched or new
                        // project triggers fcs regeneration.
                        isNewAdd = true
                        break
                    }
                }
                if (!isReletive) {
                    // 说明是新的，直接追加
                    val itemBean = GsonUtils.jsonToBean(
                        GsonUtils.beanToJson(CurrencyConfigHelper.layerConfig.initConfig),
                        CurrencyConfigBeanItem::class.java
                    )
                    // itemBean is made by serialising initConfig to JSON and parsing it back with
                    // Gson; when that yields null, the return leaves handleForm entirely, so later
                    // results, fcs regeneration, reordering and saving are all skipped.
                    if (itemBean == null) {
                        ToastUtils.showLong("配置文件缺少默认的项目配置属性！")
                        return
                    }
                    // Only editable, geometryType and renderer come from the template; every other
                    // value of the new entry comes from the server result or the defaults computed
                    // above.
                    val editable = itemBean.editable
                    val geometryType = itemBean.geometryType
                    val renderer = itemBean.renderer
                    val layerName = result.projName
                    val currentTasking = true
                    val haveCreateTask = isContainCreateTaskNumberField
                    val tableName = result.projId
                    val photoDistance = photoDistance
                    mediaType = mediaType ?: mutableListOf()
                    val uavPhotoDistance = uavPhotoDistance
                    val uavPhotoHeight = uavPhotoHeight
                    val canCreatePlot = canCreatePlot
                    val projOtherSetting = result.projOtherSetting
                    val skipPhotoVerificationData = skipPhotoVerificationData
                    // Arguments are positional, so their order must follow
                    // CurrencyConfigBeanItem's constructor; currentTasking is passed for two
                    // consecutive parameters, and the forms may be the "-999" placeholders when
                    // the server sent none.
                    val configBean = CurrencyConfigBeanItem(
                        canCreatePlot,
                        editable,
                        geometryType,
                        renderer,
                        layerName,
                        tableName,
                        currentTasking,
                        currentTasking,
                        photoDistance,
                        uavPhotoDistance,
                        uavPhotoHeight,
                        mediaType,
                        fields,
                        projectSearchData,
                        taskListData,
                        haveCreateTask,
                        projOtherSetting,
                        skipPhotoVerificationData
                    )
                    // The new entry goes to the end of the list; the reordering below moves it to
                    // its server position.
                    CurrencyConfigHelper.layerConfig.config.add(configBean)
                    isNewAdd = true
                }
            }
            if (isNewAdd) {
                // 配置有更新，重新生成任务 fcs 配置文件
                val fileBusinessFcsPath: String =
                    DirectoryConfig.getInstance().fileBusinessFcsPath
                // Runs once after all results are merged, with the business fcs path and
                // AppManager.fcsPassword, and before the list is reordered and saved.
                FcsHandleHelper.createTaskFcs(
                    fileBusinessFcsPath,
                    AppManager.fcsPassword
                )
            }
        }

        // 按服务端下发的顺序排列配置项，本地已有但服务端未下发的追加在后面
        val configList = ArrayList<CurrencyConfigBeanItem>()
        // Entries follow server order by matching projId to tableName; for example, if the server
        // sends B, A and the local list holds A, C, B, the result is B, A, C.
        for (obj in objectList) {
            for (configBean in CurrencyConfigHelper.layerConfig.config) {
                if (configBean.tableName == obj.projId) {
                    configList.add(configBean)
                    break
                }
            }
        }
        for (configBean in CurrencyConfigHelper.layerConfig.config) {
            // Entries not matched by any server projId keep their relative order after the
            // server-ordered ones.
            if (!configList.contains(configBean)) {
                configList.add(configBean)
            }
        }
        // The reordered list replaces the config and is then persisted, so the activation flags
        // and merged forms above survive restarts.
        CurrencyConfigHelper.layerConfig.config = configList
        CurrencyConfigHelper.saveUserConfig()
    }

    /**
     * 处理搜索表单
     */
    private fun searchFromHandle(projAttributeForm: ProjForm): SearchData {
        // An empty or null script returns an empty list with the server's version, and handleForm
        // then keeps the local searchData.
        val fields = mutableListOf<TaskSearchBean>()
        if (projAttributeForm.page.script.isNullOrEmpty())
            return SearchData(fields, projAttributeForm.page.version)
        // A script that does not parse as a JSON array shows a toast and also returns an empty
        // list instead of throwing.
        val jsonArray = try {
            JsonParser().parse(projAttributeForm.page.script).asJsonArray
        } catch (e: Exception) {
            ToastUtils.showLong("任务搜索表单json有问题请检查!")
            return SearchData(fields, projAttributeForm.page.version)
        }
        jsonArray.forEach {
            // Each array element is deserialised by Gson into a TaskSearchBean in server order; an
            // element that does not fit the bean is not caught here.
            val search = GsonUtils.gson.fromJson(it, TaskSearchBean::class.java)
            fields.add(search)
        }
        return SearchData(fields, projAttributeForm.page.version)
    }

    /**
     * 处理任务列表表单，追加缺少的默认列
     */
    private fun taskListFromHandle(projAttributeForm: ProjForm): TaskListData {
        // tempFieldName collects the server's column names so the default columns below are only
        // added when missing.
        val fields = mutableListOf<TaskListBean>()
        val tempFieldName = ArrayList<String>()
        if (!projAttributeForm.page.script.isNullOrEmpty()) {
            val jsonArray = try {
                JsonParser().parse(projAttributeForm.page.script).asJsonArray
            } catch (e: Exception) {
                ToastUtils.showShort("任务列表表单json有问题请检查!")
                // A parse failure returns before the defaults are added, so the result is empty
                // and handleForm keeps the local taskListData.
                return TaskListData(fields, projAttributeForm.page.version)
            }
            jsonArray.forEach {
                val taskListBean = GsonUtils.gson.fromJson(it, TaskListBean::class.java)
                // A column with a null fieldName is recorded as an empty string, which never
                // matches a default column name.
                tempFieldName.add(taskListBean.fieldName ?: "")
                fields.add(taskListBean)
            }
        }
        // The four default columns are appended after the server columns, so a parsed or empty
        // script always yields a non-empty list that replaces the local one.
        if (!tempFieldName.contains("thwyyy")) {
            // 设置退回原因
            fields.add(TaskListBean("退回原因", "thwyyy", "return"))
        }
        if (!tempFieldName.contains("sjczly")) {
            // 设置退回状态
            fields.add(TaskListBean("退回状态", "sjczly", "sjczly"))
        }
        if (!tempFieldName.contains("isrelation")) {
            // 设置关联标签
            fields.add(TaskListBean("关联标签", "isrelation", "relation"))
        }
        if (!tempFieldName.contains("geoislscdtb")) {
            // 设置历史重叠图斑
            fields.add(TaskListBean("历史重叠图斑", "geoislscdtb", "lscdtb"))
        }
        return TaskListData(fields, projAttributeForm.page.version)
    }


    /**
     * 处理表单属性，以服务端传送下来的为主体，本地有，服务端没有的追加
     * @param projAttributeForm ProjForm
     * @return FieldsData
     */
    private fun attributeFromHandle(
        projAttributeForm: ProjForm,
        projectName: String
    ): FieldsData {
        /*
            服务端传送下来的需要处理的参数
         */
        val fields = mutableListOf<Field>()
        // 属性字段记录，用于判断那些属性字段是新增的
        val tempFieldName = ArrayList<String>()
        /*
           本地需要追加的参数
         */
        val fields2 = mutableListOf<Field>()

        // Server fields are parsed first so their names are known before the missing local
        // defaults are decided.
        if (!projAttributeForm.page.script.isNullOrEmpty()) {
            val jsonArray = try {
                JsonParser().parse(projAttributeForm.page.script).asJsonArray
            } catch (e: Exception) {
                ToastUtils.showLong("任务默认字段json有问题请检查!")
                // On parse failure the empty fields2 list is returned, so handleForm keeps the
                // existing local fieldsData.
                return FieldsData(fields2, projAttributeForm.page.version)
            }
            jsonArray.forEach {
                val fieldBean = GsonUtils.gson.fromJson(it, Field::class.java)
                // fieldName is recorded for each server field so that any default sharing a name
                // is skipped and the server's definition wins.
                tempFieldName.add(fieldBean.fieldName)
                fields.add(fieldBean)
            }
        }

        /*
            以下为服务端未下发时需要补充的本地字段
         */
        // 若没有项目名称字段，则追加
        if (!tempFieldName.contains("xmmc")) {
            // The project name field copies its isClick value from the same field in the existing
            // local entry of this project, or true if none exists.
            fields2.add(
                setField(
                    "项目名称", "xmmc",
                    attributesData = AttributesData(
                        true,
                        getUserChangeClickDataFromAttributesData(
                            "xmmc",
                            projectName
                        )
                    )
                )
            )
        }

        // 若没有任务关联编号字段，则追加隐藏字段
        if (!tempFieldName.contains("relationNo")) {
            // Hidden defaults such as this one use isGone = true and the other setField defaults:
            // string type, length 150 and scale 2.
            fields2.add(setField("任务关联编号", "relationNo", isGone = true))
        }

        // 若没有是否显示关联标签字段，则追加隐藏字段
        if (!tempFieldName.contains("geoShowAssociationLabel")) {
            fields2.add(setField("是否显示关联标签", "geoShowAssociationLabel", isGone = true))
        }

        // 若没有 geolscdtb 历史图斑编号，则追加隐藏字段
        if (!tempFieldName.contains("geolscdtb")) {
            fields2.add(setField("历史重叠图斑编号", "geolscdtb", isGone = true))
        }

        // 若没有 "重叠任务是否可以不调查" 字段，则追加隐藏字段
        if (!tempFieldName.contains("lscdrwsfbdc")) {
            // This is the only default that uses the LONG data type; all others keep the STRING
            // default.
            fields2.add(
                setField(
                    "重叠任务是否可以不调查",
                    "lscdrwsfbdc",
                    isGone = true,
                    fieldDataType = FcsFieldDataType.LONG.tag
                )
            )
        }


        // 若没有任务编号字段，则追加
        if (!tempFieldName.contains("rwbh")) {
            fields2.add(
                setField(
                    "任务编号", "rwbh",
                    attributesData = AttributesData(
                        true,
                        getUserChangeClickDataFromAttributesData(
                            "rwbh",
                            projectName
                        )
                    )
                )
            )
        }

        // 分配时间
        if (!tempFieldName.contains("lclzsj")) {
            fields2.add(setField("分配时间", "lclzsj"))
        }

        // 调查状态
        if (!tempFieldName.contains("TAG")) {
            // The survey status field is hidden but still carries the isClick value read back from
            // the local entry.
            fields2.add(
                setField(
                    "调查状态", "TAG", isGone = true,
                    attributesData = AttributesData(
                        true,
                        getUserChangeClickDataFromAttributesData(
                            "TAG",
                            projectName
                        )
                    )
                )
            )
        }
        // 退回原因
        if (!tempFieldName.contains("thwyyy")) {
            fields2.add(setField("退回原因", "thwyyy"))
        }
        // 数据来源
        if (!tempFieldName.contains("sjczly")) {
            // Length 50 overrides the default of 150 for this field only.
            fields2.add(setField("数据操作来源", "sjczly", length = "50", isGone = true))
        }

        // 图斑面积(平方米)
        if (!tempFieldName.contains("zdmj")) {
            fields2.add(setField("图斑面积(平方米)", "zdmj", isGone = false))
        }
        // 图斑面积(亩)
        if (!tempFieldName.contains("geo_tbmj_acre")) {
            fields2.add(setField("图斑面积(亩)", "geo_tbmj_acre", isGone = false))
        }
        if (!tempFieldName.contains("id")) {
            fields2.add(setField("唯一id", "id", isGone = true))
        }
        if (!tempFieldName.contains("isRepainting")) {
            fields2.add(setField("是否重绘图斑", "isRepainting", isGone = true))
        }
        if (!tempFieldName.contains("isAppCreate")) {
            fields2.add(setField("是否是新建图斑", "isAppCreate", isGone = true))
        }
        // The administrative area field is the only default that is editable, must be filled and
        // uses user selection, with its own prompt text.
        if (!tempFieldName.contains("geoTaskXzqdm")) {
            fields2.add(
                setField(
                    "行政区", "geoTaskXzqdm", isEditable = true,
                    fieldCheck = "行政区地址", isGone = false, isCheckType = true,
                    isMustFill = true
                )
            )
        }
        if (!tempFieldName.contains("taskRemark")) {
            fields2.add(setField("备注", "taskRemark", isGone = true))
        }
        if (!tempFieldName.contains("edit_root_node")) {
            fields2.add(setField("编辑根节点ID", "edit_root_node", isGone = true))
        }
        if (!tempFieldName.contains("edit_type")) {
            fields2.add(setField("图形编辑类型", "edit_type", isGone = true))
        }
        if (!tempFieldName.contains("wytbrxm")) {
            fields2.add(setField("调查人员", "wytbrxm", isGone = true))
        }
        if (!tempFieldName.contains("wytbsj")) {
            fields2.add(setField("调查日期", "wytbsj", isGone = true))
        }
        if (!tempFieldName.contains("ztjcbh")) {
            fields2.add(setField("专题监测编号", "ztjcbh", isGone = false))
        }
        if (!tempFieldName.contains("ysztjcbh")) {
            fields2.add(setField("原始专题监测编号", "ysztjcbh", isGone = false))
        }
        if (!tempFieldName.contains("ysjcbh")) {
            fields2.add(setField("原始监测编号", "ysjcbh", isGone = false))
        }
        if (!tempFieldName.contains("jcbh")) {
            fields2.add(setField("监测编号", "jcbh", isGone = false))
        }

        // 追加服务端下发的字段
        fields2.addAll(fields)
        // The result lists the missing defaults first, in the order above, followed by the server
        // fields; for example, a script with rwbh and abc gives every default except rwbh, then
        // rwbh, then abc.
        return FieldsData(fields2, projAttributeForm.page.version)
    }

    /**
     * 创建字段
     * @param isCheckType Boolean  是否是用户字段选择
     * @param isMustFill Boolean  是否是必填字段
     * @param fieldCheck String? 设置其他提醒语
     */
    private fun setField(
        aliasName: String,
        fieldName: String,
        dicName: String? = null,
        isEditable: Boolean = false,
        fieldCheck: String? = "字符",
        hintText: String? = null,
        length: String? = "150",
        scale: String? = "2",
        isGone: Boolean = false,
        titleType: String? = "基本信息",
        isCheckType: Boolean = false,
        isMustFill: Boolean = false,
        isTreeDictionariesShowAll: Boolean = false,
        isTreeDictionariesOnlySelectLast: Boolean = false,
        attributesData: AttributesData = AttributesData(false, false),
        dictionariesType: String? = null,
        dicNameShowType: String? = null,
        dicNameAboutFields: String? = null,
        dicNameReportType: String? = null,
        compareCurrentDate: String? = null,
        sysgen: String? = null,
        section: String? = null,
        check: AttributesCheck? = null,
        fieldDataType: Int = FcsFieldDataType.STRING.tag,
    ): Field {
        // Every parameter is passed by name except the final argument, which is null, so the shown
        // parameters and their defaults fully decide the new Field.
        return Field(
            aliasName = aliasName,
            fieldName = fieldName,
            dicName = dicName,
            isEditable = isEditable,
            fieldCheck = fieldCheck,
            hintText = hintText,
            length = length,
            scale = scale,
            isGone = isGone,
            titleType = titleType,
            isCheckType = isCheckType,
            isMustFill = isMustFill,
            isTreeDictionariesShowAll = isTreeDictionariesShowAll,
            isTreeDictionariesOnlySelectLast = isTreeDictionariesOnlySelectLast,
            attributesData = attributesData,
            dictionariesType = dictionariesType,
            dicNameShowType = dicNameShowType,
            dicNameAboutFields = dicNameAboutFields,
            dicNameReportType = dicNameReportType,
            compareCurrentDate = compareCurrentDate,
            sysgen = sysgen,
            section = section,
            check = check,
            fieldDataType = fieldDataType,
            null
        )
    }

    /**
     * 返回本地配置中已存在字段的 isClick 属性
     * @param fieldName String  字段名
     * @param layerName String  唯一的项目名称
     * @return Boolean
     */
    private fun getUserChangeClickDataFromAttributesData(
        fieldName: String,
        layerName: String
    ): Boolean {
        // Searches the local entry whose layerName matches, and returns isClick from the first
        // field with the requested name that has attributesData; fieldsData is dereferenced with
        // !!, so a matching entry needs a non-null fieldsData.
        for (configBean in CurrencyConfigHelper.layerConfig.config) {
            if (configBean.layerName == layerName) {
                for (field in configBean.fieldsData!!.fields) {
                    if (field.fieldName == fieldName) {
                        // A matching field without attributesData is skipped and the search goes
                        // on through later fields.
                        val attributesData = field.attributesData ?: continue
                        return attributesData.isClick
                    }
                }
            }
        }
        // Reached when the project or field is not found locally, as for a project added for the
        // first time, so such fields get true.
        return true // 默认可点击。。
    }
}
