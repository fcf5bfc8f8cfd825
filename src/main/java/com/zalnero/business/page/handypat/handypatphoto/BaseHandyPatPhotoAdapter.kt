/*
 * Renders each MediaTypeBean as one photo-type label, blue with a blue background when the item is
 * marked clicked and gray otherwise, and sends taps on that label to the registered
 * PhotoTypeListener with the item's typeId. The photoTypeIsEnable flag is applied to every label
 * at bind time, so changing it rebinds the whole list.
 */
package com.zalnero.business.page.handypat.handypatphoto

import android.view.View
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.base.bean.MediaTypeBean
import com.zalnero.base.util.RxUtils
import com.zalnero.business.R
import com.zalnero.business.databinding.ItemBaseHandyPatPhotoBinding

class BaseHandyPatPhotoAdapter : BaseBindingAdapter<ItemBaseHandyPatPhotoBinding, MediaTypeBean>() {

    private var mListener: PhotoTypeListener? = null

    var photoTypeIsEnable: Boolean = true
        set(value) {
            field = value
            // Rebinding is needed because the enabled state is only written in convert; without
            // it, rows already on screen would keep the old state.
            notifyDataSetChanged()
        }

    override fun convert(holder: VBViewHolder<ItemBaseHandyPatPhotoBinding>, item: MediaTypeBean) {

        val binding = holder.vb
        binding.tvHandyPatPhotoItemPhotoType.text = item.typeName

        if (item.isClick) {
            binding.tvHandyPatPhotoItemPhotoType.setTextColor(context.getColor(R.color.text_blue))
            binding.tvHandyPatPhotoItemPhotoType.setBackgroundResource(R.drawable.bg_data_manager_type_blue)
        } else {
            binding.tvHandyPatPhotoItemPhotoType.setTextColor(context.getColor(R.color.gray33))
            binding.tvHandyPatPhotoItemPhotoType.setBackgroundResource(R.drawable.bg_data_manager_type_gary)
        }

        // The click handler is registered again on each bind, so a recycled row reports the typeId
        // of the item it currently shows; with no listener set, a tap does nothing.
        RxUtils.clicks({ view ->
            if (view == binding.tvHandyPatPhotoItemPhotoType) {
                mListener?.photoType(item.typeId)
            }
        }, binding.tvHandyPatPhotoItemPhotoType)

        binding.tvHandyPatPhotoItemPhotoType.isEnabled =  photoTypeIsEnable

    }

    fun setPhotoTypeListener(listener: PhotoTypeListener) {
        mListener = listener
    }


    interface PhotoTypeListener {
        fun photoType(typeId: Int)
    }

}
