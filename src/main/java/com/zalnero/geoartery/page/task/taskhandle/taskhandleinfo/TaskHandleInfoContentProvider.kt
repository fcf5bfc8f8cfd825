/*
 * Binds one form row for each Field node in a node-tree list and turns the row into either a
 * free-text input or a read-only value that opens a picker. Typed text and picker results are
 * written into the shared attribute map under the field name, so the map holds the form's current
 * values. Picker results also post a RefreshTaskHandleEvent carrying that map. Callers hand in the
 * map through restAttribute before rows bind, and pass validation messages through
 * restErrMessageDescription, which rebinds every row. CustomDevelopManager hooks run first on
 * clicks and on dictionary results.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.base.BaseApplication
import com.zalnero.base.dialog.citydialog.LinkageDialog
import com.zalnero.base.dialog.citydialog.SelectBean
import com.zalnero.base.dialog.citydialog.adapter.BaseLinkageItemAdapter
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.TreeData
import com.zalnero.geoartery.bean.xzq.RegionAndChildInfoResult
import com.zalnero.geoartery.dialog.TimeAndDateDialog
import com.zalnero.geoartery.dictionaries.DictionariesDialog
import com.zalnero.geoartery.dictionaries.treedictionaries.DictionariesTreeDialog
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.RefreshTaskHandleEvent
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.CityAddressManager
import com.zalnero.geoartery.manager.CustomDevelopManager
import com.zalnero.geoartery.manager.ProjectConfigManager
import com.zalnero.geoartery.page.task.helper.TaskCheckHelper
import com.zalnero.geoartery.page.task.taskdialog.taskmoreselect.TaskMoreSelectDialog

import org.greenrobot.eventbus.EventBus

/**
 * layerName is not used for display here; it is only passed to the CustomDevelopManager hooks so
 * they can tell which layer the form belongs to.
 */
