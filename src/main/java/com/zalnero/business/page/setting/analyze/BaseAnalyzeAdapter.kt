/*
 * Binds each StateResult to one layer row. The alias name fills the text view and the check box
 * mirrors layerState. Row clicks are handled by the activity that owns the adapter.
 */
package com.zalnero.business.page.setting.analyze

import android.widget.CheckBox
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.business.R
import com.zalnero.business.bean.StateResult

class BaseAnalyzeAdapter(layoutResId: Int, data: MutableList<StateResult>?) :
    BaseQuickAdapter<StateResult, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: StateResult) {
        // The item layout's root view must be a LinearLayout, or the cast below throws
        // ClassCastException.
        with(item) {
            holder.setText(R.id.tvItemAnalyzeName, layAliasName)
            (holder.itemView as LinearLayout).findViewById<CheckBox>(R.id.ckItemAnalyze).isChecked = layerState
        }
    }
}
