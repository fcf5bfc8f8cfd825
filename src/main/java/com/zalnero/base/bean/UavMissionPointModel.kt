/*
 * Holds one mission waypoint and copies it into or out of a Parcel field by field in one fixed
 * order. UavMissionBaseBean embeds points inline by calling these methods directly, so both sides
 * must keep that order.
 */
package com.zalnero.base.bean

import android.os.Parcel
import android.os.Parcelable

data class UavMissionPointModel(
    var name: String,
    var state: Int,
    var x: Double,
    var y: Double,
    var layerName: String?,
    var geoId: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(state)
        parcel.writeDouble(x)
        parcel.writeDouble(y)
        // layerName and geoId may be null; writeString accepts null and readString returns it, so
        // they are read without !!.
        parcel.writeString(layerName)
        parcel.writeString(geoId)
    }

    companion object CREATOR : Parcelable.Creator<UavMissionPointModel> {
        override fun createFromParcel(parcel: Parcel): UavMissionPointModel {
            return UavMissionPointModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UavMissionPointModel?> {
            return arrayOfNulls(size)
        }
    }
}
