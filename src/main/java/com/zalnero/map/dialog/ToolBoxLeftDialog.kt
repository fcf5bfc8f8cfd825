/*
 * Builds a left-anchored, full-height dialog listing the given tools one per row with icon, name
 * and explanation. As with the bottom tool box, the host passes the tools in and then attaches a
 * click listener with setMenuItemClickListener. There is no close button, so the dialog closes
 * through dismiss or the default Dialog cancel handling.
 */
package com.zalnero.map.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.map.bean.MapMenuModel
import com.zalnero.map.databinding.DialogToolBoxLeftBinding
import com.zalnero.map.databinding.ItemMapToolLeftBinding

/**
 * The map tool box as a panel on the left: one row per tool with icon, name and explanation.
 * Each row's view is tagged with the tool's caseTag.
 */
class ToolBoxLeftDialog(context: Context, tools: MutableList<MapMenuModel>?) : Dialog(context) {

    private val binding = DialogToolBoxLeftBinding.inflate(LayoutInflater.from(context))
    private val adapter = ToolAdapter(tools)

    init {
        setContentView(binding.root)
        window?.apply {
            // START gravity puts the panel on the left in left-to-right layouts and on the right
            // in right-to-left ones.
            setGravity(Gravity.START)
            // Width wraps the row content; height fills the screen.
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        binding.rvMapToolBoxLeft.layoutManager = LinearLayoutManager(context)
        binding.rvMapToolBoxLeft.adapter = adapter
    }

    /**
     * Forwards to the private adapter; null removes the listener, and the clicked view's tag gives
     * the caseTag.
     */
    fun setMenuItemClickListener(listener: OnItemClickListener?) {
        adapter.setOnItemClickListener(listener)
    }

    private class ToolAdapter(tools: MutableList<MapMenuModel>?) :
        BaseBindingAdapter<ItemMapToolLeftBinding, MapMenuModel>(tools) {

        override fun convert(holder: VBViewHolder<ItemMapToolLeftBinding>, item: MapMenuModel) {
            // A click handler that reads the tag identifies the row by caseTag, not by position.
            holder.itemView.tag = item.caseTag
            holder.vb.ivMapToolItemIcon.setImageResource(item.drawableId)
            holder.vb.tvMapToolItemName.text = item.name
            // A null explanation becomes an empty string, clearing any text left on a recycled
            // row.
            holder.vb.tvMapToolItemExplanation.text = item.explanation ?: ""
        }
    }
}
