/*
 * Binds analysis records to rows. The adapter keeps one selected data index, and each bind
 * compares it against the row's data position.
 */
package com.zalnero.business.page.setting.analyze.details

import android.graphics.Color
import com.blankj.utilcode.util.NumberUtils
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.business.bean.Record
import com.zalnero.business.databinding.ItemBaseAnalyzeDetailsListBinding

/**
 * Analysis result rows: colour, the name field's value and the area; the selected row is
 * highlighted.
 */
class BaseAnalysisDetailsAdapter : BaseBindingAdapter<ItemBaseAnalyzeDetailsListBinding, Record>() {

    /**
     * -1 matches no data index, so no row is highlighted.
     */
    private var selectedPosition = -1

    /** Highlights the row at position; -1 highlights none. */
    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh rebinds every row, which clears the old highlight along with drawing the
        // new one.
        notifyDataSetChanged()
    }

    override fun convert(holder: VBViewHolder<ItemBaseAnalyzeDetailsListBinding>, item: Record) {
        holder.vb.apply {
            tvAnalyzeDetailsListColor.setBackgroundColor(item.rgb)
            tvAnalyzeDetailsListName.text =
                item.RecordDetails.firstOrNull { it.IsNameShowField }?.FieldValue ?: ""
            // Two decimals plus the square-metre sign, e.g. 12.3456 shows as 12.35㎡.
            tvAnalyzeDetailsListArea.text = NumberUtils.format(item.MJ, 2) + "\u33a1"
            // Header rows are subtracted to get the data index, e.g. with one header, layout
            // position 3 is data index 2.
            baseAnalyzeDetailsListLl.setBackgroundColor(
                if (holder.layoutPosition - headerLayoutCount == selectedPosition) Color.parseColor("#E3F2FD") else Color.TRANSPARENT
            )
        }
    }
}
