/*
 * Binds one PhotoBean to a recycled photo_view item. Because item views are reused, every branch
 * sets visibility and text explicitly, so nothing from a previous item stays on screen. The image
 * is either a fixed camera icon for the "PHOTO_SHOOT" entry or a Glide bitmap load of photoUri.
 * The close button appears only for deletable items.
 */
package com.zalnero.media.photo

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.media.R

class PhotoViewAdapter(layoutResId: Int, data: MutableList<PhotoBean>?) :
    BaseQuickAdapter<PhotoBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: PhotoBean) {
        if (item.photographerName.isNotEmpty()) {
            holder.setGone(R.id.tvPhotoViewPhotographerName, false)
            holder.setText(R.id.tvPhotoViewPhotographerName, item.photographerName)
        } else {
            holder.setGone(R.id.tvPhotoViewPhotographerName, true)
            holder.setText(R.id.tvPhotoViewPhotographerName, "")
        }
        if (item.typeName.isNotEmpty()) {
            holder.setGone(R.id.tvPhotoViewType, false)
            holder.setText(R.id.tvPhotoViewType, item.typeName)
        } else {
            holder.setGone(R.id.tvPhotoViewType, true)
            holder.setText(R.id.tvPhotoViewType, "")
        }
        // setVisible hides the play icon for non-video types but keeps its space, unlike setGone.
        holder.setVisible(R.id.ivPhotoViewPreviewPlay, item.typeId == 1)
        val iv = holder.itemView.findViewById<ImageView>(R.id.ivPhotoViewPhoto)
        // Cancels any load still pending from this view's earlier binding, so it cannot land on
        // the new item.
        Glide.with(context).clear(iv)
        if (item.photoTag == "PHOTO_SHOOT") {
            iv.setImageResource(R.drawable.icon_photo)
        } else {
            item.photoUri?.let {
                Glide.with(context)
                    .asBitmap()
                    .load(it)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.icon_task_img)
                            .fallback(R.drawable.icon_task_img)
                            .error(R.drawable.icon_task_img)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .centerCrop()
                            .format(DecodeFormat.PREFER_RGB_565)
                    )
                    .into(iv)
            } ?: iv.setImageResource(R.drawable.icon_task_img)
        }
        holder.setGone(R.id.ivPhotoViewClose, !item.isDelete)
    }

}
