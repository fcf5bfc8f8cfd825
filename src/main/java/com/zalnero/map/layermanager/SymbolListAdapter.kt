package com.zalnero.map.layermanager

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.map.bean.SymbolModel
import com.zalnero.map.databinding.ItemSymbolListBinding

/**
 * Symbol previews of the symbol library.
 */
class SymbolListAdapter : BaseBindingAdapter<ItemSymbolListBinding, SymbolModel>() {

    override fun convert(holder: VBViewHolder<ItemSymbolListBinding>, item: SymbolModel) {
        holder.vb.symbolImage.setImageBitmap(item.symbolBitmap)
    }
}
