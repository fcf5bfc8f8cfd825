/*
 * Builds a bottom-anchored, full-width dialog showing the given tools in a four-column grid with a
 * close button. The host passes the tool list in at construction and attaches a click listener
 * afterwards through setMenuItemClickListener, which forwards it to the private grid adapter.
 */
package com.zalnero.map.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.map.bean.MapMenuModel
import com.zalnero.map.databinding.DialogToolBoxBinding
import com.zalnero.map.databinding.ItemMapToolBinding

/**
 * The map tool box as a grid at the bottom of the screen; each cell is tagged with its caseTag.
 */
class ToolBoxDialog(context: Context, tools: MutableList<MapMenuModel>?) : Dialog(context) {

    /**
     * Inflated without a parent; the dialog window gives the root its size.
     */
    private val binding = DialogToolBoxBinding.inflate(LayoutInflater.from(context))
    private val adapter = ToolAdapter(tools)

    init {
        setContentView(binding.root)
        // Pins the window to the bottom edge at full screen width, its height wrapping the grid.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.toolRecyclerview.layoutManager = GridLayoutManager(context, 4)
        binding.toolRecyclerview.adapter = adapter
        // The close icon only dismisses; no item callback fires.
        binding.toolClose.setOnClickListener { dismiss() }
    }

    /**
     * May be called at any time after construction; null removes the listener. The listener can
     * read the clicked view's tag to get the caseTag.
     */
    fun setMenuItemClickListener(listener: OnItemClickListener?) {
        adapter.setOnItemClickListener(listener)
    }

    private class ToolAdapter(tools: MutableList<MapMenuModel>?) :
        BaseBindingAdapter<ItemMapToolBinding, MapMenuModel>(tools) {

        override fun convert(holder: VBViewHolder<ItemMapToolBinding>, item: MapMenuModel) {
            // The tag lets a click handler identify the tool by caseTag rather than by grid
            // position.
            holder.itemView.tag = item.caseTag
            holder.vb.toolIcon.setImageResource(item.drawableId)
            holder.vb.toolName.text = item.name
        }
    }
}
