/*
 * Works out which form fields of a task are shown, editable and required, from the rules attached
 * to each field and the task's current attribute values. taskHandleHadCheckInfo drives every step:
 * it copies the source fields into fieldList, writes system-generated and linked values into the
 * shared attribute map, applies show rules to the copies, then applies edit and fill rules to the
 * fields left visible. Each rule handler recomputes a flag across a whole list, so the rule
 * applied last wins and the order of steps matters. The result is also saved as JSON under the
 * task id.
 */
package com.zalnero.geoartery.page.task.helper

import com.chad.library.adapter.base.entity.node.BaseNode
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.geoartery.bean.EditCheck
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.FillCheck
import com.zalnero.geoartery.bean.ShowCheck
import com.zalnero.geoartery.bean.task.TaskHandleDataBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.manager.CustomDevelopManager
import com.zalnero.map.MapApplication
import com.zalnero.map.enums.MapEditState
import com.zalnero.map.tool.MapTools

/**
 * As a singleton, all callers share the state held here: the source fields kept from the last
 * non-null list, the working copies in fieldList, the caller's own attribute map (not a copy), and
 * the names and values used by againCheckField.
 */
object TaskCheckHelper {
    //原来已经加载的数据的集合
    private var mTaskHandleList: List<Field> = ArrayList()

    // 在这里面添加checkType、为了不将原来的list影响到
    private val fieldList: MutableList<Field> = ArrayList()

    //任务处理的属性
    private var mAttribute = HashMap<String, Any?>()

    // 被隐藏而需要额外添加的map
    private var needAddMap = HashMap<String, Any?>()


    /**
     * Names awaiting a second show check; againCheckField removes each entry as it handles it and
     * stashes blanked values in needAddMap.
     */
    private var againCheckFieldNameList: MutableList<String> = ArrayList()

