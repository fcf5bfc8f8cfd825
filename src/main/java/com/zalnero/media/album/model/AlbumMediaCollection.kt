/*
 * Loads one album's pictures and videos through a LoaderManager. onCreate must come first, because
 * it supplies the activity, loader manager and callbacks that load and onCreateLoader use. load
 * passes the album in a Bundle, onCreateLoader turns it into a MediaStore query, and the finished
 * cursor or its reset goes to the callbacks until onDestroy.
 */
package com.zalnero.media.album.model

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.zalnero.media.album.entity.Album
import java.lang.ref.WeakReference

/**
 * Loads the pictures and videos of one album from MediaStore (newest first) with a LoaderManager
 * and hands the cursor to [AlbumMediaCallbacks].
 */
class AlbumMediaCollection : LoaderManager.LoaderCallbacks<Cursor> {

    /** Receives the loaded cursor, and its reset. */
    interface AlbumMediaCallbacks {
        fun onAlbumMediaLoad(cursor: Cursor)

        fun onAlbumMediaReset()
    }

    /**
     * Held weakly so the collection does not keep the activity alive; onCreateLoader needs it
     * still reachable when the loader is built.
     */
    private var context: WeakReference<FragmentActivity>? = null
    private var loaderManager: LoaderManager? = null
    private var callbacks: AlbumMediaCallbacks? = null

    fun onCreate(activity: FragmentActivity, callbacks: AlbumMediaCallbacks) {
        context = WeakReference(activity)
        loaderManager = LoaderManager.getInstance(activity)
        this.callbacks = callbacks
    }

    fun onDestroy() {
        // After the loader is destroyed, the callbacks are dropped, so any later delivery finds
        // null and is ignored.
        loaderManager?.destroyLoader(LOADER_ID)
        callbacks = null
    }

    fun load(album: Album) {
        loaderManager?.initLoader(LOADER_ID, Bundle().apply { putParcelable(ARGS_ALBUM, album) }, this)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val album: Album? = args?.getParcelable(ARGS_ALBUM)
        // Keeps only images and videos with a non-zero size; the two placeholders take the image
        // and video media type codes.
        val media = "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?) AND ${MediaStore.MediaColumns.SIZE}>0"
        val types = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        // A null album or the all-albums album has no bucket filter; otherwise bucket_id=? is
        // added with the album id as a third argument, e.g. id "42" gives [image code, video code,
        // "42"].
        val all = album == null || album.isAll
        return CursorLoader(
            context!!.get()!!, MediaStore.Files.getContentUri("external"),
            arrayOf(
                MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration"
            ),
            if (all) media else "$media AND bucket_id=?",
            if (all) types else types + album!!.id,
            MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        callbacks?.onAlbumMediaLoad(data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        callbacks?.onAlbumMediaReset()
    }

    private companion object {
        const val LOADER_ID = 2
        const val ARGS_ALBUM = "args_album"
    }
}
