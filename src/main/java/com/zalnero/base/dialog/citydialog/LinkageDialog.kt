/*
 * Builds a bottom dialog in code: a bar with cancel and confirm, then one equal-width list per
 * level. Choosing an item in a column fills the next column with that item's children through
 * fillFrom and empties the columns after it. The Builder's saved selection goes to a column's
 * adapter only while its saved index still points at an item with the saved id. Confirm only
 * invokes the listener; closing the dialog is left to the listener or to cancel.
 */
package com.zalnero.base.dialog.citydialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnero.base.databinding.ItemLinkageBinding
import com.zalnero.base.dialog.citydialog.adapter.BaseLinkageItemAdapter

/**
 * Bottom dialog with one list per level (e.g. province, city, district): picking an item fills
 * the next list with its children. "确定" hands the column adapters to the listener; the caller
 * reads each adapter's selection and dismisses the dialog.
 */
class LinkageDialog private constructor(context: Context, private val builder: Builder) : Dialog(context) {

    /**
     * One adapter per level, each given its column index as pageIndex, so the listener receives
     * them in level order.
     */
    private val adapters = List(builder.columns) { ColumnAdapter(context).apply { pageIndex = it } }

    init {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        val bar = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        bar.addView(button("取消") { dismiss() })
        // A zero-width view with weight 1 takes the spare width, which pushes the confirm button
        // to the right edge.
        bar.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        bar.addView(button("确定") { builder.listener?.invoke(adapters) })
        root.addView(bar)
        val columns = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // Each column gets 45% of the screen height, e.g. 900 px on a 2000 px screen, truncated
        // toward zero.
        val height = (context.resources.displayMetrics.heightPixels * 0.45f).toInt()
        adapters.forEachIndexed { index, adapter ->
            adapter.setOnItemClickListener(object : BaseLinkageItemAdapter.IOnItemClickListener {
                // A click in the last column calls fillFrom with an index past the end, which
                // returns at once.
                override fun onItemClick(pageIndex: Int, position: Int, item: LinkageItem) = fillFrom(index + 1, item.child)
            })
            columns.addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }, LinearLayout.LayoutParams(0, height, 1f))
        }
        root.addView(columns)
        setContentView(root)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Only column 0 is filled here; each later column waits for a click in the column before
        // it.
        fillFrom(0, builder.data)
    }

    /** Shows [items] in column [index] (selecting the saved choice if any) and clears the columns after it. */
    private fun fillFrom(index: Int, items: List<LinkageItem>?) {
        if (index >= adapters.size) return
        // Clearing first means a new pick at an upper level never leaves stale items in the lower
        // levels.
        for (i in index + 1 until adapters.size) adapters[i].setData(emptyList())
        val list = items ?: emptyList()
        val saved = builder.selectData.getOrNull(index)
        // Matching both position and id stops an old choice from selecting a different item after
        // the list has changed; e.g. saved index 3 with id "A" is ignored if item 3 now has id
        // "B".
        if (saved != null && saved.selectIndex in list.indices && list[saved.selectIndex].linkageId == saved.selectId) {
            adapters[index].setData(list, builder.selectData, index)
        } else {
            adapters[index].setData(list)
        }
    }

    private fun button(text: String, onClick: () -> Unit) = TextView(context).apply {
        this.text = text
        textSize = 16f
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener { onClick() }
    }

    private class ColumnAdapter(context: Context) : BaseLinkageItemAdapter<ColumnAdapter.Holder>(context) {
        class Holder(val vb: ItemLinkageBinding) : RecyclerView.ViewHolder(vb.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemLinkageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun bindView(holder: Holder, item: LinkageItem, isSelect: Boolean) {
            holder.vb.tvLinkageTitle.text = item.linkageName
            holder.vb.tvLinkageTitle.setTextColor(if (isSelect) Color.rgb(33, 150, 243) else Color.rgb(51, 51, 51))
            holder.vb.ivSelect.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
        }
    }

    /** Collects the levels, data, saved choice and listener of a [LinkageDialog]. */
    class Builder(private val context: Context?, internal val columns: Int) {
        internal var data: List<LinkageItem> = emptyList()
        internal var selectData: List<SelectBean> = emptyList()
        internal var listener: ((List<BaseLinkageItemAdapter<*>>) -> Unit)? = null

        fun setLinkageData(data: List<LinkageItem>) = apply { this.data = data }

        /** The earlier choice, one entry per level, selected again when the dialog opens. */
        fun setSelectData(selectData: List<SelectBean>) = apply { this.selectData = selectData.toList() }

        fun setOnLinkageSelectListener(listener: (List<BaseLinkageItemAdapter<*>>) -> Unit) = apply { this.listener = listener }

        /**
         * Throws IllegalArgumentException when no context was given, because the Builder accepts a
         * null one.
         */
        fun build() = LinkageDialog(requireNotNull(context) { "LinkageDialog needs a context" }, this)
    }
}
