/*
 * Binds one statistics category to a row: its name, a colored line comparing it with yesterday,
 * and today's value with an icon and unit chosen by the category name. historyRatio works as a
 * multiplier over yesterday: exactly 1 is flat, between 0 and 1 is a drop, and above 1 is a rise.
 * -2 and every other value pick fixed messages. Both texts become SpannableStrings, so only their
 * leading part is enlarged or colored.
 */
package com.zalnero.business.page.setting.userstatistics

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.blankj.utilcode.util.NumberUtils
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.business.R
import com.zalnero.business.databinding.ItemStatisticsCategoryBinding

class BaseUseStatisticsAdapter : BaseBindingAdapter<ItemStatisticsCategoryBinding, Category>() {
    override fun convert(holder: VBViewHolder<ItemStatisticsCategoryBinding>, item: Category) {
        holder.vb.apply {
            tvItemStatisticsCategoryName.text = item.categoryName
            var spannableString: SpannableString
            // One size span, enlarging text 1.3 times, serves both the ratio text and the data
            // text.
            val absoluteSpan = RelativeSizeSpan(1.3f)
            val foregroundColorSpan: ForegroundColorSpan
            val ratio: String
            when {
                // A ratio of 0.75 gives (1 - 0.75) * 100 = 25.00% in red; a ratio of exactly 0
                // fails this test and falls through to the no-data branch.
                item.historyRatio.toFloat() > 0f && item.historyRatio.toFloat() < 1f -> {
                    foregroundColorSpan = ForegroundColorSpan(Color.RED)
                    ratio = "↓ ${
                        NumberUtils.format((1 - item.historyRatio.toFloat()) * 100, 2)
                    }% 与昨日相比下降"
                }
                // A ratio of 1.2 gives (1.2 - 1) * 100 = 20.00% in green.
                item.historyRatio.toFloat() > 1f -> {
                    foregroundColorSpan = ForegroundColorSpan(Color.GREEN)
                    ratio = "↑ ${
                        NumberUtils.format((item.historyRatio.toFloat() - 1) * 100, 2)
                    }% 与昨日相比上升"
                }
                item.historyRatio.toFloat() == 1f -> {
                    foregroundColorSpan = ForegroundColorSpan(Color.GRAY)
                    ratio = "- 0.00%  与昨日相比持平"
                }
                // -2 is checked as its own marker before the catch-all, so any other value of 0 or
                // below lands in else.
                item.historyRatio.toFloat() == -2f -> {
                    foregroundColorSpan = ForegroundColorSpan(Color.GRAY)
                    ratio = "今日懈怠了哟"
                }
                else -> {
                    foregroundColorSpan = ForegroundColorSpan(Color.GRAY)
                    ratio = "昨日暂无数据"
                }
            }
            spannableString = SpannableString(ratio)
            // Both spans run from the start through the first '%', covering the arrow, number and
            // sign. Texts without '%' give indexOf -1, so the span is empty and nothing is styled.
            spannableString.setSpan(absoluteSpan, 0, ratio.indexOf("%") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(foregroundColorSpan, 0, ratio.indexOf("%") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvItemStatisticsCategoryRatio.text = spannableString
            // The name string chooses both icon and unit; an unknown name keeps the time icon and
            // shows a single space without today's value.
            val dataText = when (item.categoryName) {
                "前台使用时长" -> {
                    ivItemStatisticsCategoryImg.setImageResource(R.drawable.icon_use_statistics_time)
                    "${item.todayData} 小时"
                }
                "任务上报" -> {
                    ivItemStatisticsCategoryImg.setImageResource(R.drawable.icon_use_statistics_report)
                    "${item.todayData} 个"
                }
                "轨迹" -> {
                    ivItemStatisticsCategoryImg.setImageResource(R.drawable.icon_use_statistics_track)
                    "${item.todayData} 千米"
                }
                "行为采集" -> {
                    ivItemStatisticsCategoryImg.setImageResource(R.drawable.icon_use_statistics_click)
                    "${item.todayData} 次数"
                }
                else -> {
                    ivItemStatisticsCategoryImg.setImageResource(R.drawable.icon_use_statistics_time)
                    " "
                }
            }
            spannableString = SpannableString(dataText)
            // The span enlarges everything before the first space, the number, e.g. "3.5" in "3.5"
            // plus the unit; for the lone-space text it ends at 0 and styles nothing.
            spannableString.setSpan(absoluteSpan, 0, dataText.indexOf(" "), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvItemStatisticsCategoryData.text = spannableString
        }
    }
}
