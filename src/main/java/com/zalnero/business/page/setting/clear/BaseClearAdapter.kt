/*
 * Binds ClearRAMBean items into cache grid cells, filling in the colour swatch, the name, the
 * explanation, the checkbox and a record line. The record line combines the formatted size with a
 * percentage share. changeText then styles that line, enlarging the size number in front of its
 * unit by 1.4x and the part after the share label by 1.2x, both in bold blue.
 */
package com.zalnero.business.page.setting.clear

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import com.blankj.utilcode.util.NumberUtils
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.base.util.DataCleanManager
import com.zalnero.business.bean.ClearRAMBean
import com.zalnero.business.databinding.ItemCacheGridBinding

 class BaseClearAdapter : BaseBindingAdapter<ItemCacheGridBinding, ClearRAMBean>() {


    override fun convert(holder: VBViewHolder<ItemCacheGridBinding>, item: ClearRAMBean) {
        holder.vb.apply {
            vColor.setBackgroundColor(item.color)
            tvName.text = item.name
            tvExplain.text = item.explain
            // For example, a scale of 0.256 becomes NumberUtils.format(25.6, 2). A null scale
            // makes let yield null, and the template then prints "null".
            tvRecord.text =
                changeText(DataCleanManager.getFormatSize(item.size) + "  占比 ${item.scale?.let { NumberUtils.format(it * 100, 2) }}%")
            cBSelect.isChecked = item.isSelect
        }
    }

    /**
     * Finds the first unit marker in the order listed; if none matches, pointStart stays 0 and the
     * size spans cover an empty range.
     */
    private fun changeText(str: String): SpannableString {
        //查找单位的位置
        var pointStart: Int = 0
        if (str.contains(" KB")) {
            pointStart = str.indexOf(" KB")
        } else if (str.contains(" B")) {
            pointStart = str.indexOf(" B")
        } else if (str.contains(" M")) {
            pointStart = str.indexOf(" M")
        } else if (str.contains(" G")) {
            pointStart = str.indexOf(" G")
        } else if (str.contains(" TB")) {
            pointStart = str.indexOf(" TB")
        }
        // 占比数值的起始位置
        val startIndex = str.indexOf("占比 ")+2
        val textSizeSpan1 = RelativeSizeSpan(1.4f) //设置字体大小
        val textSizeSpan2 = RelativeSizeSpan(1.2f)

        // Each span object can be attached to a Spannable only once, since setting it again moves
        // it, so each range needs its own instances.
        val styleSpan1: StyleSpan = StyleSpan(Typeface.BOLD)//加粗
        val styleSpan2: StyleSpan = StyleSpan(Typeface.BOLD)//加粗

        val foregroundSpan1 = ForegroundColorSpan(Color.parseColor("#2376F6"))
        val foregroundSpan2 = ForegroundColorSpan(Color.parseColor("#2376F6"))


        val spannableString = SpannableString(str)
        // INCLUSIVE_EXCLUSIVE makes the span cover the start index but not the end index.
        spannableString.setSpan(textSizeSpan1, 0, pointStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(styleSpan1, 0, pointStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(foregroundSpan1, 0, pointStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(textSizeSpan2, startIndex, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(styleSpan2, startIndex, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(foregroundSpan2, startIndex, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannableString
    }

}
