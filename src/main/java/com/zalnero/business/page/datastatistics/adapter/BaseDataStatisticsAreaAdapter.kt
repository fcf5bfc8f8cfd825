/*
 * Binds one mapped-area row. It shows the tag, the area to two decimals with a unit in coloured
 * spans, and backgrounds tinted from the item's colour. It also draws a small ring of the scale
 * and its remainder to 100, whose centre percentage is adjusted on the last row so the shown
 * figures sum to 100.
 */
package com.zalnero.business.page.datastatistics.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.blankj.utilcode.util.NumberUtils
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.base.util.ColorUtils
import com.zalnero.business.bean.DataMapSpotArea
import com.zalnero.business.databinding.ItemDataStatisticsAreaBinding
import com.zalnero.business.page.datastatistics.DataPieChartManager
import com.github.mikephil.charting.data.PieEntry

class BaseDataStatisticsAreaAdapter() : BaseBindingAdapter<ItemDataStatisticsAreaBinding, DataMapSpotArea>() {

    override fun convert(holder: VBViewHolder<ItemDataStatisticsAreaBinding>, item: DataMapSpotArea) {
        val vb = holder.vb
        vb.tvAreaName.text = item.tag
        vb.tvAreaName.setTextColor(Color.BLACK)
        //处理面积加单位样式
        val stringBuilder = NumberUtils.format(item.area,2)+"\u33a1 "
        val ss = SpannableString(stringBuilder)
        val sizeSpan = RelativeSizeSpan(1.3f)
        val sizeBoldSpan = StyleSpan(Typeface.BOLD)
        val styleSpanText = StyleSpan(Typeface.BOLD)
        val textColorSpanText = ForegroundColorSpan(Color.parseColor(item.color))
        val textColorSpan = ForegroundColorSpan(Color.BLACK)
        ss.setSpan(sizeSpan, 0, stringBuilder.indexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(sizeBoldSpan, 0, stringBuilder.indexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(styleSpanText, stringBuilder.indexOf(" "), stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(textColorSpanText, 0, stringBuilder.indexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            textColorSpan,
            stringBuilder.indexOf(" "),
            stringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        vb.tvAreaText.text = ss

        vb.llArea.setBackgroundColor(Color.parseColor(ColorUtils.getColorAlpha(item.color,0.8f)))
        vb.rcAreaRoundBg.setBackColor(Color.parseColor(item.color))
        //数据
        val mEntries = mutableListOf<PieEntry>()
        val mColor = mutableListOf<Int>()
        // A scale of 30 gives entries 30 and 70; with percent values on, the full-colour slice
        // fills 30% of the ring and the lighter one fills the rest.
        mEntries.add(PieEntry(item.scale))
        mColor.add(Color.parseColor(item.color))
        mEntries.add(PieEntry(100f - item.scale))
        mColor.add(Color.parseColor(ColorUtils.getColorAlpha(item.color,0.6f)))
        //显示数据
        val scale = if (holder.adapterPosition == data.size-1){
            //是最后一个
            var percent = 0f
            // Each earlier row's scale is rounded to two decimals before summing. For example,
            // 33.333 and 33.333 give 66.66, so the last row shows 33.34; the ring itself still
            // uses item.scale.
            data.forEachIndexed { index, mData ->
                //最后一个不加 最后一个值等于 100-之前的值
                if (index != data.size-1)
                    percent += NumberUtils.format(mData.scale,2).toFloat()
            }

            NumberUtils.format(100f-percent,2).toFloat()
        }else{
            //是其他的
            item.scale
        }



        // A new manager per bind resets the recycled chart view before drawing this row's ring.
        DataPieChartManager(vb.RoundProgress,"$scale%").shouPercentagePieChart(mEntries,mColor)
    }


}