class TaskHandleInfoContentProvider constructor(
    override val itemViewType: Int,
    override val layoutId: Int,
    val layerName: String
) : BaseNodeProvider() {
    /**
     * Keeps the last accepted region path, one entry per level, between dialog openings; it is
     * handed back to each new LinkageDialog as the preselected data.
     */
    private val filterAddressSelectList: MutableList<SelectBean> = ArrayList()
    private var cityDialog: LinkageDialog? = null
    /**
     * Keyed by Field.fieldName; restAttribute replaces it by reference, so every edit made here
     * lands in the caller's map too.
     */
    var attribute//传递进来的属性
            : HashMap<String, Any?> = HashMap()
    /**
     * Maps a field name to its validation message; a field with no entry shows no error line.
     */
    private var errMap = HashMap<String, String>()//错误集合数据
    /**
     * Shared by all rows, not stored per field; once the YSB tag turns it off it stays off for
     * rows bound later until the provider is recreated.
     */
    var isEditable = true
    /**
     * Rows are recycled, so every branch resets visibility, text and listeners it may have set for
     * an earlier field.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: BaseNode
    ) {
        val field = item as Field
        val tvName = holder.getView<TextView>(R.id.tvName)
        val mustFill = holder.getView<ImageView>(R.id.mustFill)
        val editContent = holder.getView<EditText>(R.id.editContent)
        val llContent = holder.getView<LinearLayout>(R.id.llContent)
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        val tvGetAddress = holder.getView<TextView>(R.id.tvGetAddress)
        val errorMessageDescription =
            holder.getView<TextView>(R.id.errorMessageDescription)
        errorMessageDescription.visibility = View.GONE
        tvName.text = field.aliasName
        mustFill.visibility = if (field.isMustFill) View.VISIBLE else View.GONE
        tvName.setTextColor(context.resources.getColor(R.color.black))
        tvContent.setTextColor(context.resources.getColor(R.color.black))
        val attContent = getAttContent(field)
        if (errMap.isNotEmpty()) {
            //判断错误信息Map集合是否有值
            if (errMap[field.fieldName].toString() != "null") {
                errorMessageDescription.visibility = View.VISIBLE
                errorMessageDescription.text =
                    errMap[field.fieldName].toString()
            }
        }
        // Rows whose attribute map carries the YSB tag value are shown read-only.
        if (attribute["TAG"] == TaskTag.TAG_YSB.value) {
            isEditable = false
        }
        if (field.isEditable) {
            editContent.isEnabled = isEditable
            val dicName: String? = field.dicName
            // Free text is used only when there is no dictionary and the check is not one of the
            // picker kinds (location, the four date and time kinds, region address); everything
            // else goes to the TextView branch.
            if (dicName.isNullOrEmpty() && field.fieldCheck != "位置" && field.fieldCheck != "日期" && field.fieldCheck != "时间" && field.fieldCheck != "日期时间" && field.fieldCheck != "年月" && field.fieldCheck != "行政区地址") {
                //有编辑权限 没有字典
                llContent.visibility = View.GONE
                editContent.visibility = View.VISIBLE
                editContent.hint =
                    if (isEditable) field.hintText else "当前状态不可编辑"
                if (isEditable) editContent.hint = field.hintText
                // The previous field's watcher is kept in the view tag; without removing it,
                // typing into a recycled row would also write into the earlier field's key.
                if (editContent.tag is TextWatcher) {
                    editContent.removeTextChangedListener(editContent.tag as TextWatcher)
                }
                // Sets the filters and input type before setText, so the length filter applies to
                // the loaded value as well.
                inputType(field, editContent)
                // The text is set before the new watcher is attached, so loading the value does
                // not write it back into attribute.
                editContent.setText(attContent)
                val textWatcher: TextWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Stores the trimmed text under the field name; an empty or whitespace-only
                    // entry is stored as "".
                    override fun afterTextChanged(s: Editable) {
                        val editStart: String = s.toString().trim()
                        if (editStart.isNotEmpty()) {
                            //限制小数位数
                            if (field.fieldCheck == "双精度浮点") {
                                val scale: String? = field.scale
                                // Without a scale, two decimals are allowed; scale must hold an
                                // integer string, otherwise toInt throws.
                                var scaleNum = 2
                                if (!scale.isNullOrEmpty()) {
                                    scaleNum = scale.toInt()
                                }
                                val index = editStart.indexOf(".")
                                if (index < 0) {
                                    //匹配不到.
                                    attribute[field.fieldName] = editStart
                                    return
                                }
                                // Worked example with scale 2: "3.145" has the dot at index 1 and
                                // 5 - 1 - 1 = 3 decimals, so delete(4, 5) removes the trailing
                                // '5'.
                                if (editStart.length - index - 1 > scaleNum) {
                                    // Removes one extra digit per call; the deletion fires
                                    // afterTextChanged again, which stores the shortened text or
                                    // trims again if it is still too long.
                                    s.delete(index + scaleNum + 1, index + scaleNum + 2)
                                    attribute[field.fieldName] = s
                                    return
                                }
                            }
                            attribute[field.fieldName] = editStart
                        } else {
                            attribute[field.fieldName] = ""
                        }
                    }
                }
                editContent.addTextChangedListener(textWatcher)
                editContent.tag = textWatcher
            } else {
                //有编辑权限 有字典
                editContent.visibility = View.GONE
                llContent.visibility = View.VISIBLE
                // attContent is already turned into the dictionary display text by getAttContent;
                // an empty value shows the hint in gray instead.
                var text: CharSequence = attContent
                if (text.isEmpty()) {
                    tvContent.setTextColor(context.resources.getColor(R.color.gray99))
                    text = field.hintText.orEmpty()
                } else {
                    tvContent.setTextColor(context.resources.getColor(R.color.black))
                }
                tvContent.text = text
                if (field.fieldCheck == "位置") {
                    tvGetAddress.visibility = View.VISIBLE
                    // For location fields a stored value is shown raw; a missing value keeps the
                    // hint set above.
                    tvContent.text =
                            attribute[field.fieldName]?.toString() ?: text
                    // Location rows are filled only through the tvGetAddress button, so a click
                    // listener left on tvContent from an earlier row is removed.
                    tvContent.setOnClickListener(null)
                    if (isEditable) {
                        tvGetAddress.setOnClickListener {
                            // Reads the address from the location manager when the button is
                            // pressed and stores that same string as the attribute value.
                            val address = GLocationManager
                                .getInstance()
                                .getLocationAddress(BaseApplication.getApplication())
                            attribute[field.fieldName] = address
                            tvContent.text = address
                        }
                    } else {
                        tvGetAddress.setOnClickListener(null)
                    }
                } else {
                    tvGetAddress.visibility = View.GONE
                    if (isEditable) {
                        // The string passed on is the raw stored value, not the display text, so
                        // an unset field arrives as "null".
                        RxUtils.clicks({ view ->
                            if (view == tvContent) {
                                itemClick(
                                    item,
                                    tvContent,
                                    attribute[field.fieldName].toString()
                                )
                            }
                        }, tvContent)//触发字典等事件
                    } else {
                        tvContent.setOnClickListener(null)
                    }
                }
            }
        } else {
            editContent.visibility = View.GONE
            llContent.visibility = View.VISIBLE
            tvGetAddress.visibility = View.GONE
            // Rows without edit rights are display-only; the TAG field is mapped to its display
            // label through ProjectConfigManager.
            tvContent.text =
                if ("TAG" == field.fieldName) ProjectConfigManager.getShowTagValue(attContent) else attContent
            tvContent.setOnClickListener(null)
        }
    }

    /**
     * 获取属性值
     * @param field 字段属性
     * @return String
     */
    private fun getAttContent(field: Field): String {
        // Builds the raw display string: isAppCreate becomes 是 or 否, geoTaskXzqdm becomes the
        // region name, and any other key uses toString of its value; a missing value gives "".
        val att =
            if (attribute[field.fieldName] != null) {
                when (field.fieldName) {
                    "isAppCreate" -> {
                        // parseBoolean is true only for "true" in any letter case, so any other
                        // stored value shows 否.
                        if (java.lang.Boolean.parseBoolean(
                                attribute["isAppCreate"].toString()
                            )
                        ) "是" else "否"
                    }

                    "geoTaskXzqdm" -> {
                        CityAddressManager.getCityAddressDataName(
                            attribute["geoTaskXzqdm"].toString()
                        ).orEmpty()
                    }

                    else -> {
                        attribute[field.fieldName].toString()
                    }
                }
            } else ""
        val dicName: String? = field.dicName
        // Dictionary fields with a value are then turned into display text by TaskCheckHelper
        // using the dictionary type and show type; empty values are returned as they are.
        return if (!dicName.isNullOrEmpty() && att.isNotEmpty()) TaskCheckHelper.getDictionaries(
            field.dictionariesType, field.dicNameShowType,
            field.dicName, att
        ) else att
    }

    /**
     * 输入框输入类型
     * @param field 字段
     */
    private fun inputType(field: Field, view: EditText) {
        val length: String? = field.length
        // A field length overrides the default limit of 150 characters; the length must parse as
        // an integer.
        var maxLength = 150
        if (!(length.isNullOrEmpty())) {
            maxLength = length.toInt()
        }
        view.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                maxLength
            )
        ) // 最大输入长度
        view.imeOptions = EditorInfo.IME_ACTION_NEXT
        when (field.fieldCheck) {
            "正整数", "手机号", "整数" -> {
                view.inputType = InputType.TYPE_CLASS_NUMBER
            }
            "双精度浮点" -> {
                view.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            else -> {
                // Every other check is treated as right-aligned wrapping text with no line cap.
                view.inputType =
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT
                view.gravity = Gravity.END // 水平右对齐
                view.setHorizontallyScrolling(false) // 设置不水平滚动
                // Applies the text class as the raw input type after the multi-line flags are set,
                // which changes only the keyboard type and keeps the view's wrapping layout.
                view.setRawInputType(InputType.TYPE_CLASS_TEXT)
                view.maxLines = Int.MAX_VALUE
            }
        }

    }

    /**
     * 显示自定义字典对话框
     */
    fun showCustomTreeDialog(
        field: Field,
        dicDatas: MutableList<TreeData>?,
        content: TextView
    ) {
        // A null dicName is passed as an empty string; the dialog result goes through the same
        // handler as the flat dictionary pickers.
        val customTreeDialog = DictionariesTreeDialog(context, R.style.CustomDialog, field.dicName
            ?: "", dicDatas, object : DictionariesTreeDialog.OnItemClickListener {
            override fun onCallBack(id: String, alias: String) {
                handleDictionariesResult(field, id, alias, content)
            }
        })
        customTreeDialog.show()
    }

    /**
     * 点击事件
     * @param field 字段属性
     * @param content 属性值展示视图
     * @param att 属性值（相对字段属性）
     */
    private fun itemClick(
        field: Field,
        content: TextView,
        att: String
    ) {
        // When the custom hook returns true, it has handled the click and none of the built-in
        // pickers open; it also gets showCustomTreeDialog so it can open a tree dialog with its
        // own data.
        if (CustomDevelopManager.customItemClick(
                this.layerName,
                this.attribute,
                field,
                content,
                att
            ) { currentField, dicData, text ->
                showCustomTreeDialog(currentField, dicData, text)
            }
        ) {
            return
        }
        when {
            (field.fieldCheck == "日期" || field.fieldCheck == "时间" || field.fieldCheck == "日期时间" || field.fieldCheck == "年月") -> {
                val timeAndDateDialog =
                    TimeAndDateDialog(
                        field.fieldCheck ?: "日期",
                        field.compareCurrentDate,
                        field.section
                    )
                // context must be a FragmentActivity, since the dialog is shown through its
                // supportFragmentManager.
                timeAndDateDialog.show(
                    (context as FragmentActivity).supportFragmentManager,
                    "selectTime"
                )
                // The listener is set after show; picking a value writes it to both the view and
                // the attribute map and then posts a refresh.
                timeAndDateDialog
                    .setTimeAndDateListener { date ->
                        content.text = date
                        attribute[field.fieldName] = date
                        //通知页面刷新属性
                        EventBus.getDefault()
                            .post(RefreshTaskHandleEvent(attribute, null))
                    }
            }
            field.fieldCheck == "行政区地址" -> {
                val cityData = CityAddressManager.getCityList()
                // An empty region list shows a failure toast and opens no dialog.
                if (cityData.isEmpty()) {
                    ToastUtils.showLong("行政区信息获取失败~")
                } else {
                    cityDialog = LinkageDialog.Builder(
                        context,
                        CityAddressManager.maxNd(cityData[0] as RegionAndChildInfoResult)
                    ) //添加数据对象
                        .setLinkageData(cityData)
                        .setSelectData(filterAddressSelectList)
                        //监听数据选中
                        .setOnLinkageSelectListener {
                            // Rebuilds the path from the level adapters in order and stops at the
                            // first level with no selection, so only a continuous path from the
                            // top is kept.
                            filterAddressSelectList.clear()
                            for (adapter in it) {
                                val baseLinkageItemAdapter =
                                    adapter as BaseLinkageItemAdapter
                                if (baseLinkageItemAdapter.selectLinkageItem == null) break
                                filterAddressSelectList.add(
                                    SelectBean(
                                        baseLinkageItemAdapter.selectPosition,
                                        baseLinkageItemAdapter.selectLinkageItem?.linkageName,
                                        baseLinkageItemAdapter.selectLinkageItem?.linkageId,
                                        baseLinkageItemAdapter.selectLinkageItem?.linkageCode,
                                        baseLinkageItemAdapter.selectLinkageItem!!.linkageLevel
                                    )
                                )
                            }
                            // Confirming with nothing selected closes the dialog and leaves
                            // geoTaskXzqdm unchanged.
                            if (filterAddressSelectList.size == 0) {
                                cityDialog?.dismiss()
                                return@setOnLinkageSelectListener
                            } else {
                                // Example: a path that stops at level 2 gets the toast and the
                                // dialog stays open; a selection ending at level 3 or deeper is
                                // accepted.
                                if (filterAddressSelectList[filterAddressSelectList.size - 1].selectLevel < 3) {
                                    ToastUtils.showShort("请选择至区县及以下地区")
                                    return@setOnLinkageSelectListener
                                }
                                // Only the deepest selected code is stored; getAttContent later
                                // turns it back into a name for display.
                                attribute["geoTaskXzqdm"] =
                                    filterAddressSelectList[filterAddressSelectList.size - 1].selectCode
                                //通知页面刷新属性
                                EventBus.getDefault()
                                    .post(RefreshTaskHandleEvent(attribute, null))
                            }
                            cityDialog?.dismiss()
                        }.build()
                    cityDialog?.show()
                }
            }
            field.dictionariesType == "树形字典" -> {
                // Both tree-dictionary flags are written to shared preferences under these keys
                // before the dialog is built.
                SPUtils.getInstance().putBoolean("IS_TREE_DICTIONARIES_SHOW_ALL", field.isTreeDictionariesShowAll)
                SPUtils.getInstance().putBoolean("IS_TREE_DICTIONARIES_ONLY_SELECT_LAST", field.isTreeDictionariesOnlySelectLast)
                showCustomTreeDialog(field, null, content)
            }
            field.fieldCheck == "多选框" -> {
                TaskMoreSelectDialog(
                    context, R.style.CustomDialog, att,
                    CurrencyConfigHelper.getDictionariesList(field.dicName!!),
                    object : TaskMoreSelectDialog.OnSelectItemListener {
                        override fun callBack(
                            id: String,
                            alias: String
                        ) {
                            handleDictionariesResult(field, id, alias, content)
                        }
                    }
                ).show()
            }
            else -> {
                // 获取可用字典
                val dicDatas = CustomDevelopManager.customGetSpecifyDic(
                    this.layerName,
                    attribute,
                    field,
                    CurrencyConfigHelper.getDictionariesList(field.dicName!!)
                )
                DictionariesDialog(
                    context, R.style.CustomDialog, att,
                    dicDatas,
                    object : DictionariesDialog.OnSelectItemListener {
                        override fun callBack(
                            id: String,
                            alias: String
                        ) {
                            handleDictionariesResult(field, id, alias, content)
                        }
                    }
                ).show()
            }
        }
    }

    /**
     * 处理字典选择结果
     * @param id 选中
     */
    private fun handleDictionariesResult(
        field: Field,
        id: String,
        alias: String,
        content: TextView
    ) {
        // The custom hook always runs first, and the built-in storage below still runs after it.
        CustomDevelopManager.onHandleDictionariesResult(
            layerName,
            attribute,
            field,
            id,
            alias,
            content
        )
        // An empty id and an empty alias together mean the selection was cleared, so the view and
        // the stored value are both reset to "".
        if (id.isEmpty() && alias.isEmpty()) {
            content.text = ""
            attribute[field.fieldName] = ""
            EventBus
                .getDefault()
                .post(RefreshTaskHandleEvent(attribute, null))
        } else {
            // The report type decides which value is stored: "值" keeps the alias and any other
            // type keeps the id; the view text is not set in this branch.
            attribute[field
                .fieldName] =
                if (field.dicNameReportType == "值") alias else id
            EventBus
                .getDefault()
                .post(RefreshTaskHandleEvent(attribute, null))
        }
    }

    /**
     * 刷新错误信息描述
     * @param mErrMessageDescription 错误信息描述Map集合
     */
    fun restErrMessageDescription(mErrMessageDescription: HashMap<String, String>) {
        // The map is replaced, not merged, and a full notify rebinds every row so that stale
        // errors disappear and new ones show.
        errMap = mErrMessageDescription
        getAdapter()?.notifyDataSetChanged()
    }

    /** 刷新属性表 */
    fun restAttribute(mAttribute: HashMap<String, Any?>) {
        // An empty map only triggers a reminder toast; it is still assigned, so every row then
        // shows empty values.
        if (mAttribute.size == 0) {
            com.blankj.utilcode.util.ToastUtils.showShort("请配置该任务属性表单！")
        }
        this.attribute = mAttribute
    }

}
