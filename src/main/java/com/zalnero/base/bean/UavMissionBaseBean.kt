/*
 * Describes a patrol mission and its points, and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the strings, then a point count, then each point through
 * UavMissionPointModel's own writer, then the two flags. CREATOR reads back in exactly that order,
 * so a new field must go into both at the same position.
 */
package com.zalnero.base.bean

import android.os.Parcel
import android.os.Parcelable

data class UavMissionBaseBean(
    val missionId: String,
    val title: String,
    val time: String,
    val remarks: String,
    var points: MutableList<UavMissionPointModel>,
    val patrolType: String,
    val isProved: Boolean,
    var completedState: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(missionId)
        parcel.writeString(title)
        parcel.writeString(time)
        parcel.writeString(remarks)
        // The count tells createFromParcel how many point records follow; an empty list writes 0
        // and reads back as an empty list.
        parcel.writeInt(points.size)
        points.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(patrolType)
        // Booleans are stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (isProved) 1 else 0)
        parcel.writeInt(if (completedState) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<UavMissionBaseBean> {

        override fun createFromParcel(parcel: Parcel): UavMissionBaseBean {
            // The !! throws on a null string, which writeToParcel cannot produce here because
            // these fields are non-null.
            val id = parcel.readString()!!
            val missionName = parcel.readString()!!
            val requestTime = parcel.readString()!!
            val remarks = parcel.readString()!!
            val pointCount = parcel.readInt()
            val points = MutableList(pointCount) {
                UavMissionPointModel.createFromParcel(parcel)
            }
            val patrolType = parcel.readString()!!
            val isProved = parcel.readInt() != 0
            val completedState = parcel.readInt() != 0
            return UavMissionBaseBean(
                id,
                missionName,
                requestTime,
                remarks,
                points,
                patrolType,
                isProved,
                completedState
            )
        }

        override fun newArray(size: Int): Array<UavMissionBaseBean?> = arrayOfNulls(size)
    }
}
