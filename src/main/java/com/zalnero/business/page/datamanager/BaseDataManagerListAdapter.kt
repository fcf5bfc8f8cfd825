/*
 * Feeds a two-level expandable list in which each group is a BaseDataManagerBean named by its data
 * source's dataType, and its children are DataManageItemModel entries. updateData swaps the whole
 * list reference and redraws, and getData returns that same list, so the caller sees selection
 * flags toggled here. Row clicks report the child's geometry through queryClick. Checkbox clicks
 * flip the model's selected flag, redraw the list and report the new state through itemSelected.
 * Group and child rows reuse their holders through the view tag.
 */
package com.zalnero.business.page.datamanager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.util.RxUtils
import com.zalnero.business.R
import com.zalnero.business.bean.BaseDataManagerBean
import com.zalnero.business.bean.DataManageItemModel

class BaseDataManagerListAdapter(val context: Context) : BaseExpandableListAdapter() {

    private var queryResultList: MutableList<BaseDataManagerBean> = mutableListOf()

    //外部点击回调
    private var mOnQueryResultClickListener: OnQueryResultClickListener? = null


    fun updateData(queryResultList: MutableList<BaseDataManagerBean>) {
        // The list is kept by reference, not copied, so later changes the caller makes to it
        // appear after the next notifyDataSetChanged.
        this.queryResultList = queryResultList
        notifyDataSetChanged()
    }

    fun getData(): MutableList<BaseDataManagerBean> {
        return queryResultList
    }

    override fun getGroupCount(): Int {
        return queryResultList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return queryResultList[groupPosition].childModels.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return queryResultList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return queryResultList[groupPosition].childModels[childPosition]
    }

    /**
     * Group ids follow the group's dataType, so an expanded group stays expanded when the list
     * changes. Child ids are plain positions.
     */
    override fun getGroupId(groupPosition: Int): Long {
        // dataManagerDataSourceBean must be non-null here and in getGroupView; two groups with the
        // same dataType get the same id.
        return queryResultList[groupPosition].dataManagerDataSourceBean!!.dataType.hashCode().toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val rowView: View
        val holder: ParentViewHolder?
        if (convertView == null) {
            rowView =
                LayoutInflater.from(context).inflate(R.layout.item_base_data_manager_list, parent, false)
            holder = ParentViewHolder(rowView)
            rowView.tag = holder
        } else {
            rowView = convertView
            // The cast relies on every recycled group view carrying the ParentViewHolder tag set
            // in the branch above.
            holder = convertView.tag as ParentViewHolder?
        }
        holder?.tvName?.text = queryResultList[groupPosition].dataManagerDataSourceBean!!.dataType
        // The divider is hidden only for an expanded group with children. An expanded group with
        // no children shows it.
        if (isExpanded) {
            //点击后向上箭头
            holder?.ivIndicator?.setImageDrawable(context.resources.getDrawable(R.drawable.icon_up_arrow))
            if (queryResultList[groupPosition].childModels.isNotEmpty()) {
                holder?.vItemDataManager?.visibility = View.GONE
            } else {
                holder?.vItemDataManager?.visibility = View.VISIBLE
            }
        } else {
            holder?.ivIndicator?.setImageDrawable(context.resources.getDrawable(R.drawable.icon_right_arrow))
            holder?.vItemDataManager?.visibility = View.VISIBLE
        }
        // Shows the child count followed by the suffix, e.g. a group with 3 children shows "3条数据".
        holder?.tvNumber?.text = "${queryResultList[groupPosition].childModels.size}条数据"
        return rowView
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val rowView: View
        val holder: ChildViewHolder?
        val model = (queryResultList[groupPosition].childModels[childPosition] as DataManageItemModel)
        if (convertView == null) {
            rowView = LayoutInflater.from(context)
                .inflate(R.layout.item_base_data_manager_list_child, parent, false)
            holder = ChildViewHolder(rowView)
            rowView.tag = holder
        } else {
            rowView = convertView
            holder = convertView.tag as ChildViewHolder?
        }
        holder?.ivStart?.setBackgroundResource(model.iconResource)
        holder?.tvName?.text = model.name
        holder?.tvTime?.text = model.time
        // An empty remark hides the remark line instead of showing a blank one.
        holder?.tvRemark?.visibility = if (model.remark.isNotEmpty()) View.VISIBLE else View.GONE
        holder?.tvRemark?.text = model.remark
        holder?.cbSelect?.isChecked = model.selected
        // The checkbox appears only for items marked canDelete, so other items can only be
        // clicked, not selected.
        holder?.cbSelect?.visibility = if (model.canDelete) View.VISIBLE else View.GONE
        // The bottom divider shows only under a group's last child: with 3 children, only
        // childPosition 2 shows it.
        holder?.vItemDataManagerChildren?.visibility = if (childPosition == queryResultList[groupPosition].childModels.size - 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        //回调
        RxUtils.clicks(
            RxUtils.OnRxViewClickListener {
                when (it) {
                    // A click on the whole row reports the geometry of the model's featureModel
                    // and leaves the selection unchanged.
                    rowView ->  mOnQueryResultClickListener?.queryClick(model.featureModel.geometry)
                    holder?.cbSelect ->{
                        // Reads and writes the flag through the list, then redraws and passes the
                        // new value, so checking an unchecked box calls itemSelected(true).
                        val menuSelect = (queryResultList[groupPosition].childModels[childPosition] as DataManageItemModel).selected
                        (queryResultList[groupPosition].childModels[childPosition] as DataManageItemModel).selected =
                            !menuSelect
                        notifyDataSetChanged()
                        mOnQueryResultClickListener?.itemSelected(!menuSelect)
                    }
                }
            }, rowView, holder?.cbSelect
        )
        return rowView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    fun setOnQueryResultClickListener(listener: OnQueryResultClickListener) {
        mOnQueryResultClickListener = listener
    }

    interface OnQueryResultClickListener {
        //item点击回调
        fun queryClick(geometry: Geometry)

        //勾选回调
        fun itemSelected(isSelected: Boolean)
    }

    /**
     * Looks up the group-row views once per inflated row; the fields are non-null, so the layout
     * must contain all four ids.
     */
    class ParentViewHolder(view: View) {

        val tvName: TextView = view.findViewById(R.id.tvDataManagerListName)

        val tvNumber: TextView = view.findViewById(R.id.tvDataManagerListNumber)

        val ivIndicator: ImageView = view.findViewById(R.id.ivDataManagerListIndicator)

        val vItemDataManager: View = view.findViewById(R.id.vItemDataManager)
    }

    class ChildViewHolder(view: View) {

        val ivStart: ImageView? = view.findViewById(R.id.ivDataManagerListStart)

        val tvName: TextView? = view.findViewById(R.id.tvDataManagerListTitleName)

        val tvTime: TextView? = view.findViewById(R.id.tvDataManagerListTime)

        val tvRemark: TextView? = view.findViewById(R.id.tvDataManagerListRemark)

        val cbSelect: CheckBox? = view.findViewById(R.id.cbDataManagerListTimeSelect)

        val vItemDataManagerChildren: View = view.findViewById(R.id.vItemDataManagerChildren)

    }
}
