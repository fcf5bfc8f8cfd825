/*
 * Builds a dialog that slides up from the bottom of the screen and shows a column of tappable text
 * rows, with an optional title and a cancel button. Builder gathers the title, rows and cancel
 * settings in a Params holder. build() reads them once to size the window full width at the
 * bottom, inflate the dialog_bottom layout, add one TextView per row with thin divider views
 * between rows, and wire the cancel button. Settings changed after build() do not reach a dialog
 * that was already built, because its views are made only inside build().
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
import android.view.WindowManager
import android.widget.TextView
import com.zalnero.base.R

/**
 * @desc: 下方弹出Dialog
 */
class BottomItemDialog : Dialog {

    /**
     * The theme passed here is picked by Builder.build() from the shadow flag.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * The listener is attached to the row unchanged, so tapping a row dismisses the dialog only if
     * the listener does so itself.
     */
    class BottomMenu(var funName: String?, var listener: View.OnClickListener?)

    open class Params {
        var context: Context? = null
        var menuTitle: CharSequence? = null
        // Rows are shown in insertion order, and duplicates are kept.
        var menuList: MutableList<BottomMenu> = mutableListOf()
        var cancelListener: View.OnClickListener? = null
        var cancelText: String? = null
    }

    class Builder(context: Context) {
        val p = Params()
        /**
         * Applies both to touches outside the dialog and to the back key.
         */
        private var canCancel = true
        private var shadow = true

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

        /**
         * 设置标题
         */
        fun setTitle(title: CharSequence?): Builder {
            p.menuTitle = title
            return this
        }

        /**
         * 添加item菜单
         */
        fun addMenu(text: String, listener: View.OnClickListener): Builder {
            val bottomMenu =
                BottomMenu(
                    text,
                    listener
                )
            p.menuList.add(bottomMenu)
            return this
        }

        fun addMenu(textId: Int, listener: View.OnClickListener): Builder {
            // The !! holds because init sets p.context, unless that value is later cleared through
            // the public p.
            return addMenu(p.context?.getString(textId)!!, listener)
        }

        /**
         * 设置取消按钮事件，如果为空则直接关闭Dialog
         */
        fun setCancelListener(cancelListener: View.OnClickListener): Builder {
            p.cancelListener = cancelListener
            return this
        }

        fun setCancelText(resId: Int): Builder {
            // The resource is resolved right away, so the string is fixed at this call.
            p.cancelText = p.context?.getString(resId)
            return this
        }

        fun setCancelText(text: String?): Builder {
            p.cancelText = text
            return this
        }

        fun build(): BottomItemDialog {
            val context = p.context!!
            // The shadow flag chooses between the two dialog themes.
            val themeResId = if (shadow) R.style.Theme_Light_NoTitle_Dialog else R.style.Theme_Light_NoTitle_NoShadow_Dialog
            val dialog = BottomItemDialog(
                context, themeResId
            )
            val window = dialog.window!!
            window.setWindowAnimations(R.style.Animation_Bottom_Rising)
            // Clearing the decor view's padding lets the content reach the screen edges once the
            // width is set to MATCH_PARENT.
            window.decorView.setPadding(0, 0, 0, 0)

            // 设置窗口宽度为充满全屏
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            window.setGravity(Gravity.BOTTOM)

            val inflate = LayoutInflater.from(p.context)
                .inflate(R.layout.dialog_bottom, null)
            val cancelView = inflate.findViewById<View>(R.id.btn_cancel) as TextView
            val layoutContainer = inflate.findViewById<View>(R.id.lay_container) as ViewGroup
            val lineLayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val magin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            magin.setMargins(50, 0, 50, 0)
            val scale = p.context!!.resources.displayMetrics.density
            // 1dp 换算为像素后乘以 12
            val padding = (1 * scale + 0.5f).toInt() * 12
            // TextUtils.isEmpty treats both null and an empty title as no title.
            if(!TextUtils.isEmpty(p.menuTitle)){
                val titleView = TextView(context).apply {
                    this.layoutParams = lineLayoutParams
                    gravity = Gravity.CENTER
                    setTextColor(Color.parseColor("#FF0000"))
                    text = p.menuTitle
                    setPadding(0, padding, 0, padding)
                }
                layoutContainer.addView(titleView)
                val view = View(context)
                view.layoutParams = magin
                view.setBackgroundColor(Color.parseColor("#AAAAAA"))
                // The title always gets a divider after it, even when there are no rows.
                layoutContainer.addView(view)
            }
            // A divider goes only between rows, so three rows give row, divider, row, divider,
            // row, with no divider after the last.
            var index = 0
            while (index < p.menuList.size){
                val item = p.menuList[index]
                val textView = TextView(context).apply {
                    this.layoutParams = lineLayoutParams
                    setPadding(0, padding, 0, padding)
                    gravity = Gravity.CENTER
                    text = item.funName
                    setTextColor(Color.parseColor("#329BEE"))
                    setTextSize(16f)
                    setOnClickListener(item.listener)
                }
                layoutContainer.addView(textView)
                if(index != p.menuList.size - 1){
                    val view = View(context).apply {
                        this.layoutParams = magin
                        setBackgroundColor(Color.parseColor("#AAAAAA"))
                    }
                    layoutContainer.addView(view)

                }
                index++
            }

            // 展示取消布局
            cancelView.setTextColor(Color.parseColor("#1169EE"))
            // A null or empty cancel text keeps the default text from the layout.
            if(p.cancelText?.isNotEmpty() == true)cancelView.text = p.cancelText
            // A custom listener replaces the automatic dismiss, so it must close the dialog itself
            // if that is wanted.
            p.cancelListener?.let {
                cancelView.setOnClickListener(it)
            } ?: run {
                cancelView.setOnClickListener { dialog.dismiss() }
            }
            // The content is set only after every row has been added to the container.
            dialog.setContentView(inflate)
            dialog.setCanceledOnTouchOutside(canCancel)
            dialog.setCancelable(canCancel)

            return dialog
        }
    }
}
