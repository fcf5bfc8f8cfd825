/*
 * Binds each ElementShowModel to a checkbox row. The box is ticked from the model's show flag, and
 * its label comes from the project config. Every toggle is passed, with the row's model, to the
 * listener given to the constructor.
 */
package com.zalnero.business.page.elementshow

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.bean.ElementShowModel
import com.zalnero.business.R

class ElementShowItemAdapter(data: MutableList<ElementShowModel>,private val onCheckedChangeListener: OnCheckedChangeListener) :
    BaseQuickAdapter<ElementShowModel, BaseViewHolder>(R.layout.item_element_show, data) {

    override fun convert(holder: BaseViewHolder, item: ElementShowModel) {
        holder.getView<CheckBox>(R.id.ckType).apply {
            // Rows are recycled, so the old listener is cleared first. Otherwise setting isChecked
            // below would fire it for the item that was bound before.
            setOnCheckedChangeListener(null)
            isChecked = item.show
            text = GeoArteryConfig.projectConfigInterface.getShowTagValue(item.type)
            // The listener is attached again after the state is set, so only real user taps reach
            // onCheckedChange.
            setOnCheckedChangeListener { _, isChecked -> onCheckedChangeListener.onCheckedChange(this, isChecked, item) }
        }


    }

    interface OnCheckedChangeListener {
        fun onCheckedChange(
            checkBox: CheckBox,
            isChecked: Boolean,
            elementShowModel: ElementShowModel
        )
    }

}
