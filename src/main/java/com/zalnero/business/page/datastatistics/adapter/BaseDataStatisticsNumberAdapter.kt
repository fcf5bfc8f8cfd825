/*
 * Binds each DataMapSpotNumber to a row showing the value name, its spot count as text in the
 * value's colour, and a swatch filled with that colour.
 */
package com.zalnero.business.page.datastatistics.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.business.R
import com.zalnero.business.bean.DataMapSpotNumber

/**
 * Number of spots per value of the statistics field, with the value's colour.
 */
class BaseDataStatisticsNumberAdapter(layoutResId: Int, data: MutableList<DataMapSpotNumber>?) :
    BaseQuickAdapter<DataMapSpotNumber, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: DataMapSpotNumber) {
        // Color.parseColor throws on a fillColor it cannot read, so fillColor has to be a colour
        // string such as #FF0000.
        holder.setText(R.id.tvNumberName, item.tag)
            .setText(R.id.tvNumberText, item.tagCode.toString())
            .setTextColor(R.id.tvNumberText, Color.parseColor(item.fillColor))
            .setBackgroundColor(R.id.tvNumberColor, Color.parseColor(item.fillColor))
    }
}
