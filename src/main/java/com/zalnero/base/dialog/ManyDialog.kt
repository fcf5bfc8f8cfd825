/*
 * Builds a bottom-anchored multiple-choice dialog. Builder gathers a title, menu labels, cancel
 * text and listeners in a Params object. create() inflates the layout, adds one checkbox per label
 * separated by thin dividers, and wires the buttons. The Builder listens to every checkbox and
 * keeps the labels of the checked boxes in its own list, which confirm passes to the confirm
 * listener. Dialogs created from the same builder therefore share that list and the accumulated
 * menus. Cancel calls the cancel listener when one is set, otherwise it dismisses.
 */
package com.zalnero.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.StringRes
import com.zalnero.base.R

/**
 * 底部可选择+确定/取消dialog
 *
 */
class ManyDialog : Dialog {
    /**
     * The theme passed by Builder.create decides whether a shadow is drawn behind the dialog.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Params is a holder filled by Builder and read only in create(). Builder's init sets context,
     * which create requires.
     */
    open class Params {
        var context: Context? = null
        var cancelText: String? = null
        var cancelListener: View.OnClickListener? = null
        var menuList: MutableList<DialogMenu> = ArrayList()
        var confirmListener: Builder.OnCheckBoxClickListener? = null
        var menuTitle: CharSequence? = null
    }

    class DialogMenu(var funName: String)
    class CheckBoxMenu(var name: String)


    class Builder(context: Context) : CompoundButton.OnCheckedChangeListener {
        val p: ManyDialog.Params = ManyDialog.Params()
        private var canCancel = true
        private var shadow = true
        /**
         * Labels are kept in the order they were checked. If two boxes share a label, checking
         * both adds it twice, and unchecking one removes only one copy.
         */
        private val checkList: MutableList<String> = java.util.ArrayList()

        init {
            p.context = context
        }

        fun setCanCancel(canCancel: Boolean): Builder {
            this.canCancel = canCancel
            return this
        }

        fun setShadow(shadow: Boolean): Builder {
            this.shadow = shadow
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            p.menuTitle = title
            return this
        }

        /**
         * Each label becomes one checkbox in call order. Repeated calls append, and duplicate
         * labels are kept.
         */
        fun addMenu(vararg text: String): Builder {
            for (str in text) {
                val menu = ManyDialog.DialogMenu(str)
                p.menuList.add(menu)
            }
            return this
        }

        fun setConfirmListener(listener: OnCheckBoxClickListener): Builder {
            p.confirmListener = listener
            return this
        }

        fun setCancelListener(listener: View.OnClickListener): Builder {
            p.cancelListener = listener
            return this
        }

        /**
         * The resource is resolved right away with the builder's context.
         */
        fun setCancelText(@StringRes resId: Int): Builder {
            p.cancelText = p.context?.getString(resId)
            return this
        }

        fun setCancelText(text: String?): Builder {
            p.cancelText = text
            return this
        }

        fun create(): ManyDialog {
            val context = p.context!!
            // instantiate the dialog with the custom Theme
            val dialog = ManyDialog(
                context,
                if (shadow) R.style.Theme_Light_NoTitle_Dialog else R.style.Theme_Light_NoTitle_NoShadow_Dialog
            )
            val window = dialog.window
            // The window is configured before setContentView: a rising animation from the bottom,
            // full screen width, height wrapping the content, and gravity at the bottom.
            window!!.setWindowAnimations(R.style.Animation_Bottom_Rising)
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes //获取对话框当前的参数值
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT //宽度为屏幕宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)
            val layout = LayoutInflater.from(p.context).inflate(R.layout.dialog_many, null)

            // set the custom dialog components - text and button
            val btnCancel = layout.findViewById<TextView>(R.id.btn_cancel)
            val btnConfirm = layout.findViewById<TextView>(R.id.btn_confirm)
            val layoutContainer = layout.findViewById<ViewGroup>(R.id.lay_container)
            val layoutParamsWW = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Used for the dividers: 1 pixel tall with 50-pixel side margins.
            val layoutParamsMW = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
            )
            layoutParamsMW.setMargins(50, 0, 50, 0)
            val scale = context.resources.displayMetrics.density
            // one dp rounded to pixels, times 12
            val padding = (1 * scale + 0.5f).toInt() * 12
            // 添加标题
            if (!TextUtils.isEmpty(p.menuTitle)) {
                val titleView = TextView(p.context)
                titleView.layoutParams = layoutParamsWW
                titleView.gravity = Gravity.CENTER
                titleView.setTextColor(Color.parseColor("#FF0000"))
                titleView.text = p.menuTitle
                titleView.setPadding(0, padding, 0, padding)
                layoutContainer.addView(titleView)
                // 添加分隔线
                val dropLine = View(p.context)
                dropLine.layoutParams = layoutParamsMW
                dropLine.setBackgroundColor(Color.parseColor("#AAAAAA"))
                layoutContainer.addView(dropLine)
            }
            // 添加按钮
            for (x in 0 until p.menuList.size) {
                val menu = p.menuList[x]
                val checkBox = CheckBox(p.context)
                checkBox.layoutParams = layoutParamsWW
                checkBox.setPadding(0, padding, 0, padding)
                checkBox.text = menu.funName
                checkBox.setTextColor(Color.parseColor("#329BEE"))
                checkBox.textSize = 16f
                // The builder receives every toggle and reads the label back from the checkbox
                // text.
                checkBox.setOnCheckedChangeListener(this)
                layoutContainer.addView(checkBox)
                // Dividers go only between checkboxes, so three labels get two dividers.
                if (x != p.menuList.size - 1) {
                    // 添加分隔线
                    val divider = View(p.context)
                    divider.layoutParams = layoutParamsMW
                    divider.setBackgroundColor(Color.parseColor("#AAAAAA"))
                    layoutContainer.addView(divider)
                }
            }
            btnCancel.setTextColor(Color.parseColor("#1169EE"))
            // Null or empty cancel text keeps the label from the layout.
            if (!TextUtils.isEmpty(p.cancelText)) {
                btnCancel.text = p.cancelText
            }
            if (p.cancelListener != null) {
                btnCancel.setOnClickListener(p.cancelListener)
            } else {
                btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
            }
            // Confirm does not dismiss the dialog, and a confirm listener must be set before the
            // button is tapped.
            btnConfirm.setOnClickListener {
                p.confirmListener!!.OnConfirmClick(checkList)
            }
            dialog.setContentView(layout)
            // canCancel controls both the back key and touches outside the dialog.
            dialog.setCanceledOnTouchOutside(canCancel)
            dialog.setCancelable(canCancel)
            return dialog
        }

        /**
         * Labels are trimmed before they are stored or removed, so " A " and "A" count as the same
         * entry.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                checkList.add(buttonView.text.toString().trim())
            } else {
                checkList.remove(buttonView.text.toString().trim())
            }
        }

        interface OnCheckBoxClickListener {
            fun OnConfirmClick(item: List<String>)
        }

    }
}
