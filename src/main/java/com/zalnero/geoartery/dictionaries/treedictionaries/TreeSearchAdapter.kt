package com.zalnero.geoartery.dictionaries.treedictionaries

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R

/** Search results of a tree dictionary, each shown as "id-alias". */
class TreeSearchAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_dictionaries) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv, item)
    }
}
