/*
 * Shows a full-screen dialog with a title, one text field and confirm and cancel buttons. The
 * setters only store values in fields, and onCreate copies them into the views, so they must be
 * called before the dialog is first shown. Confirm hands the listener the typed text, or the hint
 * when the field is blank. Neither button dismisses the dialog.
 */
package com.zalnero.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.zalnero.base.R

/**
 * 输入框弹窗
 *
 */
class EditDialog(context: Context) : Dialog(context, R.style.Dialog_Msg) {
    private var yesOnclickListener: onYesOnclickListener? = null
    private var noOnclickListener: onNoOnclickListener? = null
    private var titleStr: String? = null
    private var hintStr: String? = null
    private var yesStr: String? = null
    private var noStr: String? = null

    private var content: String? = null
    private lateinit var yes: Button
    private lateinit var no: Button
    private lateinit var titleTv: TextView
    private lateinit var et_text: EditText
    fun interface onYesOnclickListener {
        fun onYesClick(txt: String?)
    }

    fun interface onNoOnclickListener {
        fun onNoClick()
    }


    /**
     * A null label keeps the earlier label, or the layout's default if none was set. The listener
     * is replaced even when null, which leaves the cancel button with no action.
     */
    fun setNoOnclickListener(
        str: String?,
        onNoOnclickListener: onNoOnclickListener?
    ) {
        if (str != null) {
            noStr = str
        }
        noOnclickListener = onNoOnclickListener
    }

    fun setYesOnclickListener(
        str: String?,
        onYesOnclickListener: onYesOnclickListener?
    ) {
        if (str != null) {
            yesStr = str
        }
        yesOnclickListener = onYesOnclickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit)
        setCanceledOnTouchOutside(false)
        initView()
        initData()
        initEvent()
    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private fun initEvent() {
        // Blank input falls back to the hint. For example, a field holding "  " with hint "Name"
        // calls onYesClick("Name"). With no hint set, it passes null.
        yes.setOnClickListener{
            if (yesOnclickListener != null) {
                yesOnclickListener!!.onYesClick(
                    if (StringUtils.isTrimEmpty(et_text.text.toString())) hintStr else et_text.text.toString()
                )
            }
        }
        no.setOnClickListener {
            if (noOnclickListener != null) {
                noOnclickListener!!.onNoClick()
            }
        }
    }

    private fun initData() {
        if (titleStr != null) {
            titleTv.text = titleStr
        }
        if (hintStr != null) {
            et_text.hint = hintStr
        }
        if (yesStr != null) {
            yes.text = yesStr
        }
        if (noStr != null) {
            no.text = noStr
        }
        // A null content clears the field, so the hint is shown instead.
        et_text.setText(content)
    }

    private fun initView() {
        yes = findViewById<Button>(R.id.yes)
        no = findViewById<Button>(R.id.no)
        titleTv = findViewById<TextView>(R.id.title)
        et_text = findViewById(R.id.et_text)
    }

    fun setTitle(title: String?) {
        titleStr = title
    }

    fun setHint(txt: String?) {
        hintStr = txt
    }

    fun setText(txt: String?) {
        content = txt
    }

    /**
     * The window attributes are changed after super.show(), which creates the dialog and runs
     * onCreate on first show. The window then fills the screen in both directions with no decor
     * padding.
     */
    public override fun show() {
        super.show()
        val dialogWindow = window
        val lp = dialogWindow!!.attributes //获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes = lp
    }
}