    /**
     * 数据转换
     */
    @Synchronized
    fun taskHandleHadCheckInfo(
        attribute: HashMap<String, Any?>,
        taskHandleList: MutableList<Field>?
    ): MutableList<Field> {
        // Stores the map itself, so setSysgenData and setFieldAbout write their values straight
        // into the caller's map. Of the methods here, only this one carries the @Synchronized
        // lock.
        mAttribute = attribute
        // A null list reuses the fields kept from the previous call.
        if (null != taskHandleList) {
            mTaskHandleList = taskHandleList
        }
        // 将原来的list的类转换为另一个类、为了不将原来的list影响到
        fieldList.clear()
        for (field in mTaskHandleList) {
            // The rule handlers below overwrite isGone, isEditable and isMustFill, so they work on
            // these new Field objects and the kept source list keeps its own flags.
            val defaultField = Field(
                field.aliasName, field.fieldName, field.dicName,
                field.isEditable, field.fieldCheck, field.hintText, field.length,
                field.scale, field.isGone, field.titleType, field.isCheckType,
                field.isMustFill, field.isTreeDictionariesShowAll,
                field.isTreeDictionariesOnlySelectLast, field.attributesData,
                field.dictionariesType, field.dicNameShowType, field.dicNameAboutFields,
                field.dicNameReportType, field.compareCurrentDate,
                field.sysgen, field.section, field.check, field.fieldDataType, field.childNode
            )
            fieldList.add(defaultField)
        }
        //先进行自动生成
        setSysgenData()
        //然后进行关联填充
        setFieldAbout()
        // 先进行隐藏处理
        for (field in fieldList) {
            // Rules are applied in fieldList order, and showCheckHandle rewrites isGone across the
            // whole list, so a rule applied later can undo an earlier one.
            for (entry in attribute) {
                if (field.fieldName == entry.key && field.check != null) {
                    // A field already hidden by an earlier rule has its own show rules skipped.
                    if (field.isGone) continue
                    // A null value reaches showCheck as the text "null", not as an empty string.
                    showCheck(field, entry.value.toString())
                }
            }
        }
        //重新对list赋值,将隐藏的不添加进去
        val fieldList = mutableListOf<Field>()
        // This local list shadows the member; from here on edit and fill rules touch only visible
        // fields, while the member still holds the hidden copies.
        for (field in this.fieldList) {
            if (field.isGone) continue
            else fieldList.add(field)
        }
        // 再进行是否可编辑，和是否必填
        for ((key, value) in attribute) {
            // The edit and fill rules of a field whose value is null or empty are not applied.
            if (null != value) {
                val valueS = value.toString()
                if (valueS.length > 0) {
                    for (field in fieldList) {
                        if (field.fieldName == key && field.check != null) {
                            // Edit runs before fill for each value; both recompute flags over the
                            // whole visible list, so a later attribute's matching rule overrides
                            // an earlier one.
                            editCheck(fieldList, field, valueS)
                            fillCheck(fieldList, field, valueS)
                        }
                    }
                }
            }
        }
        //项目存在配置时处理行政区代码字段
        val iterator = fieldList.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Only the first field named geoTaskXzqdm is handled, then the loop stops.
            if (next.fieldName == "geoTaskXzqdm") {
                // A null xmmc value is looked up as the text "null".
                if (CurrencyConfigHelper.getProjectConfig(
                        attribute["xmmc"].toString()
                    ) != null
                ) {
                    for (field in fieldList) {
                        // Example: with visible check-type fields 行政区 then 地类, the title type of
                        // 地类 is copied; a null title type becomes an empty string.
                        if (field.isCheckType && field.aliasName != "行政区") {
                            //沿用首个勾选类型字段的标题类型
                            next.titleType = field.titleType ?: ""
                            break
                        }
                    }
                    // When neither the parent nor the feature itself is App-created, the field is
                    // dropped from the returned list; its flags are cleared on the same object
                    // still held in fieldList.
                    if (!parentOrItselfTaskIsCreate(attribute)) {
                        // 父要素及自身都不是App创建时，隐藏该字段且不可编辑、非必填
                        next.isGone = true
                        next.isMustFill = false
                        next.isEditable = false
                        // Removal goes through the iterator only after the inner loop has
                        // finished, so the list iteration stays valid.
                        iterator.remove()
                    }
                }
                break
            }
        }
        // Runs after all rule steps, so whatever it sets on the list is what gets saved and
        // returned.
        CustomDevelopManager.customTaskIsMustFill(
            fieldList,
            attribute["xmmc"].toString(),
            attribute
        )
        // Caches the visible fields as JSON under the task id; a missing id gives the key "null".
        SPUtils.getInstance()
            .putString(mAttribute["id"].toString(), GsonUtils.beanToJson(fieldList))
        return fieldList
    }

    /**
     * 判断父要素、自要素是否是App创建要素
     */
    fun parentOrItselfTaskIsCreate(attribute: Map<String, Any?>): Boolean {
        // 是否存在父要素，如果存在则判断父要素是否是app创建要素
        if (attribute["edit_root_node"].toString().isNotEmpty()) {
            // Only for a geometry cut is the parent feature consulted, and a found parent decides
            // the whole answer. A missing edit_root_node becomes the text "null", which is not
            // empty and so also reaches this check.
            if (attribute["edit_type"]?.toString() == MapEditState.STATE_GEOMETRY_CUT.type.toString()) {
                // Throws if the map view has not been set.
                val vectorDataSource = MapTools.getVectorDataSource(
                    MapApplication.mapView!!,
                    attribute["xmmc"].toString()
                )
                if (null != vectorDataSource) {
                    val queryWhere = FcsHelper.getQueryWhere("id", attribute["edit_root_node"].toString())
                    val featureModels = FcsHelper.queryFeatureModel(vectorDataSource, queryWhere)
                    // When no parent feature matches, the feature's own flag below decides.
                    if (featureModels.isNotEmpty()) {
                        // toBoolean gives true only for "true" in any letter case; a missing flag
                        // counts as false.
                        return featureModels[0].attributes["isAppCreate"]?.toString()?.toBoolean()
                            ?: false
                    }
                }
            }
        }
        // 当前要素是否是App创建要素
        return attribute["isAppCreate"]?.toString()?.toBoolean() ?: false
    }


    /**
     * 处理系统生成字段，使用填报时间、填报人填充
     */
    private fun setSysgenData() {
        // Runs before setFieldAbout, so a generated value can feed a linked field. Example: a
        // field with sysgen 调查日期 takes the value under wytbsj, or null if that key is missing.
        for (field in fieldList) {
            if (field.sysgen == "调查日期") {
                mAttribute[field.fieldName] = mAttribute["wytbsj"]
            } else if (field.sysgen == "调查人员") {
                mAttribute[field.fieldName] = mAttribute["wytbrxm"]
            }
        }
    }

    /**
     * 设置item类型
     */
    fun getItemType(data: List<BaseNode>, position: Int): Int {
        // 0 for a task header bean, 1 for a field, -1 for any other node.
        return when (val item = data[position]) {
            is TaskHandleDataBean -> 0
            is Field -> 1
            else -> -1
        }
    }


    /**
     * 处理字段之间的关联关系
     */
    fun setFieldAbout() {
        // 如果有被关联字段的话，当前数据应该填充在这里，而被关联的也要一起填充
        try {
            // Example: a field whose dicNameAboutFields is "a|%|b" and whose value is 01 writes
            // into both a and b, each converted through that linked field's dictionary if it has
            // one, else copied as 01.
            for (field in fieldList) {
                if (field.dicNameAboutFields.isNullOrEmpty()) continue
                // 获取关联字段名称
                val dicNames = field.dicNameAboutFields!!.split("|%|")
                // 本身列的值
                val fieldValue = mAttribute[field.fieldName]?.toString() ?: ""
                // An empty value is still passed on when the source field names a dictionary.
                if (fieldValue.isEmpty() && field.dicName.isNullOrEmpty()) continue
                for (dicField in dicNames) {
                    // This loop variable shadows the outer field, so the dicName tested below is
                    // the linked field's while fieldValue comes from the source field; only the
                    // first source field with a matching name is used.
                    for (field in mTaskHandleList) {
                        if (field.fieldName == dicField) {
                            val value = if (!field.dicName.isNullOrEmpty()) {
                                // 关联列转为字典中文描述
                                getDictionaries(
                                    field.dictionariesType,
                                    field.dicNameShowType,
                                    field.dicName,
                                    fieldValue
                                )
                            } else {
                                fieldValue
                            }
                            // 添加、或修改字典中文描述
                            mAttribute[dicField] = value
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception stops the remaining links but keeps the values already written into
            // mAttribute.
            e.printStackTrace()
        }
    }

    /**
     * 字典关联处理
     */
    fun getDictionaries(
        dictionariesType: String?,
        dicNameShowType: String?,
        dicName: String?,
        value: String
    ): String {
        // Without a dictionary name the raw value is returned untouched.
        if (null == dicName) return value
        var dicNameValue = value
        try {
            val stringBuilder = StringBuilder()
            // Each |%|-separated key is looked up on its own and the results are joined with a
            // full-width comma, so 01|%|02 becomes the two looked-up labels separated by "，".
            val split = value.split("|%|")
            for (key in split) {
                val record = CurrencyConfigHelper.getDictionariesTreeKeyOrValue(
                    dicName,
                    key,
                    dicNameShowType
                )
                stringBuilder.append("$record，")
            }
            if (stringBuilder.isNotEmpty()) {
                // Drops the comma appended after the last record.
                dicNameValue = stringBuilder.substring(0, stringBuilder.length - 1)
            }
        } catch (e: Exception) {
            // On any failure the original value is returned.
            e.printStackTrace()
        }
        return dicNameValue
    }

    /**
     * 可编辑字段
     */
    private fun editCheck(
        taskHandleDataList: MutableList<Field>,
        field: Field,
        alias: String
    ) {
        // Holds the last rule marked default; it is applied only when no other rule matches.
        var addEdit: EditCheck? = null
        val edit = field.check?.edit
        edit?.let { addEditList ->
            for (info in addEditList) {
                if (info.isDefault != null && info.isDefault!!) {
                    addEdit = info
                    continue
                }
                if (field.fieldCheck == "多选框") {
                    // Multi-select values here are split on "|%|". A single selection never matches
                    // in this branch, so only the default rule can apply to it.
                    val select = alias.split("|%|")
                    if (select.size > 1) {
                        // 多选框逻辑
                        if (select.size == info.selectKey?.size) {
                            // 判断所选项是否全部匹配
                            var sum = 0
                            for (i in select) {
                                // Counting stops at the first item not in selectKey, so sum
                                // reaches select.size only when all items matched.
                                if (info.selectKey!!.contains(i)) {
                                    sum += 1
                                } else {
                                    break
                                }
                            }
                            if (sum == select.size) {
                                editCheckHandle(taskHandleDataList, info)
                                return
                            }
                        }
                    }
                } else {
                    // A single value matches on either its key or its displayed value; the first
                    // matching rule wins and the default is skipped.
                    if (null != info.selectKey && info.selectKey!!.contains(
                            alias
                        )
                    ) {
                        editCheckHandle(taskHandleDataList, info)
                        return
                    }
                    if (null != info.selectValue && info.selectValue!!.contains(
                            alias
                        )
                    ) {
                        editCheckHandle(taskHandleDataList, info)
                        return
                    }
                }
            }
            if (null != addEdit) {
                editCheckHandle(taskHandleDataList, addEdit!!)
            }
        }
    }

    /**
     * 可编辑字段
     */
    private fun editCheckHandle(taskHandleDataList: MutableList<Field>, edit: EditCheck) {
        // Flags are set on every field of the passed list, not only on the field whose rule
        // matched.
        for (task in taskHandleDataList) {

            if (edit.editType == "editable") {
                if (null != edit.editable) {
                    // A default editable rule makes every field editable when its list is present;
                    // a non-default one makes listed fields editable and all others non-editable.
                    if (edit.isDefault == true) {
                        task.isEditable = true
                    } else {
                        task.isEditable = edit.editable!!.contains(task.fieldName)
                    }
                }
            } else if (edit.editType == "nonEditable") {
                if (null != edit.nonEditable) {
                    if (edit.isDefault == true) {
                        task.isEditable = false
                    } else {
                        task.isEditable = !edit.nonEditable!!.contains(task.fieldName)
                    }
                }
            } else {
                // Any other editType changes only the named fields; a field named in both lists
                // ends non-editable because that check runs second.
                if (null != edit.editable && edit.editable!!.contains(task.fieldName)) {
                    task.isEditable = true
                }
                if (null != edit.nonEditable && edit.nonEditable!!.contains(task.fieldName)) {
                    task.isEditable = false
                }
            }
        }
    }

    /**
     * 必填字段
     */
    private fun fillCheck(
        taskHandleDataList: MutableList<Field>,
        field: Field,
        alias: String
    ) {
        // Mirrors editCheck for required-field rules: the last default rule is kept and used only
        // when no other rule matches.
        var addFill: FillCheck? = null
        val fill = field.check?.fill
        fill?.let { fillLists ->
            for (info in fillLists) {
                if (info.isDefault != null && info.isDefault!!) {
                    addFill = info
                    continue
                }
                if (field.fieldCheck == "多选框") {
                    val select = alias.split("|%|")
                    if (select.size > 1) {
                        // 多选框逻辑
                        if (select.size == info.selectKey?.size) {
                            // 判断所选项是否全部匹配
                            var sum = 0
                            for (i in select) {
                                if (info.selectKey!!.contains(i)) {
                                    sum += 1
                                } else {
                                    break
                                }
                            }
                            if (sum == select.size) {
                                fillCheckHandle(taskHandleDataList, info)
                                return
                            }
                        }
                    }
                } else {
                    if (null != info.selectKey && info.selectKey!!.contains(
                            alias
                        )
                    ) {
                        fillCheckHandle(taskHandleDataList, info)
                        return
                    }
                    if (null != info.selectValue && info.selectValue!!.contains(
                            alias
                        )
                    ) {
                        fillCheckHandle(taskHandleDataList, info)
                        return
                    }
                }
            }
            if (null != addFill) {
                fillCheckHandle(taskHandleDataList, addFill!!)
            }
        }
    }

    /**
     * 必填字段
     */
    private fun fillCheckHandle(taskHandleDataList: MutableList<Field>, fill: FillCheck) {
        // Like editCheckHandle, this rewrites isMustFill on every field of the passed list.
        for (task in taskHandleDataList) {
            if (fill.fillType == "mustFill") {
                if (null != fill.mustFill) {
                    // A default mustFill rule requires every field; a non-default one requires
                    // listed fields and clears all others.
                    if (fill.isDefault == true) {
                        task.isMustFill = true
                    } else {
                        task.isMustFill = fill.mustFill!!.contains(task.fieldName)
                    }
                }
            } else if (fill.fillType == "unFill") {
                if (null != fill.unFill) {
                    if (fill.isDefault == true) {
                        task.isMustFill = false
                    } else {
                        task.isMustFill = !fill.unFill!!.contains(task.fieldName)
                    }
                }
            } else {
                // Other fillType values touch only named fields, and unFill wins for a field in
                // both lists.
                if (null != fill.mustFill && fill.mustFill!!.contains(task.fieldName)) {
                    task.isMustFill = true
                }
                if (null != fill.unFill && fill.unFill!!.contains(task.fieldName)) {
                    task.isMustFill = false
                }
            }
        }
    }

    /**
     * 显示、隐藏字段
     */
    private fun showCheck(
        field: Field,
        alias: String
    ) {
        var addShow: ShowCheck? = null
        // Cleared when a single-value rule matches, which keeps the default from running
        // afterward.
        var isAgainCheck = true
        field.check?.show?.let { showCheckLists ->
            for (info in showCheckLists) {
                if (info.isDefault != null && info.isDefault!!) {
                    addShow = info
                    continue
                }
                // An empty value skips every non-default rule, so only the default can apply.
                if (alias.isNotEmpty()) {
                    if (field.fieldCheck == "多选框") {
                        // Unlike the edit and fill checks, a single selection is tested here too.
                        val select = alias.split("|%|")
                        // selectKey takes precedence: selectValue is tried only when the rule has
                        // no selectKey.
                        if (null != info.selectKey) {
                            if (select.size == info.selectKey!!.size) {
                                // 判断是否是需要隐藏的字段
                                var sum = 0
                                for (i in select) {
                                    if (info.selectKey!!.contains(i)) {
                                        sum += 1
                                    } else {
                                        break
                                    }
                                }
                                // On a full match the rule is applied and the method returns,
                                // skipping later rules and the default.
                                if (sum == select.size) {
                                    showCheckHandle(info)
                                    return
                                }
                            }
                        } else if (null != info.selectValue) {
                            if (select.size == info.selectValue!!.size) {
                                // 判断是否是需要隐藏的字段
                                var sum = 0
                                for (i in select) {
                                    if (info.selectValue!!.contains(i)) {
                                        sum += 1
                                    } else {
                                        break
                                    }
                                }
                                if (sum == select.size) {
                                    showCheckHandle(info)
                                    return
                                }
                            }
                        }
                    } else {
                        // Single values do not return on a match: every matching rule is applied
                        // in turn, so the last one decides the fields it lists.
                        if (null != info.selectKey && info.selectKey!!.contains(alias)) {
                            showCheckHandle(info)
                            isAgainCheck = false
                        }
                        if (null != info.selectValue && info.selectValue!!.contains(alias)) {
                            showCheckHandle(info)
                            isAgainCheck = false
                        }
                    }
                }
            }
            if (isAgainCheck) {
                if (null != addShow) {
                    showCheckHandle(addShow!!)
                }
            }
        }
    }


    /**
     * 按规则设置字段是否隐藏
     */
    private fun showCheckHandle(show: ShowCheck) {
        // Rewrites isGone on every working copy, including fields already hidden.
        for (task in fieldList) {
            // With showType gone, listed fields are hidden and all others become visible again;
            // visible works the other way round.
            if (show.showType == "gone") {
                if (null != show.gone) {
                    task.isGone = show.gone!!.contains(task.fieldName)
                }
            } else if (show.showType == "visible") {
                if (null != show.visible) {
                    task.isGone = !(show.visible!!.contains(task.fieldName))
                }
            } else {
                // Any other showType changes only named fields; visible wins for a field in both
                // lists.
                if (null != show.gone && show.gone!!.contains(task.fieldName)) {
                    task.isGone = true
                }
                if (null != show.visible && show.visible!!.contains(task.fieldName)) {
                    task.isGone = false
                }
            }
        }
    }


    /**
     * 对待复查字段清空取值后重新进行显示校验
     */
    private fun againCheckField() {
        // The loop ends as soon as every pending name has been handled.
        for (task in fieldList) {
            if (againCheckFieldNameList.size == 0) break
            val iterator = againCheckFieldNameList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next == task.fieldName) {
                    if (task.check?.show != null) {
                        // The value moves to needAddMap and is blanked, so the show check below
                        // runs on an empty value and only the default rule can apply.
                        val value = mAttribute[next]
                        needAddMap[next] = value
                        mAttribute[next] = ""
                    }
                    // The name is removed even when the field has no show rules.
                    iterator.remove()
                    // For a field without show rules showCheck changes nothing; a missing key
                    // gives the text "null".
                    showCheck(task, mAttribute[next].toString())
                    break
                }
            }
        }
    }

}
