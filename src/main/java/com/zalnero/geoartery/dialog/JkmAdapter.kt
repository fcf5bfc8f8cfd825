/*
 * Binds JkmBean rows into fm_jkm_item. The icon and the count color are both looked up by
 * healthcode in the two maps passed to the constructor.
 */
package com.zalnero.geoartery.dialog

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.tzz.JkmBean

class JkmAdapter(
    private val mapDrawable: HashMap<String?, Int>,
    private  val textMap : HashMap<String?, Int>,
 ): BaseQuickAdapter<JkmBean,BaseViewHolder>(R.layout.fm_jkm_item,null) {
    override fun convert(holder: BaseViewHolder, item: JkmBean) {
        val tvCount = holder.getView<TextView>(R.id.tv_count)
        holder.setText(R.id.tv_title, item.desc)
        // Every healthcode that appears must be a key in both maps, or the !! here throws while
        // the row is bound.
        holder.setImageResource(R.id.iv_jkm, mapDrawable[item.healthcode]!!)
        // The textMap values are color resource ids, which are resolved through getColor.
        tvCount.setTextColor(context.getColor(textMap[item.healthcode]!!))
        tvCount.text = item.count.toString()
    }
}
