package com.zalnero.media.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A photo or video to be added to a media list: where and how it was taken, where it came from
 * ("db" or "media"), its source and work type, media type id, file name and layer.
 */
data class ImageAndVideoBean(
    val addressInfoBean: AddressInfoBean,
    val from: String,
    val source: String,
    val workType: String,
    val mediaTypeId: Int,
    val fileName: String,
    val layerName: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(addressInfoBean, flags)
        dest.writeString(from)
        dest.writeString(source)
        dest.writeString(workType)
        dest.writeInt(mediaTypeId)
        dest.writeString(fileName)
        dest.writeString(layerName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ImageAndVideoBean> {
        override fun createFromParcel(source: Parcel) = ImageAndVideoBean(
            source.readParcelable(AddressInfoBean::class.java.classLoader)!!,
            source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
            source.readInt(), source.readString() ?: "", source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ImageAndVideoBean>(size)
    }
}
