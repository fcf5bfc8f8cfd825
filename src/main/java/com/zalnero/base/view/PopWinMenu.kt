/*
 * A drop-down PopupWindow listing PopupMenuBean rows in a vertical RecyclerView. setDataList must
 * run before any row is tapped, because the click handler reads menuList by position. A tap hands
 * the row's text to the OnSelectItemListener, if one is set, and then dismisses the window.
 * showPopupWindow toggles between showing and dismissing.
 */
package com.zalnero.base.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnero.base.R
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.base.databinding.PopupMenuItemBinding
import com.zalnero.base.databinding.PopwinMenuBinding

/**
 * listPop弹窗菜单，className:PopWinMenu
 */
@Suppress("unused", "SameParameterValue")
class PopWinMenu(context: Activity) : PopupWindow() {
    private var listener: OnSelectItemListener? = null
    private var menuList: List<PopupMenuBean>? = null
    private var menuAdapter: PopupAdapter
    val binding: PopwinMenuBinding

    private inner class PopupAdapter : BaseBindingAdapter<PopupMenuItemBinding, PopupMenuBean>() {
        override fun convert(holder: VBViewHolder<PopupMenuItemBinding>, item: PopupMenuBean) {
            val vb = holder.vb
            // Rows marked select get the highlight colors and all others are black on white.
            // select is read only when a row binds, so a change shows only after setDataList is
            // called again.
            if (item.select) {
                vb.tvPopupMenu.setTextColor(Color.parseColor("#3178FF"))
                vb.tvPopupMenu.setBackgroundColor(Color.parseColor("#DEEDFF"))
            } else {
                vb.tvPopupMenu.setTextColor(Color.BLACK)
                vb.tvPopupMenu.setBackgroundColor(Color.WHITE)
            }
            vb.tvPopupMenu.text = item.text
        }


    }

    /**
     * 点击回调
     */
    interface OnSelectItemListener {
        fun callBack(item: String)
    }

    init {
        binding = PopwinMenuBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        // 设置PopupWindow的View
        width = 300
        // Width and height are fixed pixel sizes, not scaled by screen density.
        height = 750
        // 设置PopupWindow弹出窗体可点击
        isFocusable = true
        // Focusable plus outside-touchable lets a tap outside the window or the back key close it.
        isOutsideTouchable = true
        update()
        // 实例化一个ColorDrawable颜色为透明
        val dw = ColorDrawable(0)
        // 设置PopupWindow弹出窗体的背景
        setBackgroundDrawable(dw)
        // 设置PopupWindow弹出窗体动画效果
        animationStyle = R.style.AnimTools
        menuAdapter = PopupAdapter()
        val rvPopupMenu = binding.rvPopupMenu
        rvPopupMenu.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvPopupMenu.adapter = menuAdapter
        // The window dismisses after every tap, even when no listener is set.
        menuAdapter.setOnItemClickListener { _, _, position ->
            if (listener != null) {
                listener!!.callBack(menuList!![position].text)
            }
            dismiss()
        }
    }

    data class PopupMenuBean(var text: String, var select: Boolean)

    fun setDataList(menuList: List<PopupMenuBean>): PopWinMenu {
        this.menuList = menuList
        menuAdapter.setList(menuList)
        return this
    }

    fun setOnSelectItemListener(listener: OnSelectItemListener): PopWinMenu {
        this.listener = listener
        return this
    }

    /**
     * 显示popupWindow
     */
    fun showPopupWindow(parent: View): PopWinMenu {
        if (!this.isShowing) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, -100, 0)
        } else {
            // A second call while showing closes the window, so the same anchor click can open and
            // close it. When shown, the window sits 100 px left of the anchor's left edge.
            this.dismiss()
        }
        return this
    }


}
