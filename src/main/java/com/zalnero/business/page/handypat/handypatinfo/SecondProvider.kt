/*
 * Binds each AssistFields row to its view and writes user edits back into the attribute map it was
 * given. convert picks one of three layouts. Editable fields that are not dictionary, date or
 * location fields get an EditText. Other editable fields get read-only text with a gray hint
 * fallback. Fields that cannot be edited get plain text. Values are looked up by fieldName, and
 * edits land in the same map object that was passed in. restAttribute swaps that map, merges the
 * groups into one and refreshes the adapter.
 */
package com.zalnero.business.page.handypat.handypatinfo

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.base.bean.AssistFields
import com.zalnero.business.R
import com.zalnero.business.bean.BaseHandyPatBean

/**
 * desc: 信息属性及内容的 Provider
 */

class SecondProvider(
    private var attribute: HashMap<String, Any>,
    override val itemViewType: Int,
    override val layoutId: Int
) : BaseNodeProvider() {

    fun getAttribute() = attribute

    /**
     * Only the reference is replaced: rows already bound keep their text until they are rebound,
     * and later edits go into the new map.
     */
    fun setAttribute(atrribute: HashMap<String, Any>) {
        this.attribute = atrribute

    }

    /**
     * 是否可编辑
     */
    var isEditable = true

    /**
     * This is the group list last handed in; restAttribute reads its AssistFields children to
     * build the merged group.
     */
    var mList: List<BaseHandyPatBean> = ArrayList()

    var oldList: List<BaseHandyPatBean> = ArrayList()

    /**
     * 异常描述
     */
    private var errMap: HashMap<String, String> = HashMap()

    /**
     * Every view state is reset on each call, because a recycled holder keeps the visibility,
     * colors and listeners of the row it showed before.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val assistFields = item as AssistFields
        val tvHandyPatInfoName: TextView = helper.getView(R.id.tvHandyPatInfoName)
        val tvMustFill: TextView = helper.getView(R.id.tvHandyPatInfoMustFill)
        val etContent: EditText = helper.getView(R.id.etHandyPatInfoContent)
        val rvItem: RecyclerView = helper.getView(R.id.rvItemHandyPatInfo)
        val llContent: LinearLayout = helper.getView(R.id.llHandyPatInfoContent)
        val tvContent: TextView = helper.getView(R.id.tvHandyPatInfoContent)
        val tvGetAddress: TextView = helper.getView(R.id.tvHandyPatInfoGetAddress)
        val tvErrorMessageDescription: TextView =
            helper.getView(R.id.tvHandyPatErrorMessageDescription)
        // The message is hidden by default; only the numeric EditText branch shows it again.
        tvErrorMessageDescription.visibility = View.GONE
        tvHandyPatInfoName.text = assistFields.aliasName
        //是否必填
        tvMustFill.visibility = if (assistFields.mustFill) View.VISIBLE else View.GONE
        // A missing key shows as an empty string; any other value is shown through toString, so
        // 12.5 becomes "12.5".
        val value: String = if (attribute[assistFields.fieldName] != null) {
            attribute[assistFields.fieldName].toString()
        } else {
            ""
        }
        tvHandyPatInfoName.setTextColor(context.resources.getColor(R.color.black))
        tvContent.setTextColor(context.resources.getColor(R.color.black))
        if (assistFields.editable) {
            //编辑框为可编辑的
            etContent.isEnabled = isEditable
            //查看是否字典，时间类型，位置类型
            if (assistFields.dicName.isNullOrEmpty() && assistFields.fieldType != "日期型" && assistFields.fieldType != "位置型") {
                llContent.visibility = View.GONE
                etContent.visibility = View.VISIBLE
                //设置hint
                etContent.hint = assistFields.hintText
                //整型和双精度型需要判断属性描述结果
                if (assistFields.fieldType == "整数型" || assistFields.fieldType == "双精度浮点型") {
                    // toString on a missing entry yields "null", so the message appears only when
                    // errMap holds this fieldName.
                    if (errMap.size > 0 && errMap[assistFields.fieldName].toString() != "null") {
                        tvErrorMessageDescription.visibility = View.VISIBLE
                        tvErrorMessageDescription.text = errMap[assistFields.fieldName].toString()
                    }
                }
                // The watcher is kept in the view's tag so a recycled EditText can drop its
                // previous row's listener. Otherwise setText below would fire the old watcher and
                // write this value under another field's key.
                if (etContent.tag is TextWatcher) {
                    etContent.removeTextChangedListener(etContent.tag as TextWatcher)
                }
                //设置类型和长度
                //1个汉字三字节
                inputType(assistFields, etContent)
                // setText runs before the new watcher is added, so filling in the stored value
                // does not write it back into the map.
                etContent.setText(value)
                val textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    // The trimmed text is stored as a String whatever the field type. Clearing the
                    // box stores an empty string rather than removing the key.
                    override fun afterTextChanged(editable: Editable?) {
                        val inputValue = editable.toString().trim()
                        if (inputValue.isNotEmpty()) {
                            //双精度型且不含小数点
                            if (assistFields.fieldType == "双精度浮点型" && inputValue.indexOf(".") < 0) {
                                attribute[assistFields.fieldName] = inputValue
                                return
                            }
                            attribute[assistFields.fieldName] = inputValue
                        } else {
                            attribute[assistFields.fieldName] = ""
                        }

                    }
                }
                etContent.addTextChangedListener(textWatcher)
                etContent.tag = textWatcher
            } else {
                etContent.visibility = View.GONE
                llContent.visibility = View.VISIBLE
                var contentText: CharSequence? = value
                // When no value is stored, the hint is shown in gray instead, so an empty row
                // still says what it expects.
                if (value.isNullOrEmpty()) {
                    tvContent.setTextColor(context.resources.getColor(R.color.gray99))
                    contentText = assistFields.hintText
                } else {
                    tvContent.setTextColor(context.resources.getColor(R.color.black))
                }
                tvContent.text = contentText
                //隐藏定位
                tvGetAddress.visibility = View.GONE
            }

        } else {
            // Non-editable rows show the raw value with no hint and clear any click listener left
            // from an earlier binding.
            etContent.visibility = View.GONE
            llContent.visibility = View.VISIBLE
            //不可编辑的
            //不可定位获取地址
            tvGetAddress.visibility = View.GONE
            tvContent.text = value
            tvContent.setOnClickListener(null)
        }
    }

    //数据库的宽度是字节，输入框的是字符
    private fun inputType(assistFields: AssistFields, etContent: EditText) {
        // The byte width is divided by three. For example, a width of 50 allows 16 characters
        // after integer division, and widths under 3 allow no typing.
        etContent.filters = arrayOf(InputFilter.LengthFilter(assistFields.length / 3))
        etContent.imeOptions = EditorInfo.IME_ACTION_NEXT
        when (assistFields.fieldType) {
            "字符型" -> {
                etContent.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                etContent.gravity = Gravity.END
                etContent.setHorizontallyScrolling(false)
                etContent.setRawInputType(InputType.TYPE_CLASS_TEXT)
                etContent.setMaxLines(Integer.MAX_VALUE)
            }
            "整数型" -> {
                etContent.inputType = InputType.TYPE_CLASS_NUMBER
            }
            "双精度浮点型" -> {
                etContent.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            "日期型" -> {
                etContent.inputType = InputType.TYPE_DATETIME_VARIATION_DATE
            }
        }
    }

    /**
     * Swaps in a new attribute map and replaces mList with a single group titled 核查信息. That group
     * holds, in order, every AssistFields child of the current groups, and other child types are
     * dropped. The local oldList shadows the property, so the property keeps its value.
     */
    fun restAttribute(mAttribute: HashMap<String, Any>) {
        this.attribute = mAttribute
        val list = mutableListOf<BaseHandyPatBean>()
        mList.forEach {
            list.add(it)
        }
        val oldList = mutableListOf<BaseHandyPatBean>()
        val baseNodeList = mutableListOf<BaseNode>()
        for (baseHandyPatBean in list) {
            for (child in baseHandyPatBean.childNode) {
                if (child is AssistFields) {
                    baseNodeList.add(child)
                }
            }
        }
        oldList.add(BaseHandyPatBean("核查信息", baseNodeList.toMutableList(), null))
        oldList.forEach {
            mList = oldList
        }
        // If getAdapter returns null, only mList is updated.
        getAdapter()?.setList(mList)
    }

    fun restErrMessageDescription(mErrMessageDescription: HashMap<String, String>) {
        // No refresh happens here; the new messages show only on rows bound after this call.
        errMap = mErrMessageDescription
    }
}
