package com.zalnero.business.page.handypat.handypatinfo

import android.view.View
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.base.bean.AssistFields
import com.zalnero.business.R
import com.zalnero.business.bean.BaseHandyPatBean

/**
 * Attribute groups of a handy-pat feature: a folding title row per group (BaseHandyPatBean) and
 * one editable row per field (AssistFields), drawn by secondNodeProvider.
 */
class BaseHandyPatInfoAdapter : BaseNodeAdapter() {

    val secondNodeProvider = SecondProvider(HashMap(), TYPE_FIELD, R.layout.item_base_handy_pat_info)

    init {
        addFullSpanNodeProvider(TitleProvider())
        addNodeProvider(secondNodeProvider)
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int =
        if (data[position] is AssistFields) TYPE_FIELD else TYPE_TITLE

    /** Shows the feature's attribute values; rebuilds the rows from the provider's list. */
    fun setAttribute(attribute: HashMap<String, Any>) {
        secondNodeProvider.restAttribute(attribute)
    }

    /** Shows a check message under each field named in the map. */
    fun setErrMessageDescription(errMap: HashMap<String, String>) {
        secondNodeProvider.restErrMessageDescription(errMap)
        notifyDataSetChanged()
    }

    private class TitleProvider : BaseNodeProvider() {
        override val itemViewType = TYPE_TITLE
        override val layoutId = R.layout.item_base_handy_pat_info_title

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val bean = item as BaseHandyPatBean
            helper.setText(R.id.tvHandyPatName, bean.titleName)
                .setText(R.id.tvHandyPatNumber, bean.childNode.size.toString())
            helper.getView<View>(R.id.ivHandyPatIndicator).rotation = if (bean.isExpanded) 90f else 0f
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            getAdapter()?.let { (it as BaseNodeAdapter).expandOrCollapse(position) }
        }
    }

    private companion object {
        const val TYPE_TITLE = 1
        const val TYPE_FIELD = 2
    }
}
