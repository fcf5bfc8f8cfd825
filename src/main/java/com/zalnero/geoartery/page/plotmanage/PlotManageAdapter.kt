package com.zalnero.geoartery.page.plotmanage

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R

/** Layer rows of the plot management page, each with its check box. */
class PlotManageAdapter : BaseQuickAdapter<PlotManageBean, BaseViewHolder>(R.layout.item_plot_manage) {
    override fun convert(holder: BaseViewHolder, item: PlotManageBean) {
        holder.setText(R.id.tvItemPlotManageName, item.name)
        holder.getView<CheckBox>(R.id.cbItemPlotManageIsSelect).isChecked = item.isChecked
    }
}
