/*
 * Shows an expandable list where each group is an AttributesIndicateBean labelled with its
 * layerName and each child is one of its Attributes with a checkbox. updateData replaces the
 * backing list and redraws, and getData returns that same list, so checkbox edits made here are
 * visible to whoever holds it. Group and child rows are inflated fresh on every call and the
 * recycled view is not reused. Ticking a checkbox flips isSelected on the shared Attributes object
 * and redraws.
 */
package com.zalnero.business.page.setting.attributelabel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import com.zalnero.base.bean.Attributes
import com.zalnero.base.bean.AttributesIndicateBean
import com.zalnero.business.R
import com.zalnero.business.databinding.SettingChildrenItemBinding
import com.zalnero.business.databinding.SettingGroupItemBinding

class AttributeLabelAdapter(val context: Context) : BaseExpandableListAdapter() {

    private var mList: List<AttributesIndicateBean> = emptyList()

    fun updateData(datas: List<AttributesIndicateBean>) {
        // Keeps the caller's list reference rather than a copy, so later toggles mutate the
        // caller's beans.
        mList = datas
        notifyDataSetChanged()
    }

    fun getData() = mList

    override fun getGroupCount() = mList.size

    /**
     * Positions come from the list view and must be in range, or the list lookup throws.
     */
    override fun getChildrenCount(parentPosition: Int) = mList[parentPosition].attributes.size

    override fun getGroup(parentPosition: Int) = mList[parentPosition]

    override fun getChild(parentPosition: Int, childPosition: Int): Any =
        mList[parentPosition].attributes[childPosition]

    /**
     * Ids are plain positions, so child ids repeat across groups: child 0 of group 0 and child 0
     * of group 1 both get 0.
     */
    override fun getGroupId(parentPosition: Int): Long {
        return parentPosition.toLong()
    }

    override fun getChildId(parentPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupView(parentPosition: Int, isExpanded: Boolean, view: View?, viewGroup: ViewGroup?): View {
        val groupBinding =
            SettingGroupItemBinding.inflate(LayoutInflater.from(context))
        groupBinding.tvLayerName.text = mList[parentPosition].layerName
        // Expanded groups show the up arrow, collapsed ones the right arrow.
        if (isExpanded) {
            groupBinding.ivIndicator.setImageDrawable(context.resources.getDrawable(R.drawable.icon_up_arrow))
        } else {
            groupBinding.ivIndicator.setImageDrawable(context.resources.getDrawable(R.drawable.icon_right_arrow))
        }
        return groupBinding.root
    }

    override fun getChildView(
        parentPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // getChild is typed Any, so the element is cast back to Attributes.
        val attributes = getChild(parentPosition, childPosition) as Attributes
        val childrenBinding =
            SettingChildrenItemBinding.inflate(LayoutInflater.from(context))
        childrenBinding.tvAttributes.text = attributes.attributesName
        // The checked state is set while the new checkbox has no listener yet, so this assignment
        // does not trigger a toggle.
        childrenBinding.cbIsSelect.isChecked = attributes.isSelected

        childrenBinding.cbIsSelect.setOnCheckedChangeListener { _, _ ->
            attributes.isSelected = !attributes.isSelected
            notifyDataSetChanged()
        }

        return childrenBinding.root
    }
}
