/*
 * Binds each progress row's tag and colour swatch, plus its share of the summed number across all
 * rows as a two-decimal percentage. The last row gets 100 minus the rounded shares of the others,
 * so the figures add up to 100.
 */
package com.zalnero.business.page.datastatistics.adapter

import android.graphics.Color
import com.blankj.utilcode.util.NumberUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.base.bean.DataProgressBar
import com.zalnero.business.R

class BaseDataStatisticsPercentAdapter(layoutResId: Int, data: MutableList<DataProgressBar>) :
    BaseQuickAdapter<DataProgressBar, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: DataProgressBar) {
       holder.setText(R.id.tvPercentName,item.tag)
           .setText(R.id.tvPercentText,getPercentage(holder.adapterPosition,item))
           .setTextColor(R.id.tvPercentText,Color.parseColor(item.color))
           .setBackgroundColor(R.id.tvPercentColor,Color.parseColor(item.color))
    }

    /**
     * 获取百分比
     */
    private fun getPercentage(adapterPosition: Int, item: DataProgressBar) : String {
        // The total is recomputed on every bind, so each row costs a pass over all the data. A
        // zero total shows every row as zero.
        var totalNumber = 0f
        //处理总和
        data.forEach { mData ->
            totalNumber+= mData.number
        }
        if (totalNumber == 0f) return NumberUtils.format(0f,2)
        // For example, numbers 1, 1 and 1 total 3, so each non-last row shows 33.33.
        val percent = NumberUtils.format((item.number*100f)/totalNumber,2)

        return if (adapterPosition < data.size-1){
            percent
        }else{
            //如果是最后一个，值等于 100-之前的值
            var percentSum = 0f
            data.forEachIndexed { index, mData ->
                if (index < data.size-1)
                    // Each earlier share is rounded as displayed before summing; in that example,
                    // 33.33 plus 33.33 leaves 33.34 for the last row.
                    percentSum +=  NumberUtils.format(mData.number*100f/totalNumber,2).toFloat()
            }
            NumberUtils.format(100f-percentSum,2)
        }
    }


}
