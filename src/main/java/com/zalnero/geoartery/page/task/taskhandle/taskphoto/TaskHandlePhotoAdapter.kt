/*
 * Binds each MediaTypeData row to show its type name, with its selected state taken from isClick.
 * A click sends the row's typeId to the one registered listener. A single shared flag enables or
 * disables every row.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskphoto

import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.base.util.RxUtils
import com.zalnero.business.databinding.ItemTaskHandlePhotoBinding
import com.zalnero.geoartery.bean.MediaTypeData

class TaskHandlePhotoAdapter : BaseBindingAdapter<ItemTaskHandlePhotoBinding, MediaTypeData>() {

    private var mListener: PhotoTypeListener? = null

    var photoTypeIsEnable: Boolean = true
        set(value) {
            field = value
            // convert applies the flag to each row, so every row is rebound to show the change.
            notifyDataSetChanged()
        }

    override fun convert(holder: VBViewHolder<ItemTaskHandlePhotoBinding>, item: MediaTypeData) {
        val vb = holder.vb
        vb.tvPhotoType.text = item.typeName
        vb.tvPhotoType.isSelected = item.isClick
        RxUtils.clicks({
            when (it) {
                vb.tvPhotoType -> {
                    // If no listener has been set, the click is ignored.
                    mListener?.photoType(item.typeId)
                }
            }
        }, vb.tvPhotoType)
        // The state is set on each bind, so reused views get the current flag.
        vb.tvPhotoType.setEnabled(photoTypeIsEnable)
    }

    fun setPhotoTypeListener(listener: PhotoTypeListener) {
        mListener = listener
    }

    interface PhotoTypeListener {
        fun photoType(typeId: Int)
    }
}
