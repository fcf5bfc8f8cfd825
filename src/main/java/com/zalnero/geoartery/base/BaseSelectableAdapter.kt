/*
 * Adds checkbox multi-selection to a list adapter. A private list records the selected items. Each
 * bind wires the row's checkbox to add or remove its item. selectAll and unSelectAll rebuild that
 * list and redraw every row.
 */
package com.zalnero.geoartery.base

import android.widget.CheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseSelectableAdapter<T> : RaeAdapter<T>() {
    private val selected = mutableListOf<T>()

    val selectedList: List<T>
        get() = selected

    fun selectAll() {
        selected.clear()
        selected.addAll(data)
        notifyDataSetChanged()
    }

    protected abstract fun getSelectedViewId(): Int

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // With no data there is no item to select, so binding goes straight to the base class.
        if (data.size <= 0) {
            super.onBindViewHolder(holder, position)
            return
        }
        val item = getItem(position)
        val checkbox = holder.getView<CheckBox>(getSelectedViewId())

        // The listener is replaced before isChecked is set, so a recycled checkbox cannot change
        // the previous item's selection. Restoring the state then reaches add or remove as a
        // no-op.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                addSelectedItem(item)
            } else {
                removeSelectedItem(item)
            }
        }
        checkbox.isChecked = isSelected(item)

        super.onBindViewHolder(holder, position)
    }

    fun unSelectAll() {
        selected.clear()
        notifyDataSetChanged()
    }

    fun isSelected(item: T): Boolean {
        return selected.contains(item)
    }

    /**
     * Membership uses equals, so equal items are stored once.
     */
    fun addSelectedItem(item: T) {
        if (!selected.contains(item)) {
            selected.add(item)
        }
    }

    fun removeSelectedItem(item: T) {
        selected.remove(item)
    }
}
