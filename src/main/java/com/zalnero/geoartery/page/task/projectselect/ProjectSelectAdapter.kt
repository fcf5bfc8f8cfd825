/*
 * Binds each ProjectSelectBean to a row. The checkbox only mirrors isSelect; the fragment's click
 * handler flips that flag and asks for the row to be redrawn.
 */
package com.zalnero.geoartery.page.task.projectselect

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.databinding.ItemProjectSelectBinding

class ProjectSelectAdapter : BaseBindingAdapter<ItemProjectSelectBinding, ProjectSelectBean>() {

    override fun convert(holder: VBViewHolder<ItemProjectSelectBinding>, item: ProjectSelectBean) {
        holder.vb.tvContent.text = item.fcsName
        holder.vb.cBSelect.setChecked(item.isSelect)
    }

}
