/*
 * Marks a tab selected when its data position equals the index stored in its own DataTitle, then
 * draws it bold and blue and the others plain dark grey.
 */
package com.zalnero.business.page.datastatistics.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.business.R
import com.zalnero.business.bean.DataTitle

/**
 * Task tabs of the statistics page; the tab at the selected index is drawn bold and blue.
 */
class BaseDataStatisticsTypeAdapter(layoutResId: Int, data: MutableList<DataTitle>?) :
    BaseQuickAdapter<DataTitle, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: DataTitle) {
        // Header rows are subtracted first: with one header, the row at layoutPosition 3 is data
        // position 2 and is selected only when its item.index is 2.
        val selected = holder.layoutPosition - headerLayoutCount == item.index
        holder.getView<TextView>(R.id.tvTypeName).apply {
            text = item.title
            isSelected = selected
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            setTextColor(if (selected) Color.parseColor("#1E88E5") else Color.DKGRAY)
        }
    }
}
