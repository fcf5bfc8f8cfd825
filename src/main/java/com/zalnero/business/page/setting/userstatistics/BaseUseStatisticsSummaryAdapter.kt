/*
 * Shows one category's total over the queried days. Every DayData value is added up, then printed
 * after the category name with a unit picked by name. The two count categories print the sum
 * truncated to an integer; all others print it with two decimals.
 */
package com.zalnero.business.page.setting.userstatistics

import com.blankj.utilcode.util.NumberUtils
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.business.databinding.ItemStatisticsSummaryViewBinding

class BaseUseStatisticsSummaryAdapter : BaseBindingAdapter<ItemStatisticsSummaryViewBinding, BaseUseStatisticsDayQueryBean>() {
    override fun convert(holder: VBViewHolder<ItemStatisticsSummaryViewBinding>, item: BaseUseStatisticsDayQueryBean) {
        holder.vb.apply {
            // reduce needs at least one day; an empty dayQueryList throws instead of giving 0.
            val data = item.dayQueryList.asSequence().map(DayData::data).reduce { acc, data -> acc + data }
            val unit = when (item.categoryName) {
                "前台使用时长" -> {
                    "小时"
                }
                "任务上报" -> {
                    "个"
                }
                "轨迹" -> {
                    "千米"
                }
                "行为采集" -> {
                    "次"
                }
                else -> {
                    ""
                }
            }
            // A count sum of 12.0 prints 12 and 12.9 also prints 12, since toInt truncates.
            tvItemStatisticsSummary.text = "${item.categoryName}: ${if (item.categoryName == "任务上报" || item.categoryName == "行为采集") data.toInt() else NumberUtils.format(data, 2)}$unit"
        }
    }
}
