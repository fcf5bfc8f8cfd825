/*
 * A settings-style row inflated from R.layout.line_view into this LinearLayout, with a label, left
 * icon, edit field, right text, right arrow image, switch and top and bottom dividers. The
 * constructor looks up every child once. The init methods are presets that set visibility for one
 * kind of row, and every other setter returns this so calls can be chained after a preset.
 * initMine and initItemWidthEdit start from init(iconRes, textContent), and initEdit starts from
 * initText. The three listener setters write the caller's tag onto the root, switch or edit view
 * before calling back.
 */
package com.zalnero.base.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.zalnero.base.R
import com.zalnero.base.util.RxUtils
import com.suke.widget.SwitchButton

/**
 * 自定义列表条目
 */
@Suppress("HasPlatformType", "unused", "SameParameterValue")
class LineView : LinearLayout {
    private val llRoot: LinearLayout
    private val dividerTop: View
    private val dividerBottom: View
    private val ivLeftIcon: ImageView
    private val tvTextContent: TextView
    private val editContent: EditText
    private val tvRightText: TextView
    val ivRightIcon: ImageView
    private val switchBtn: SwitchButton
    private var maxLength = 0
    private var temp: CharSequence? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.line_view, this, true)
        llRoot = findViewById(R.id.ll_root)
        dividerTop = findViewById(R.id.divider_top)
        dividerBottom = findViewById(R.id.divider_bottom)
        ivLeftIcon = findViewById(R.id.iv_left_icon)
        tvTextContent = findViewById(R.id.tv_text_content)
        editContent = findViewById(R.id.edit_content)
        tvRightText = findViewById(R.id.tv_right_text)
        ivRightIcon = findViewById(R.id.iv_right_icon)
        switchBtn = findViewById(R.id.switch_button)
    }

    /**
     * attrs is dropped, so view attributes given in XML are not applied to this row; set it up
     * through the init and setter calls instead.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context)

    /**
     * 描述条目
     */
    fun init(textContent: String): LineView {
        // Label-only row: shows just the bottom divider and hides the edit field and left icon;
        // arrow and switch keep whatever visibility they already have.
        showDivider(false, true)
        setTextContent(textContent)
        showEdit(false)
        setRightText("")
        showLeftIcon(false)
        setWrap(false)
        return this
    }

    /**
     * 选择条目
     */
    fun init(iconRes: Int, textContent: String): LineView {
        // Icon row with an arrow and no dividers. setLeftIcon only sets the image, so an icon
        // hidden earlier by showLeftIcon(false) stays hidden; the switch is left untouched.
        showDivider(false, false)
        setLeftIcon(iconRes)
        setTextContent(textContent)
        showEdit(false)
        setRightText("")
        showArrow(true)
        setWrap(false)
        return this
    }

    /**
     * 编辑条目 只能输入文字初始化
     */
    fun initText(textContent: String): LineView {
        // Label plus a visible edit field, bottom divider on, no icon or arrow; the switch is left
        // untouched.
        showDivider(false, true)
        setTextContent(textContent)
        showEdit(true)
        setRightText("")
        showArrow(false)
        showLeftIcon(false)
        setWrap(false)
        return this
    }

    /**
     * 开关条目
     */
    fun initSwitch(iconRes: Int, textContent: String, isChecked: Boolean): LineView {
        // The only preset that shows the switch. If setOnSwitchClickListener is attached
        // afterwards, this initial checked state never reaches its callback.
        showDivider(false, false)
        setLeftIcon(iconRes)
        setTextContent(textContent)
        showEdit(false)
        setRightText("")
        showArrow(false)
        showSwitchBtn(true)
        setSwitchBtnChecked(isChecked)
        setWrap(false)
        return this
    }

    /**
     * 我的条目初始化
     */
    fun initMine(iconRes: Int, textContent: String, textRight: String, showArrow: Boolean): LineView {
        // init forces the arrow on first, then showArrow applies the caller's choice, so the
        // argument wins.
        init(iconRes, textContent)
        setRightText(textRight)
        showArrow(showArrow)
        setWrap(false)
        return this
    }

    /**
     * 条目中可输入字符初始化
     */
    fun initItemWidthEdit(iconRes: Int, textContent: String, editHint: String): LineView {
        // Same base as initMine, then shows the edit field beside the label with the given hint
        // and removes the arrow that init turned on.
        init(iconRes, textContent)
        showEdit(true)
        setEditHint(editHint)
        showArrow(false)
        setWrap(false)
        return this
    }

    /**
     * 独占一行编辑初始化 类似KEY VALUE
     */
    fun initEdit(textContent: String, editHint: String): LineView {
        // initText already showed the edit field; this adds the hint.
        initText(textContent)
        showEdit(true)
        setEditHint(editHint)
        showArrow(false)
        setWrap(false)
        return this
    }


    /**
     * Arguments are in dp and converted to px, and left and right are fixed at 10 dp. Each call
     * replaces all four paddings, so it undoes setRootPaddingLeftRight.
     */
    fun setRootPaddingTopBottom(paddintTop: Int, paddintBottom: Int): LineView {
        llRoot.setPadding(
            ConvertUtils.dp2px(10f),
            ConvertUtils.dp2px(paddintTop.toFloat()),
            ConvertUtils.dp2px(10f),
            ConvertUtils.dp2px(paddintBottom.toFloat())
        )
        return this
    }

    /**
     * The first argument becomes the left padding and the second the right, and top and bottom are
     * fixed at 10 dp. At density 2.0, an argument of 15 gives 30 px.
     */
    fun setRootPaddingLeftRight(paddintTop: Int, paddintRight: Int): LineView {
        llRoot.setPadding(
            ConvertUtils.dp2px(paddintTop.toFloat()),
            ConvertUtils.dp2px(10f),
            ConvertUtils.dp2px(paddintRight.toFloat()),
            ConvertUtils.dp2px(10f)
        )
        return this
    }

    /**
     * 控制分割线
     */
    fun showDivider(showDividerTop: Boolean, showDivderBottom: Boolean): LineView {
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        if (showDividerTop) {
            dividerTop.visibility = View.VISIBLE
        } else {
            dividerTop.visibility = View.GONE
        }
        if (showDivderBottom) {
            dividerBottom.visibility = View.VISIBLE
        } else {
            dividerBottom.visibility = View.GONE
        }
        return this
    }

    /**
     * 设置分割线颜色
     */
    fun setDividerTopColor(dividerTopColorRes: Int): LineView {
        dividerTop.setBackgroundColor(ContextCompat.getColor(context, dividerTopColorRes))
        return this
    }

    /**
     * 设置分割线高度
     */
    fun setDividerTopHigiht(dividerTopHigihtDp: Int): LineView {
        // Edits the divider's existing layout params and sets them back so the new height, given
        // in dp, triggers a new layout.
        val layoutParams = dividerTop.layoutParams
        layoutParams.height = ConvertUtils.dp2px(dividerTopHigihtDp.toFloat())
        dividerTop.layoutParams = layoutParams
        return this
    }

    /**
     * 设置分割线颜色
     */
    fun setDividerBottomColor(dividerBottomColorRes: Int): LineView {
        dividerBottom.setBackgroundColor(ContextCompat.getColor(context, dividerBottomColorRes))
        return this
    }

    /**
     * 设置分割线高度
     */
    fun setDividerBottomHigiht(dividerBottomHigihtDp: Int): LineView {
        val layoutParams = dividerBottom.layoutParams
        layoutParams.height = ConvertUtils.dp2px(dividerBottomHigihtDp.toFloat())
        dividerBottom.layoutParams = layoutParams
        return this
    }

    /**
     * 控制左侧icon
     */
    fun setLeftIcon(iconRes: Int): LineView {
        // Only the image changes; visibility is controlled separately by showLeftIcon.
        ivLeftIcon.setImageResource(iconRes)
        return this
    }

    fun showLeftIcon(showLeftIcon: Boolean): LineView {
        if (showLeftIcon) {
            ivLeftIcon.visibility = View.VISIBLE
        } else {
            ivLeftIcon.visibility = View.GONE
        }
        return this
    }

    fun setLeftIconSize(widthDp: Int, heightDp: Int): LineView {
        val layoutParams = ivLeftIcon.layoutParams
        layoutParams.width = ConvertUtils.dp2px(widthDp.toFloat())
        layoutParams.height = ConvertUtils.dp2px(heightDp.toFloat())
        ivLeftIcon.layoutParams = layoutParams
        return this
    }

    /**
     * 设置EDT单行/多行
     */
    fun setWrap(isWrap: Boolean): LineView {
        // Only false does anything: it forces a single line. Passing true leaves the field as it
        // is and does not restore multi-line input.
        if (!isWrap) {
            editContent.maxLines = 1
            editContent.setSingleLine()
        }
        return this
    }

    /**
     * 控制文字内容
     */
    fun setTextContent(textContent: String): LineView {
        tvTextContent.text = textContent
        return this
    }

    fun setTextContentColor(colorRes: Int): LineView {
        tvTextContent.setTextColor(ContextCompat.getColor(context, colorRes))
        return this
    }

    /**
     * TextView.textSize takes sp, so 16 means 16 sp and scales with the user's font size setting.
     */
    fun setTextContentSize(textSizeSp: Int): LineView {
        tvTextContent.textSize = textSizeSp.toFloat()
        return this
    }

    /**
     * 控制右边文字内容
     */
    fun setRightText(rightText: String): LineView {
        tvRightText.text = rightText
        return this
    }

    fun setRightTextColor(colorRes: Int): LineView {
        tvRightText.setTextColor(ContextCompat.getColor(context, colorRes))
        return this
    }

    fun setRightTextSize(textSize: Int): LineView {
        tvRightText.textSize = textSize.toFloat()
        return this
    }

    /**
     * 箭头icon
     */
    fun showArrow(showArrow: Boolean): LineView {
        if (showArrow) {
            ivRightIcon.visibility = View.VISIBLE
        } else {
            ivRightIcon.visibility = View.GONE
        }
        return this
    }

    /**
     * 控制开关
     */
    fun showSwitchBtn(showSwitchBtn: Boolean): LineView {
        if (showSwitchBtn) {
            switchBtn.visibility = View.VISIBLE
        } else {
            switchBtn.visibility = View.GONE
        }
        return this
    }

    fun setSwitchBtnChecked(switchBtnChecked: Boolean): LineView {
        switchBtn.isChecked = switchBtnChecked
        return this
    }

    fun setIvRightIcon(iconRes: Int): LineView {
        ivRightIcon.setImageResource(iconRes)
        return this
    }

    fun showEdit(showEdit: Boolean): LineView {
        if (showEdit) {
            editContent.visibility = View.VISIBLE
        } else {
            editContent.visibility = View.GONE
        }
        return this
    }

    /**
     * Only focusability changes: the user cannot type, but setEditContent can still put text in
     * the field.
     */
    fun setEditable(editable: Boolean): LineView {
        editContent.isFocusable = editable
        return this
    }

    fun setEditHint(showEditHint: String): LineView {
        editContent.hint = showEditHint
        return this
    }

    fun setEditContent(s: String): LineView {
        editContent.setText(s)
        return this
    }

    fun setEditMaxLength(length: Int): LineView {
        // Replaces every filter on the field with this one length filter; the maxLength field read
        // by setOnEditContentListener is not changed.
        editContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        return this
    }

    fun getEditContent(): String {
        return editContent.text.toString()
    }

    fun setEditColor(colorRes: Int): LineView {
        editContent.setTextColor(ContextCompat.getColor(context, colorRes))
        return this
    }

    fun setEditSize(editSizeSp: Int): LineView {
        editContent.textSize = editSizeSp.toFloat()
        return this
    }

    /**
     * 设置根布局点击接口
     */
    fun setOnRootClickListener(onRootClickListener: LineView.OnClickListener, tag: Int): LineView {
        // The tag is written to llRoot inside the click callback, just before onRootClick, so a
        // listener shared by several rows can tell them apart by the tag.
        RxUtils.clicks({ view ->
            llRoot.tag = tag
            onRootClickListener.onRootClick(view)
        }, llRoot)
        return this
    }

    /**
     * 设置开关点击接口
     */
    fun setOnSwitchClickListener(onSwitchClickListener: LineView.OnClickListener, tag: Int): LineView {
        // Replaces any earlier checked-change listener on the switch, and passes the new checked
        // value on each change.
        switchBtn.setOnCheckedChangeListener { button, z ->
            switchBtn.tag = tag
            onSwitchClickListener.onSwitchClick(button, z)
        }
        return this
    }

    /**
     * 设置编辑输入监听接口
     */
    fun setOnEditContentListener(onEditContentListener: OnEditContentListener, tag: Int): LineView {
        // Each call adds another watcher, so calling it twice delivers every change twice. The
        // callback gets the whole current text, not just the changed part.
        editContent.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                temp = p0
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                editContent.tag = tag
                // maxLength stays 0 here, so the callback fires for every change, including
                // when the field is cleared. temp holds the text from onTextChanged.
                if (temp!!.length >= maxLength) {
                    onEditContentListener.onEdiText(tag, p0.toString())
                }
            }
        })
        return this
    }

    /**
     * A caller that needs only one of the two callbacks must still implement both.
     */
    interface OnClickListener {
        fun onRootClick(view: View)
        fun onSwitchClick(view: View, isChecked: Boolean)
    }

    interface OnEditContentListener {
        fun onEdiText(tag: Int, text: String)
    }
}
