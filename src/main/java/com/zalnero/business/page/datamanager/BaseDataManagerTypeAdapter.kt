/*
 * Binds each data-source type as a label the user can toggle: selected items get blue text and a
 * blue background, the others gray. Tapping an item flips its isSelected flag in place, redraws
 * every row and passes the same bean to OnSelectTypeClickListener.callBack, so the listener sees
 * the new state. Several items can be selected at once, since nothing clears the others.
 */
package com.zalnero.business.page.datamanager

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.base.util.RxUtils
import com.zalnero.business.R
import com.zalnero.business.bean.DataManagerDataSourceBean
import com.zalnero.business.databinding.ItemBaseDataManagerTypeBinding

class BaseDataManagerTypeAdapter : BaseBindingAdapter<ItemBaseDataManagerTypeBinding, DataManagerDataSourceBean>() {

    /**
     * Stays null until setOnSelectTypeClickListener is called; taps still toggle the item and
     * redraw without a listener.
     */
    private var mListener: OnSelectTypeClickListener? = null

    override fun convert(holder: VBViewHolder<ItemBaseDataManagerTypeBinding>, item: DataManagerDataSourceBean) {

        if (item.isSelected) {
            holder.vb.tvName.setTextColor(context.getColor(R.color.text_blue))
            holder.vb.tvName.setBackgroundResource(R.drawable.bg_data_manager_type_blue)
        } else {
            holder.vb.tvName.setTextColor(context.getColor(R.color.gray33))
            holder.vb.tvName.setBackgroundResource(R.drawable.bg_data_manager_type_gary)
        }
        holder.vb.tvName.text = item.dataType

        RxUtils.clicks(
            RxUtils.OnRxViewClickListener {
                when (it) {
                    holder.vb.itemAll -> {
                        item.isSelected = !item.isSelected
                        notifyDataSetChanged()
                        mListener?.callBack(item)
                    }
                }

            },
            holder.vb.itemAll
        )
    }

    //外部点击回调
    interface OnSelectTypeClickListener {
        fun callBack(bean: DataManagerDataSourceBean)
    }

    fun setOnSelectTypeClickListener(listener: OnSelectTypeClickListener) {
        mListener = listener
    }

}
