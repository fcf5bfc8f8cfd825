package com.zalnero.base.dialog.citydialog

import android.os.Parcel
import android.os.Parcelable

/**
 * One chosen level of a linkage choice: its position in its column and the item's name, id,
 * code and level.
 */
data class SelectBean(
    val selectIndex: Int,
    val selectName: String?,
    val selectId: String?,
    val selectCode: String?,
    val selectLevel: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(selectIndex)
        dest.writeString(selectName)
        dest.writeString(selectId)
        dest.writeString(selectCode)
        dest.writeInt(selectLevel)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SelectBean> {
        override fun createFromParcel(source: Parcel) =
            SelectBean(source.readInt(), source.readString(), source.readString(), source.readString(), source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<SelectBean>(size)
    }
}
