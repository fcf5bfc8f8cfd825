/*
 * Holds a layer's legend as a list of named colour entries; each entry is Parcelable, written and
 * read as its name and then its colour.
 */
package com.zalnero.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The legend of one layer.
 */
data class LegendModel(val layerName: String, val legendItemModels: List<LegendItemModel>)

/**
 * One legend entry: the shown value and its colour.
 */
data class LegendItemModel(val name: String, val color: Int) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(color)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LegendItemModel> {
        /**
         * Reads fields in the same order writeToParcel writes them; a null name comes back as an
         * empty string, so the non-null field holds.
         */
        override fun createFromParcel(source: Parcel) = LegendItemModel(source.readString() ?: "", source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<LegendItemModel>(size)
    }
}
