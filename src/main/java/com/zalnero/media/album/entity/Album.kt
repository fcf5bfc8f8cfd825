/*
 * Holds one MediaStore bucket (id, cover uri, name, item count) and carries it through a Parcel,
 * as AlbumMediaCollection does with its loader arguments.
 */
package com.zalnero.media.album.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A MediaStore bucket (folder) of pictures and videos; [ALBUM_ID_ALL] stands for all of them.
 */
class Album(val id: String, val coverUri: Uri?, val displayName: String, val count: Long) : Parcelable {

    val isAll: Boolean get() = id == ALBUM_ID_ALL

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(coverUri, flags)
        dest.writeString(displayName)
        dest.writeLong(count)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Album> {
        const val ALBUM_ID_ALL = "-1"

        /**
         * Fields are read in the same order writeToParcel writes them; a null id reads back as the
         * all-albums id, and a null name as empty.
         */
        override fun createFromParcel(source: Parcel) = Album(
            source.readString() ?: ALBUM_ID_ALL, source.readParcelable(Uri::class.java.classLoader),
            source.readString() ?: "", source.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<Album>(size)
    }
}
