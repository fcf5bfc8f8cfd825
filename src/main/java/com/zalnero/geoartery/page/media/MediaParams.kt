package com.zalnero.geoartery.page.media

import android.os.Parcel
import android.os.Parcelable
import com.zalnero.android.core.geometry.Geometry

/**
 * What a PhotoFragment shows: the photos of one business record (businessId) in a layer, of one
 * media type (group, named typeName), at most maxCount, read-only when disabled. geometry, when
 * set, is used for the distance check; it is not kept in the Parcel.
 */
class MediaParams(
    val businessId: String,
    val layerName: String,
    val typeName: String,
    val maxCount: Int,
    val disabled: Boolean = false,
    val group: Int = 1,
    val geometry: Geometry? = null
) : Parcelable {

    val taskId: String get() = businessId
    val title: String get() = typeName
    val viewOnly: Boolean get() = disabled

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(businessId)
        dest.writeString(layerName)
        dest.writeString(typeName)
        dest.writeInt(maxCount)
        dest.writeInt(if (disabled) 1 else 0)
        dest.writeInt(group)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaParams> {
        override fun createFromParcel(source: Parcel): MediaParams = MediaParams(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt(),
            source.readInt() == 1,
            source.readInt()
        )

        override fun newArray(size: Int): Array<MediaParams?> = arrayOfNulls(size)
    }
}
