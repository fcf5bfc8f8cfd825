/*
 * Carries one media item between Android components as a Parcelable: name, path, type, source
 * code, whether it may be deleted, and optional string metadata. writeToParcel and
 * createFromParcel must stay in lockstep, because the fields are written and read in one fixed
 * order. The map is preceded by a presence flag and, when present, by its size.
 */
package com.zalnero.media.photo

import android.os.Parcel
import android.os.Parcelable

data class MediaPreviewBean(

    /**
     * 媒体名称
     */
    val mediaFileName: String,

    /**
     * 媒体路径
     */
    val mediaPath: String,

    /**
     * 媒体类型
     */
    val mediaType: Int,

    /**
     * 媒体来源（网媒、local）
     */
    val mediaSource: String,

    /**
     * 是否可删除
     */
    val mediaIsDelete: Boolean,

    /**
     * 媒体数据信息
     */
    val mediaDataInfo: Map<String, String>?

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaPreviewBean> {
            override fun createFromParcel(parcel: Parcel): MediaPreviewBean {
                // The reads mirror the write order exactly, and each !! throws if a string slot
                // held null.
                return MediaPreviewBean(
                    mediaFileName = parcel.readString()!!,
                    mediaPath = parcel.readString()!!,
                    mediaType = parcel.readInt(),
                    mediaSource = parcel.readString()!!,
                    mediaIsDelete = parcel.readInt() != 0,
                    mediaDataInfo = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // LinkedHashMap keeps the written entry order. For example, flag 1 and
                        // size 2 followed by four strings rebuild two entries.
                        val map: MutableMap<String, String> = LinkedHashMap(size)
                        for (i in 0 until size) {
                            map[parcel.readString()!!] = parcel.readString()!!
                        }
                        map
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<MediaPreviewBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Adding or reordering fields here requires the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaFileName)
        parcel.writeString(mediaPath)
        parcel.writeInt(mediaType)
        parcel.writeString(mediaSource)
        parcel.writeInt(if (mediaIsDelete) 1 else 0)
        // Flag 0 means null, which differs from an empty map (flag 1, size 0).
        if (mediaDataInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mediaDataInfo.size)
            for ((key, value) in mediaDataInfo) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }
}
